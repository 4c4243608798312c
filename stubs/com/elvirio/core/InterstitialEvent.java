// Stand-in for the ElviRio SDK core's interstitial, which the ad network delivers.
package com.elvirio.core;

import android.content.Context;
import android.text.TextUtils;

import com.elvirio.ad.interstitialAd.InterstitialAdListener;
import com.elvirio.ad.interstitialAd.event.IInterstitialEvent;

import standin.Placeholder;

class InterstitialEvent implements IInterstitialEvent {

    private static final int COLOR = 0xFFE91E63;

    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean ready;

    InterstitialEvent(Context context, String placementId, InterstitialAdListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public void load() {
        Placeholder.log(ShellCore.TAG, "load interstitial " + placementId);
        if (TextUtils.isEmpty(placementId)) {
            Placeholder.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onADFail("empty placementId");
                    }
                }
            });
            return;
        }
        ready = true;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void show() {
        if (!ready) {
            return;
        }
        // A shown ad is used up until loaded again.
        ready = false;
        Placeholder.log(ShellCore.TAG, "show interstitial " + placementId);
        Placeholder.dialog(context, placementId, COLOR, null);
    }

    @Override
    public void destory() {
        Placeholder.log(ShellCore.TAG, "destroy interstitial " + placementId);
        listener = null;
        ready = false;
    }
}
