// Stand-in for Google Sign-In's client: names the sign-in screen and signs out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public final class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /**
     * Clears the account at once; the task is already complete.
     */
    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        Log.d(GoogleSignIn.TAG, "signed out");
        return Task.forResult(null);
    }
}
