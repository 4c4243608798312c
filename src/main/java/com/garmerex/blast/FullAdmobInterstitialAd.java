/*
 * Shows an AdMob interstitial under the AbsFullAd contract. Each loadAd that passes the guards
 * builds a new InterstitialAd and attaches a listener that keeps isLoadSuccess and isLoading. On
 * success the listener stores the load time in SharedPreferences, and it passes loaded, failed and
 * closed events to the FullAdListener. A loaded ad under thirty minutes old is kept rather than
 * replaced. This class never sends onAdShowed, so FullAdWrapper's isShowing is not set through it.
 */
package com.garmerex.blast;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FullAdmobInterstitialAd extends AbsFullAd {

    public InterstitialAd mInterstitialAd;
    private boolean isLoadSuccess = false;
    private boolean isLoading = false;
    private final String LOADTIME = "FullAdmobInterstitialAd";
    private final long DIFFTIME = 30 * 60 * 1000;

    public FullAdmobInterstitialAd(Context context, String adId) {
        super(context, adId);
    }

    @Override
    public boolean canShow() {
        return isLoadSuccess;
    }

    private boolean diffLoadTime() {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        long old = sp.getLong(LOADTIME, 0);
        long now = System.currentTimeMillis();
        return now - old < DIFFTIME;
    }

    @Override
    public void loadAd() {
        // Example: a loaded ad whose success was stored ten minutes ago is kept; at forty minutes
        // a new request replaces it.
        if (isLoading|| (mInterstitialAd != null && mInterstitialAd.isLoaded() && diffLoadTime())) {
            return;
        }
        isLoadSuccess = false;
        isLoading = true;
        // A new instance per request; the previous one is simply dropped.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(adId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isLoadSuccess = true;
                isLoading = false;
                // The time is stored only on success, so failures do not delay a retry.
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                        .putLong(LOADTIME, System.currentTimeMillis()).commit();
                if (mFullAdListener != null) {
                    mFullAdListener.onAdLoaded();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (mFullAdListener != null) {
                    mFullAdListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                isLoadSuccess = false;
                isLoading = false;
                if (mFullAdListener != null) {
                    // onAdFailed makes FullAdWrapper re-queue this ad for the next load.
                    mFullAdListener.onAdFailed();
                }
            }
        });
        if (!mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public boolean showAd() {
        // Checks the SDK's loaded state, not isLoadSuccess.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // A shown ad is used up, so canShow stays false until the next load succeeds.
            isLoadSuccess = false;
            Log.e("mInterstitialAd","mInterstitialAd.show");
            return true;
        }
        return false;
    }

    @Override
    public void destory() {}
}
