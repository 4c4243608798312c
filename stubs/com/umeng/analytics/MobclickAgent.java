// Stand-in for Umeng's analytics agent: each call writes one log line instead of reporting.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_GAME
    }

    private MobclickAgent() {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.d(TAG, "setScenarioType " + type);
    }

    /**
     * Only logs; Umeng would count the event and upload it.
     */
    public static void onEvent(Context context, String id) {
        Log.d(TAG, "onEvent " + id);
    }

    public static void onEvent(Context context, String id, Map<String, String> values) {
        Log.d(TAG, "onEvent " + id + " " + values);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause");
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume");
    }
}
