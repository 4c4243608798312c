/*
 * Starts the SDK from the host app. Both entry points read the appKey from the manifest meta-data,
 * then stop quietly if the key is empty or if LoadDex.getInstance returns null. Otherwise they
 * hand the work to the loaded ShellInterface. initWithOutHotFix calls ShellInterface.init directly
 * and logs, then swallows, any exception it throws. init instead passes the interface's SDK
 * version to VersionCheckUtil.checkVersion together with the key and callback.
 */
package com.elvirio;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.elvirio.interfaces.ShellInterface;
import com.elvirio.shell.utils.LoadDex;
import com.elvirio.util.NotProguard;
import com.elvirio.util.VersionCheckUtil;

import java.lang.ref.WeakReference;

@NotProguard
public class ElviRio {


    private static final String TAG = "AdTimInit";


    //不需已热修复的方式 去调用SDK
    public static void initWithOutHotFix(Context context, ElviRioCallback.Callback callback) {
        // readAppKey can return null as well as "", and TextUtils.isEmpty rejects both; the
        // callback is not called in either case.
        String appKey = readAppKey(context);
        if (TextUtils.isEmpty(appKey)) {
            Log.d("error", "empty appKey");
            return;
        }
        LoadDex loadDex = LoadDex.getInstance(context);
        if (loadDex == null) {
            return;
        }
        ShellInterface si = loadDex.getInterface();
        // With no interface, nothing runs and the callback is never invoked.
        if (si != null) {
            try {
                Log.d("version", "version:" + si.getSDKVersion());
                si.init(context, appKey, callback);
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null", so the log
                // call still gets a message.
                Log.d("error", String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * use This for SDK init
     *
     * @param context
     * @param callback
     */
    public static void init(Context context, ElviRioCallback.Callback callback) {
        String appKey = readAppKey(context);

        if (TextUtils.isEmpty(appKey)) {
            Log.d("error", "empty appKey");
            return;
        }
        LoadDex loadDex = LoadDex.getInstance(context);
        if (loadDex == null) {
            return;
        }
        ShellInterface si = loadDex.getInterface();
        // The version stays 0 when there is no interface or getSDKVersion throws, so checkVersion
        // runs even then.
        int version = 0;
        if (si != null) {
            try {
                version = si.getSDKVersion();
            } catch (Exception e) {

            }
        }
        // The context is wrapped in a WeakReference, so this reference alone does not keep it from
        // being collected.
        VersionCheckUtil.checkVersion(version, appKey, new WeakReference<>(context), callback);


    }

    /**
     * The manifest's appKey meta-data; empty or null where there is none.
     */
    private static String readAppKey(Context context) {
        String appKey = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                appKey = appInfo.metaData.getString("appKey");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // After a failed package lookup the exception is only printed, and the method returns
            // the initial "".
            e.printStackTrace();
        }
        return appKey;
    }
}
