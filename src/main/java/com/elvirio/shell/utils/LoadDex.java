/*
 * Creates the SDK core once by reflection and caches it in a process-wide singleton. Callers such
 * as VersionCheckUtil go through getInstance(context) and then getInterface(); both are
 * synchronized, so concurrent callers share one instance and one core.
 */
package com.elvirio.shell.utils;

import android.content.Context;
import android.util.Log;

import com.elvirio.interfaces.ShellInterface;

/**
 * Loads the SDK core, which the ad network delivers, by its class name.
 */
public class LoadDex {

    private static final String TAG = "LoadDex";

    /**
     * Class name of the SDK core, the ShellInterface implementation.
     */
    public static final String CORE_CLASS = "com.elvirio.core.ShellCore";

    /**
     * Set once and never replaced here, so the class loader of the first context serves the whole
     * process.
     */
    private static LoadDex instance;

    private final Context context;
    private ShellInterface shellInterface;

    private LoadDex(Context context) {
        this.context = context;
    }

    /**
     * The one LoadDex of the process, holding the application context; null for a null context.
     */
    public static synchronized LoadDex getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            // The application context keeps the singleton from holding an activity; the passed
            // context is the fallback when that is null.
            Context app = context.getApplicationContext();
            instance = new LoadDex(app != null ? app : context);
        }
        return instance;
    }

    /**
     * Creates the SDK core on the first call and returns that one afterwards. Null where the class
     * can't be loaded or created; a later call tries again.
     */
    public synchronized ShellInterface getInterface() {
        if (shellInterface == null) {
            try {
                // The true flag runs the class's static initializers when it loads.
                Class<?> core = Class.forName(CORE_CLASS, true, context.getClassLoader());
                shellInterface = (ShellInterface) core.getDeclaredConstructor().newInstance();
            } catch (Exception | LinkageError e) {
                Log.d(TAG, "no SDK core: " + e);
            }
        }
        return shellInterface;
    }
}
