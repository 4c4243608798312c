/*
 * Wraps android.util.Log so that every debug and error call passes through one static debug flag.
 * The flag is true here, so all messages are written.
 */
package com.garmerex.blast;

import android.util.Log;

public class LOG {
    private static boolean debug = true;

    public static void d(String tag, String message) {
        if (debug)
            Log.d(tag, message);
    }

    public static void e(String tag, String message, Throwable tr) {
        if (debug)
            Log.e(tag, message, tr);
    }

    public static void e(String tag, String message) {
        if (debug)
            Log.e(tag, message);
    }
}
