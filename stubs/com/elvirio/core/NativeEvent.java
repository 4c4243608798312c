// Stand-in for the ElviRio SDK core's native ad, which the ad network delivers.
package com.elvirio.core;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elvirio.ad.bannerad.event.IBannerEvent;
import com.elvirio.ad.nativead.NativeAdListener;
import com.elvirio.ad.nativead.event.INativeEvent;

import standin.Placeholder;

/**
 * With a container (a native ad or, in its own colour, a banner), load fills it. Without one
 * (placement-only), load remembers the size and show opens a dialog of that size.
 */
class NativeEvent implements INativeEvent, IBannerEvent {

    private final int color;

    private String placementId;
    private final ViewGroup container;
    private NativeAdListener listener;
    private View placeholder;
    private int width;
    private int height;

    NativeEvent(String placementId, ViewGroup container, NativeAdListener listener, int color) {
        this.placementId = placementId;
        this.color = color;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void load(int width, int height) {
        Placeholder.log(ShellCore.TAG, "load " + placementId + " " + width + "x" + height);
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
        if (container == null) {
            this.width = width;
            this.height = height;
            return;
        }
        container.removeView(placeholder);
        placeholder = Placeholder.view(container.getContext(), placementId, color, width, height);
        container.addView(placeholder);
    }

    @Override
    public void load(int width, int height, String placementId) {
        this.placementId = placementId;
        load(width, height);
    }

    @Override
    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(Context context, String placementId) {
        // Nothing is shown before a load filled the event; a shown ad is used up.
        if (width == 0) {
            return;
        }
        Placeholder.log(ShellCore.TAG, "show native " + placementId + " " + width + "x" + height);
        Dialog dialog = Placeholder.dialog(context, placementId, color, null);
        float density = context.getResources().getDisplayMetrics().density;
        dialog.getWindow().setLayout(Math.round(width * density), Math.round(height * density));
        width = 0;
        height = 0;
    }

    @Override
    public void destory() {
        Placeholder.log(ShellCore.TAG, "destroy " + placementId);
        listener = null;
        width = 0;
        height = 0;
        if (container != null) {
            container.removeView(placeholder);
            placeholder = null;
        }
    }
}
