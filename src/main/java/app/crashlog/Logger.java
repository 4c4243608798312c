/*
 * Static wrappers that send messages to the Android log under one fixed tag; isEnabled gates the
 * crash handler's toast and file logging.
 */
package app.crashlog;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    private static boolean debugEnabled;
    private static boolean infoEnabled = false;

    public Logger() {
    }

    /**
     * Null or empty messages are dropped; the source string and a space come before the message.
     */
    public static void logInfo(String message, String from) {
        if(!TextUtils.isEmpty(message)) {
            Log.i("PLAYKIT_SDK_132", from + " " + message);
        }

    }

    public static void logInfoPrefixed(String message, String prefix) {
        if(!TextUtils.isEmpty(message)) {
            Log.i("PLAYKIT_SDK_132", prefix + " " + message);
        }

    }

    public static void logError(String message) {
        Log.e("PLAYKIT_SDK_132", message);
    }

    public static boolean isEnabled() {
        return true;
    }
}
