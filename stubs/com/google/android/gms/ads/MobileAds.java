/** Stand-in for the AdMob SDK's entry point: initialize only records the app id in the log. */
package com.google.android.gms.ads;

import android.content.Context;

import standin.Placeholder;

public class MobileAds {

    private MobileAds() {
    }

    /**
     * Only logs, where AdMob would start its SDK.
     */
    public static void initialize(Context context, String appId) {
        Placeholder.log("AdMob", "initialized, app id " + appId);
    }
}
