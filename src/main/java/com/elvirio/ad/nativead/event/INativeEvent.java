/*
 * Loads a native ad into a container or for a placement alone, takes a failure listener, shows a
 * loaded placement in a given context, and releases it.
 */
package com.elvirio.ad.nativead.event;

import android.content.Context;

import com.elvirio.ad.nativead.NativeAdListener;

/**
 * Native ad of the SDK core. Sizes are in dp. load(width, height) fills the event's container;
 * load(width, height, placementId) is the placement-only form that show later opens.
 */
public interface INativeEvent {

    void load(int width, int height);

    void load(int width, int height, String placementId);

    void setListener(NativeAdListener listener);

    /**
     * Opens the ad that the three-argument load fetched for this placement; NativeAdTest expects a
     * dialog sized by the ad's type.
     */
    void show(Context context, String placementId);

    void destory();
}
