// Stand-in for AppLovin's ad service: a load fills once initializeSdk has run and fails before it.
package com.applovin.sdk;

import standin.Placeholder;

public final class AppLovinAdService {

    /** Error code given to failedToReceiveAd when the SDK has not been initialised. */
    static final int ERROR_NOT_INITIALIZED = -1;

    AppLovinAdService() {
    }

    /** Answers later on the main looper through the listener. */
    public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        // Fill here depends only on initializeSdk having run; AppLovin's own service can also fail
        // with no fill.
        final boolean filled = AppLovinSdk.initContext != null;
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    Placeholder.log("AppLovin", "load " + size + ": filled");
                    listener.adReceived(new AppLovinAd(size));
                } else {
                    Placeholder.log("AppLovin", "load " + size + ": failed, SDK not initialized");
                    listener.failedToReceiveAd(ERROR_NOT_INITIALIZED);
                }
            }
        });
    }
}
