// Stand-in for Vungle's SDK, one shared object: after init with a non-empty app id one ad is playable,
// until it is played; the next init makes it playable again.
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Placeholder;

public class VunglePub {

    private static final String TAG = "Vungle";
    private static final int COLOR = 0xFFE65100;
    private static final VunglePub INSTANCE = new VunglePub();

    private final List<EventListener> listeners = new ArrayList<>();
    private Context context;
    private String appId;
    private boolean playable;

    private VunglePub() {
    }

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK for this start; the listeners hear whether an ad is playable, posted. */
    public void init(Context initContext, String initAppId) {
        context = initContext;
        appId = initAppId;
        playable = initAppId != null && !initAppId.isEmpty();
        Placeholder.log(TAG, "init" + (playable ? ": ad playable" : " failed: empty app id"));
        final boolean nowPlayable = playable;
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : new ArrayList<>(listeners)) {
                    if (nowPlayable) {
                        listener.onAdPlayableChanged(true);
                    } else {
                        listener.onAdUnavailable("empty app id");
                    }
                }
            }
        });
    }

    /** Replaces the listeners. */
    public void setEventListeners(EventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void removeEventListeners(EventListener... eventListeners) {
        listeners.removeAll(Arrays.asList(eventListeners));
    }

    public boolean isAdPlayable() {
        return playable;
    }

    /** Plays the ad: onAdStart now, onAdEnd when its dialog is closed. */
    public void playAd() {
        if (!playable) {
            Placeholder.log(TAG, "playAd ignored: no ad playable");
            return;
        }
        playable = false;
        final String id = appId;
        Placeholder.log(TAG, "playAd " + id);
        Placeholder.dialog(context, id, COLOR, new Runnable() {
            @Override
            public void run() {
                Placeholder.log(TAG, "closed " + id);
                for (EventListener listener : new ArrayList<>(listeners)) {
                    // Always reports a fully watched view with no call-to-action click, whatever
                    // happened in the dialog.
                    listener.onAdEnd(true, false);
                }
            }
        });
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onAdStart();
        }
    }

    /**
     * Only logs; Vungle uses these calls to pause and resume ad playback with the activity.
     */
    public void onPause() {
        Placeholder.log(TAG, "onPause");
    }

    public void onResume() {
        Placeholder.log(TAG, "onResume");
    }
}
