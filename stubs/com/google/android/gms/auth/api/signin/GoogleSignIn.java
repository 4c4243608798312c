// Stand-in for Google Sign-In: keeps the last signed-in account for the whole process.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    static final String TAG = "GoogleSignIn";
    static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    /**
     * The options are ignored; each call gives a new client.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }
}
