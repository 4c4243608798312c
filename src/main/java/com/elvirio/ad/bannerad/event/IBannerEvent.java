/*
 * Loads a banner at a given width and height, then releases it.
 */
package com.elvirio.ad.bannerad.event;

/**
 * Banner of the SDK core. Sizes are in dp.
 */
public interface IBannerEvent {

    void load(int width, int height);

    void destory();
}
