/** Stand-in for Facebook's core SDK: keeps the application id and logs the initialization. */
package com.facebook;

import android.content.Context;

import standin.Placeholder;

public final class FacebookSdk {

    private static String applicationId;

    private FacebookSdk() {
    }

    public static void setApplicationId(String applicationId) {
        FacebookSdk.applicationId = applicationId;
        Placeholder.log("FacebookSdk", "application id set: " + applicationId);
    }

    /**
     * Only logs here; Facebook's SDK sets itself up on this call.
     */
    public static void sdkInitialize(Context context) {
        Placeholder.log("FacebookSdk", "initialized for " + context.getPackageName()
                + ", application id " + applicationId);
    }
}
