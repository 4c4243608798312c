/** Stand-in for the Audience Network's interstitial: a filled ad shows as a plain dialog with a Close button. */
package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;

import standin.Placeholder;

public class InterstitialAd implements Ad {

    private static final int COLOR = 0xFF3B5998;

    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                answer();
            }
        });
    }

    public void loadAd(CacheFlag flag) {
        loadAd();
    }

    private void answer() {
        if (destroyed) {
            return;
        }
        loaded = !TextUtils.isEmpty(placementId);
        if (!loaded) {
            Placeholder.log("FacebookAds", "interstitial failed to load: empty placement id");
            if (adListener != null) {
                adListener.onError(this, new AdError("Empty placement id"));
            }
            return;
        }
        Placeholder.log("FacebookAds", "interstitial " + placementId + " loaded");
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows a loaded ad once; it is then used up until loaded again. */
    public boolean show() {
        if (!loaded) {
            Placeholder.log("FacebookAds", "interstitial " + placementId + " not loaded, nothing shown");
            return false;
        }
        loaded = false;
        Placeholder.dialog(context, placementId, COLOR, new Runnable() {
            @Override
            public void run() {
                Placeholder.log("FacebookAds", "interstitial " + placementId + " dismissed");
                if (adListener != null) {
                    adListener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        Placeholder.log("FacebookAds", "interstitial " + placementId + " displayed");
        if (adListener != null) {
            adListener.onInterstitialDisplayed(this);
        }
        return true;
    }

    /** Drops the ad; a load still pending answers no more. */
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
