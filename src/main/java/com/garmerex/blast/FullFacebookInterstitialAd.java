/*
 * Shows a Facebook Audience Network interstitial under the AbsFullAd contract, using the same
 * guard and thirty-minute reuse rule as the other full ads. isLoading blocks overlapping requests,
 * and isLoadSuccess, set by the callbacks, drives canShow and showAd. The success time is stored
 * in SharedPreferences under this class's key. Unlike the AdMob wrapper, the listener also passes
 * displayed, dismissed and click events, so FullAdWrapper's isShowing follows this ad.
 */
package com.garmerex.blast;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FullFacebookInterstitialAd extends AbsFullAd{

    public InterstitialAd mInterstitialAd;
    private boolean isLoadSuccess = false;
    private boolean isLoading = false;
    private final String LOADTIME = "FullFacebookInterstitialAd";
    /**
     * Thirty minutes in milliseconds: 1,800,000.
     */
    private final long DIFFTIME = 30 * 60 * 1000;

    public FullFacebookInterstitialAd(Context context, String adId) {
        super(context, adId);
    }

    /**
     * The stored time defaults to 0, so an ad that never loaded is never treated as recent.
     */
    private boolean diffLoadTime() {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        long old = sp.getLong(LOADTIME, 0);
        long now = System.currentTimeMillis();
        return now - old < DIFFTIME;
    }

    @Override
    public boolean canShow() {
        return isLoadSuccess;
    }

    @Override
    public void loadAd() {
        // Example: a request pending, or a loaded ad stored ten minutes ago, makes this return
        // without a new request.
        if (isLoading || (mInterstitialAd != null && mInterstitialAd.isAdLoaded() && diffLoadTime())) {
            return;
        }
        isLoading = true;
        // Cleared before the request so canShow reports false while it loads.
        isLoadSuccess = false;
        // Each request builds a fresh InterstitialAd, which replaces the previous one, destroyed.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        mInterstitialAd = new InterstitialAd(context, adId);
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (mFullAdListener!=null){
                    mFullAdListener.onAdShowed();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (mFullAdListener!=null){
                    mFullAdListener.onAdClosed();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                isLoadSuccess = false;
                isLoading = false;
                LOG.e("adError:",adError.getErrorMessage());
                if (mFullAdListener!=null){
                    // onAdFailed makes FullAdWrapper put this ad back in its load queue.
                    mFullAdListener.onAdFailed();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isLoadSuccess = true;
                isLoading = false;
                // The time is stored only on success; a failed load leaves the older time in
                // place.
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                        .putLong(LOADTIME, System.currentTimeMillis()).commit();
                if (mFullAdListener!=null){
                    mFullAdListener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (mFullAdListener!=null){
                    mFullAdListener.onAdClicked();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        mInterstitialAd.loadAd(CacheFlag.ALL);
    }

    @Override
    public boolean showAd() {
        // Relies on isLoadSuccess, which a show clears until the next load succeeds.
        if (isLoadSuccess){
            mInterstitialAd.show();
            isLoadSuccess = false;
            return true;
        }
        return false;
    }

    @Override
    public void destory() {
        mInterstitialAd.destroy();
    }
}
