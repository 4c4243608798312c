/** Stand-in for the AdMob SDK's interstitial: a filled ad shows as a plain dialog with a Close button. */
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;

import standin.Placeholder;

public class InterstitialAd {

    /** AdMob's code for an invalid request, given here for an empty ad unit id. */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private static final int COLOR = 0xFF2E7D32;

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored, and every non-empty ad unit id fills.
     */
    public void loadAd(AdRequest request) {
        final String id = adUnitId;
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                answer(id);
            }
        });
    }

    private void answer(String id) {
        loaded = !TextUtils.isEmpty(id);
        if (!loaded) {
            Placeholder.log("AdMob", "interstitial failed to load: empty ad unit id");
            if (adListener != null) {
                adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            }
            return;
        }
        Placeholder.log("AdMob", "interstitial " + id + " loaded");
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad once; it is then used up until loaded again. */
    public void show() {
        if (!loaded) {
            Placeholder.log("AdMob", "interstitial " + adUnitId + " not loaded, nothing shown");
            return;
        }
        loaded = false;
        final String id = adUnitId;
        Placeholder.dialog(context, id, COLOR, new Runnable() {
            @Override
            public void run() {
                Placeholder.log("AdMob", "interstitial " + id + " closed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        Placeholder.log("AdMob", "interstitial " + id + " shown");
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }
}
