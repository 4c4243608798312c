/*
 * Full-screen ad events with empty defaults, so subclasses override only the ones they need.
 */
package com.garmerex.blast;

public abstract class FullAdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed() {
    }

    public void onAdClicked() {
    }

    public void onAdShowed() {
    }

    public void onAdClosed() {
    }
}
