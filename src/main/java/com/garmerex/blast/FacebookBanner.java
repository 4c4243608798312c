/*
 * Wraps a Facebook AdView as an AbsAdView. The view is built with the given id and size, and load
 * installs a listener and requests an ad. The listener's outcome reaches the owner's
 * OriAdListener, and destory releases the SDK view.
 */
package com.garmerex.blast;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * fb 横幅实现
 */

public class FacebookBanner extends AbsAdView {

    private boolean isSuccess = false;
    private boolean isLoading = false;


    private AdView mAdView;

    public FacebookBanner(Context context, String adId, AdSize adSize) {
        super(context, adId);
        mAdView = new AdView(context, adId, adSize);

    }


    @Override
    protected View getAdView() {
        return mAdView;
    }

    @Override
    protected void load() {
        // Calls are ignored while a request is pending; onError clears isLoading, which lets the
        // owner's retry start a new request.
        if (isLoading) {
            return;
        }
        isLoading = true;
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                LOG.d(TAG, "onError: " + adId + "," + adError.getErrorMessage());
                isLoading = false;
                if (mOriAdListener != null) {
                    mOriAdListener.onCallback(false);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LOG.d(TAG, "onAdLoaded: " + adId);
                // canShow returns this flag, so it is true from the first successful load on.
                isSuccess = true;
                if (mOriAdListener != null) {
                    mOriAdListener.onCallback(true);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        mAdView.loadAd();
    }

    @Override
    protected void show() {
        mAdView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hide() {
        mAdView.setVisibility(View.GONE);

    }

    @Override
    protected boolean canShow() {
        return isSuccess;
    }

    @Override
    protected void destory() {
        super.destory();
        // Releases the SDK view after the base hook.
        mAdView.destroy();
    }
}
