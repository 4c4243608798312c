// Stand-in for Unity Ads: after initialize with a non-empty game id every non-empty placement is ready once,
// until it is shown; the next initialize makes them ready again. With no placement list, onUnityAdsReady
// names a placement (posted) the first time the app finds it ready.
package com.unity3d.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import standin.Placeholder;

public final class UnityAds {

    public enum FinishState { COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED }

    private static final String TAG = "UnityAds";
    private static final int COLOR = 0xFF37474F;

    private static boolean initialized;
    private static IUnityAdsListener listener;
    private static final Set<String> announced = new HashSet<>();
    private static final Set<String> shown = new HashSet<>();

    private UnityAds() {
    }

    /**
     * The activity and testMode are ignored; Unity Ads would use testMode to serve test ads.
     */
    public static void initialize(Activity activity, String gameId, final IUnityAdsListener unityAdsListener, boolean testMode) {
        initialized = gameId != null && !gameId.isEmpty();
        listener = unityAdsListener;
        announced.clear();
        shown.clear();
        Placeholder.log(TAG, "initialize" + (initialized ? "" : " failed: empty game id"));
        if (!initialized) {
            Placeholder.post(new Runnable() {
                @Override
                public void run() {
                    unityAdsListener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "empty game id");
                }
            });
        }
    }

    public static boolean isReady(final String placementId) {
        boolean ready = initialized && placementId != null && !placementId.isEmpty() && !shown.contains(placementId);
        if (ready && announced.add(placementId)) {
            final IUnityAdsListener readyListener = listener;
            Placeholder.post(new Runnable() {
                @Override
                public void run() {
                    Placeholder.log(TAG, "ready " + placementId);
                    readyListener.onUnityAdsReady(placementId);
                }
            });
        }
        return ready;
    }

    /** Plays a ready placement: onUnityAdsStart now, onUnityAdsFinish COMPLETED when its dialog is closed. */
    public static void show(Activity activity, final String placementId) {
        if (!isReady(placementId)) {
            Placeholder.log(TAG, "show ignored: " + placementId + " not ready");
            return;
        }
        shown.add(placementId);
        final IUnityAdsListener showListener = listener;
        Placeholder.log(TAG, "show " + placementId);
        Placeholder.dialog(activity, placementId, COLOR, new Runnable() {
            @Override
            public void run() {
                Placeholder.log(TAG, "closed " + placementId + ", completed");
                // The finish state is always COMPLETED, while Unity Ads reports SKIPPED for a
                // skipped video.
                showListener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
        showListener.onUnityAdsStart(placementId);
    }
}
