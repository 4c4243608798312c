/*
 * Wraps an AdMob AdView as an AbsAdView. The view gets its size and unit id at construction, and
 * each load installs a fresh listener and requests an ad. The listener sets the flags that canShow
 * and the next load read, then passes the outcome to the owner's OriAdListener.
 */
package com.garmerex.blast;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * admob 横幅实现
 */
public class AdmobBanner extends AbsAdView {

    private boolean isSuccess = false;
    private boolean isLoading = false;

    private AdView adView;

    public AdmobBanner(Context context, String adId, AdSize size) {
        super(context, adId);

        adView = new AdView(context);
        adView.setAdSize(size);
        adView.setAdUnitId(adId);
    }


    @Override
    protected View getAdView() {
        return adView;
    }

    @Override
    protected void load() {
        // A second load while one is in flight is ignored, so the owner can call load on every
        // reload without starting parallel requests.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Cleared so that canShow is false for the whole reload; BannerWrapper.refresh passes this
        // banner over until onAdLoaded sets the flag again.
        isSuccess = false;
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                LOG.d(TAG, "onAdFailedToLoad: " + adId);
                // Both flags drop, so the next load call is allowed through, and the false
                // callback makes the owner queue this banner again.
                isSuccess = false;
                isLoading = false;
                if (mOriAdListener != null) {
                    mOriAdListener.onCallback(false);
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                LOG.d(TAG, "onAdLoaded: " + adId);
                isSuccess = true;
                isLoading = false;
                if (mOriAdListener != null) {
                    mOriAdListener.onCallback(true);
                }
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void show() {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hide() {
        adView.setVisibility(View.GONE);
    }

    @Override
    protected boolean canShow() {
        return isSuccess;
    }

}
