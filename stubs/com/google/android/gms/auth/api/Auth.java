// Stand-in for Google Sign-In's Auth entry point: reads the sign-in screen's answer.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public final class Auth {
    public static final SignInApi GoogleSignInApi = new SignInApi();

    private Auth() {
    }

    public static final class SignInApi {
        private SignInApi() {
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return GoogleSignInResult.fromIntent(data);
        }
    }
}
