// Stand-in for the ElviRio SDK core's banner, which the ad network delivers.
package com.elvirio.core;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elvirio.ad.bannerad.BannerAdListener;
import com.elvirio.ad.bannerad.event.IBannerEvent;

import standin.Placeholder;

class BannerEvent implements IBannerEvent {

    private static final int COLOR = 0xFF3F51B5;

    private final String placementId;
    private final ViewGroup container;
    private BannerAdListener listener;
    private View placeholder;

    BannerEvent(String placementId, ViewGroup container, BannerAdListener listener) {
        this.placementId = placementId;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void load(int width, int height) {
        Placeholder.log(ShellCore.TAG, "load banner " + placementId + " " + width + "x" + height);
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
        // A new load replaces the banner shown before.
        container.removeView(placeholder);
        placeholder = Placeholder.view(container.getContext(), placementId, COLOR, width, height);
        container.addView(placeholder);
    }

    @Override
    public void destory() {
        Placeholder.log(ShellCore.TAG, "destroy banner " + placementId);
        listener = null;
        container.removeView(placeholder);
        placeholder = null;
    }
}
