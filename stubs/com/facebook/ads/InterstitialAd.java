/** Stand-in for the Audience Network's interstitial: a filled ad shows as a plain dialog with a Close button. */
package com.facebook.ads;

import android.content.Context;

import standin.Placeholder;

public class InterstitialAd extends LoadableAd {

    private static final int COLOR = 0xFF3B5998;

    private final Context context;

    public InterstitialAd(Context context, String placementId) {
        super("interstitial", placementId);
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The flag is ignored here; the Audience Network uses cache flags to choose what to prefetch.
     */
    public void loadAd(CacheFlag flag) {
        loadAd();
    }

    /** Shows a loaded ad once; it is then used up until loaded again. */
    public boolean show() {
        if (!loaded) {
            Placeholder.log("FacebookAds", "interstitial " + placementId + " not loaded, nothing shown");
            return false;
        }
        loaded = false;
        final InterstitialAdListener adListener = (InterstitialAdListener) this.adListener;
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
}
