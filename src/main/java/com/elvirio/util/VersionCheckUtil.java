/*
 * Checks, in order, that the context is still alive, that a core version was reported and that the
 * core can be created. The first failed check is answered through callback.onError; otherwise the
 * init is handed to the core.
 */
package com.elvirio.util;

import android.content.Context;

import com.elvirio.ElviRioCallback;
import com.elvirio.interfaces.ShellInterface;
import com.elvirio.shell.utils.LoadDex;

import java.lang.ref.WeakReference;

public class VersionCheckUtil {

    /**
     * Hands the init on to the SDK core. Version 0 means no SDK core answered (see ElviRio.init),
     * so it fails like a context that is gone.
     */
    public static void checkVersion(int version, String appKey, WeakReference<Context> contextReference,
                                    ElviRioCallback.Callback callback) {
        // A null reference counts the same as a cleared one; callback must be non-null, since
        // every path calls it or passes it on.
        Context context = contextReference == null ? null : contextReference.get();
        if (context == null) {
            callback.onError("empty context");
            return;
        }
        if (version == 0) {
            callback.onError("no SDK core");
            return;
        }
        // Never null here, because getInstance returns null only for a null context.
        LoadDex loadDex = LoadDex.getInstance(context);
        ShellInterface si = loadDex.getInterface();
        if (si == null) {
            callback.onError("empty ShellInterface");
            return;
        }
        si.init(context, appKey, callback);
    }
}
