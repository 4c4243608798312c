// Stand-in for AppLovin's SDK entry point: one shared object, initialised by initializeSdk at each start.
package com.applovin.sdk;

import android.content.Context;

import standin.Placeholder;

public final class AppLovinSdk {

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    /** The context given to initializeSdk (the Activity), or null before it ran. */
    static Context initContext;

    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk() {
    }

    /** Starts the SDK for this start; loads fill from now on. */
    public static void initializeSdk(Context context) {
        initContext = context;
        Placeholder.log("AppLovin", "initializeSdk");
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    /** Stand-in only: the context full-screen ads open their dialog on, or null before initializeSdk. */
    public Context getDisplayContext() {
        return initContext;
    }
}
