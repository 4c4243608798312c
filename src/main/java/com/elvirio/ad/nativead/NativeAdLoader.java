/*
 * Loads and shows native ads keyed by placement id, without a view of its own. loadAd reuses or
 * creates the INativeEvent for a placement, points it at this loader's listener, stores it in a
 * static map and starts a load at a size chosen by renderer. show later looks the event up by
 * placement id and asks it to show into the given context.
 */
package com.elvirio.ad.nativead;

import android.content.Context;
import android.util.Log;

import com.elvirio.ad.base.Ad;
import com.elvirio.ad.nativead.event.INativeEvent;
import com.elvirio.interfaces.ShellInterface;
import com.elvirio.shell.utils.LoadDex;
import com.elvirio.util.NotProguard;

import java.util.HashMap;
import java.util.Map;

@NotProguard
public class NativeAdLoader implements Ad {


    private final String TAG = "NativeAdLoader";
    private NativeAdListener listener;
    public static final int LARGENATIVEIMG = 21;
    public static final int SMALLNATIVEIMG = 20;


    /**
     * Static, so the cache is shared by every loader instance. One event per placement id is
     * reused across loads.
     */
    private static Map<String, INativeEvent> nativeEventMap = new HashMap<>();


    @NotProguard
    public void setNativeAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @NotProguard
    public void loadAd(Context context, String placementId, int renderer) {
        // A listener is required before loading. Without one the call only logs, and nothing is
        // created or cached.
        if (listener == null) {
            Log.d(TAG, "empty listener");
            return;
        }
        Log.d(TAG, "load nativead placementId:" + placementId);
        LoadDex loadDex = LoadDex.getInstance(context);
        if (loadDex == null) {
            return;
        }
        ShellInterface si = loadDex.getInterface();
        if (si == null) {
            listener.onADFail("empty ShellInterface");
            return;
        }
        // A cached event is reused. A new one is requested only when this placement has none yet.
        INativeEvent nativeEvent = nativeEventMap.get(placementId);
        if (nativeEvent == null) {
            nativeEvent = si.getNativeEvent(context, placementId, listener);
        }
        if (nativeEvent == null) {
            return;
        }
        //listener ->every load  will set new listener in here
        nativeEvent.setListener(listener);
        // The event is stored even when it came from the cache, so the map always holds the latest
        // event for the placement.
        nativeEventMap.put(placementId, nativeEvent);
        // The size defaults to 1200x627 for LARGENATIVEIMG and any other renderer. SMALLNATIVEIMG
        // (20) gives 300x250; for example, renderer 21 loads at 1200x627 and 20 at 300x250.
        int width = 1200;
        int height = 627;
        switch (renderer) {
            case SMALLNATIVEIMG:
                width = 300;
                height = 250;
                break;
            default:
                break;

        }
        nativeEvent.load(width, height, placementId);
    }

    public void show(Context context, String placementId) {
        // With no listener, an unknown placement id fails without any callback.
        show(context, placementId, null);
    }

    public void show(Context context, String placementId, NativeAdListener listener) {
        INativeEvent nativeEvent = nativeEventMap.get(placementId);
        // The error goes only to the listener parameter, not to the field set by
        // setNativeAdListener.
        if (nativeEvent == null) {
            if (listener != null) {
                listener.onADFail("error placementId");
            }
        } else {
            if (listener != null) {
                // A listener replaces the event's listener and stays on it until the next loadAd
                // or show with a listener.
                nativeEvent.setListener(listener);
            }
            nativeEvent.show(context, placementId);
        }
    }


    @Deprecated
    @Override
    public void loadAd() {
        // This only logs a warning; no ad is loaded.
        Log.w(TAG, "this method has Deprecated use loadAd(Context context, String placementId, int type)");
    }

    @Override
    @NotProguard
    public void destroy() {
        // Because the map is static, this destroys events loaded by every loader instance, not
        // only this one.
        for (INativeEvent nativeEvent : nativeEventMap.values()) {
            if (nativeEvent != null) {
                nativeEvent.destory();
            }
        }
        listener = null;
    }

    @Deprecated
    @Override
    public String getPlacementId() {
        // Always returns "", since a loader serves many placements.
        return "";
    }
}
