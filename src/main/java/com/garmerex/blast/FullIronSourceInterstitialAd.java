/*
 * Shows an ironSource interstitial through the SDK's static IronSource calls, so readiness belongs
 * to the SDK and not to this object: canShow and showAd ask IronSource.isInterstitialReady, and
 * adId is not used to load. The constructor registers this object as the SDK's interstitial
 * listener. A ready callback stores the load time, and a load failure is passed on as onAdFailed.
 * All other callbacks do nothing, so neither onAdShowed nor onAdClosed reaches FullAdWrapper.
 */
package com.garmerex.blast;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class FullIronSourceInterstitialAd extends AbsFullAd implements InterstitialListener {
    private final String LOADTIME = "FullIronSourceInterstitialAd";
    private final long DIFFTIME = 30 * 60 * 1000;

    public FullIronSourceInterstitialAd(Context context, String adId) {
        super(context, adId);
        IronSource.setInterstitialListener(this);
    }

    @Override
    public boolean canShow() {
        return IronSource.isInterstitialReady();
    }

    private boolean diffLoadTime() {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        long old = sp.getLong(LOADTIME, 0);
        long now = System.currentTimeMillis();
        return now - old < DIFFTIME;
    }

    @Override
    public void loadAd() {
        // Requests only unless an interstitial is ready and its stored time is under thirty
        // minutes old: ready and stored ten minutes ago means no request, and not ready means a
        // request whatever the age.
        if (!(IronSource.isInterstitialReady() && diffLoadTime())) {
            IronSource.loadInterstitial();
        }
    }

    @Override
    public boolean showAd() {
        if (IronSource.isInterstitialReady()) {
            // The placement name given to the SDK for this show.
            IronSource.showInterstitial("Level_Complete");
            return true;
        }
        return false;
    }

    @Override
    public void destory() {
    }

    @Override
    public void onInterstitialAdReady() {
        Log.e("IronSourceError", "onInterstitialAdReady");
        // Only this ready callback writes the timestamp, so diffLoadTime measures from the last
        // successful load.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong(LOADTIME, System.currentTimeMillis()).commit();
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        // The FullAdListener is told, so FullAdWrapper re-queues this ad.
        Log.e("IronSourceError", ironSourceError.getErrorMessage());
        if (mFullAdListener != null) {
            mFullAdListener.onAdFailed();
        }
    }

    @Override
    public void onInterstitialAdOpened() {
    }

    @Override
    public void onInterstitialAdClosed() {
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
    }

    @Override
    public void onInterstitialAdClicked() {
    }
}
