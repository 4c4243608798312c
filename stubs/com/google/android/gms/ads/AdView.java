/** Stand-in for the AdMob SDK's banner view: a filled load shows a plain placeholder, no network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import standin.Placeholder;

public class AdView extends FrameLayout {

    /** AdMob's code for an invalid request, given here for an empty ad unit id. */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private static final int COLOR = 0xFF2E7D32;

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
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
        if (TextUtils.isEmpty(id)) {
            Placeholder.log("AdMob", "banner failed to load: empty ad unit id");
            if (adListener != null) {
                adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            }
            return;
        }
        removeAllViews();
        int width = adSize == null ? 0 : adSize.width;
        int height = adSize == null ? 0 : adSize.height;
        addView(Placeholder.view(getContext(), id, COLOR, width, height));
        Placeholder.log("AdMob", "banner " + id + " loaded");
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
