/** Stand-in helper shared by the Audience Network's interstitial and native ad stand-ins: the load. */
package com.facebook.ads;

import android.text.TextUtils;

import standin.Placeholder;

abstract class LoadableAd implements Ad {

    private final String kind;
    final String placementId;
    AdListener adListener;
    boolean loaded;
    private boolean destroyed;

    LoadableAd(String kind, String placementId) {
        this.kind = kind;
        this.placementId = placementId;
    }

    /** Answers later on the main looper: an empty placement id fails, any other fills. */
    public void loadAd() {
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                answer();
            }
        });
    }

    private void answer() {
        if (destroyed) {
            return;
        }
        loaded = !TextUtils.isEmpty(placementId);
        if (!loaded) {
            Placeholder.log("FacebookAds", kind + " failed to load: empty placement id");
            if (adListener != null) {
                adListener.onError(this, new AdError("Empty placement id"));
            }
            return;
        }
        Placeholder.log("FacebookAds", kind + " " + placementId + " loaded");
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Drops the ad; a load still pending answers no more. */
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
