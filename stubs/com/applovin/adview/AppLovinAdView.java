// Stand-in for AppLovin's banner view: a filled load shows a plain placeholder of the asked size.
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import standin.Placeholder;

public class AppLovinAdView extends FrameLayout {

    static final int COLOR = 0xFF00838F;

    private final AppLovinAdSize size;
    private AppLovinAdLoadListener adLoadListener;
    private boolean destroyed = false;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        this.size = size;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        adLoadListener = listener;
    }

    /** Loads through the SDK's ad service; a destroyed view drops the answer. */
    public void loadNextAd() {
        AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(size, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                if (destroyed) {
                    return;
                }
                removeAllViews();
                // Unlike AppLovin's view, which renders the received ad's creative, this stub only
                // shows a plain coloured placeholder labelled with the size, as wide as its
                // parent.
                addView(Placeholder.view(getContext(), "AppLovin " + size, COLOR, 0, size.getHeight()));
                if (adLoadListener != null) {
                    adLoadListener.adReceived(ad);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (!destroyed && adLoadListener != null) {
                    adLoadListener.failedToReceiveAd(errorCode);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        adLoadListener = null;
        removeAllViews();
    }
}
