// Stand-in for Google Sign-In's result: built from the Intent the sign-in screen answers with.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;
import android.util.Log;

public final class GoogleSignInResult {
    private final GoogleSignInAccount account;

    private GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    /** Success when data names an account, which then becomes the last signed-in account. */
    public static GoogleSignInResult fromIntent(Intent data) {
        // Reads only the account manager's account-name extra, not the result data Google Sign-In
        // puts in the Intent.
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null || name.isEmpty()) {
            Log.d(GoogleSignIn.TAG, "sign-in failed: no account");
            return new GoogleSignInResult(null);
        }
        GoogleSignInAccount account = new GoogleSignInAccount(name);
        GoogleSignIn.lastAccount = account;
        Log.d(GoogleSignIn.TAG, "signed in " + name);
        return new GoogleSignInResult(account);
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
