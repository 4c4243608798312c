// Stand-in for Google Sign-In's signed-in account: just the account name.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String name;

    GoogleSignInAccount(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
