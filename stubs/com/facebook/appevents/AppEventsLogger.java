/** Stand-in for Facebook's app events logger: activating the app writes one log line, no network. */
package com.facebook.appevents;

import android.app.Application;

import standin.Placeholder;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    /**
     * Only logs; Facebook's logger would send an activation event.
     */
    public static void activateApp(Application application) {
        Placeholder.log("FacebookSdk", "app activated: " + application.getPackageName());
    }
}
