/** Stand-in for the Audience Network's banner view: a filled load shows a plain placeholder, no network. */
package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import standin.Placeholder;

public class AdView extends FrameLayout implements Ad {

    private static final int COLOR = 0xFF3B5998;

    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fills whenever the placement id is non-empty, with no request made; the Audience Network's
     * AdView fetches over the network and can report no fill.
     */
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
        if (TextUtils.isEmpty(placementId)) {
            Placeholder.log("FacebookAds", "banner failed to load: empty placement id");
            if (adListener != null) {
                adListener.onError(this, new AdError("Empty placement id"));
            }
            return;
        }
        removeAllViews();
        addView(Placeholder.view(getContext(), placementId, COLOR, adSize.width, adSize.height));
        Placeholder.log("FacebookAds", "banner " + placementId + " loaded");
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    /** Drops the shown ad; a load still pending answers no more. */
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
