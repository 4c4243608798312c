/*
 * Runs a full-screen native ad under the AbsFullAd contract: loadAd requests a NativeAd and passes
 * its load, error and click events to the FullAdListener, and showAd opens it in a
 * NativeFullScreenAdDialog. The thirty-minute reuse rule matches the other full ads, but here the
 * timestamp is saved when a request starts, not when it succeeds. isLoading blocks overlapping
 * requests, and isLoadSuccess, set by the callbacks, is what canShow and showAd check. Dismissing
 * the dialog reports onAdClosed, and onAdShowed is sent right after dialog.show.
 */
package com.garmerex.blast;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Full-screen native ad shown in a NativeFullScreenAdDialog. style is passed through to the dialog
 * unchanged.
 */
public class FacebookNativeFullAd extends AbsFullAd {
    private static final String TAG = "FacebookNativeFullAd";
    private NativeAd mNativeAd;
    private boolean isLoadSuccess = false;
    private boolean isLoading = false;
    private final String LOADTIME = "FacebookNativeFullAd";
    private final long DIFFTIME = 30 * 60 * 1000;
    /**
     * FullAdWrapper passes 1 when this ad's id occurs in its style string, otherwise 0.
     */
    private int style = 0;

    public FacebookNativeFullAd(Context context, String adId, int style) {
        super(context, adId);
        this.style = style;
    }

    @Override
    public boolean canShow() {
        return isLoadSuccess;
    }

    @Override
    public void setFullAdListener(FullAdListener mFullAdListener) {
        super.setFullAdListener(mFullAdListener);
    }

    private boolean diffLoadTime() {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        long old = sp.getLong(LOADTIME, 0);
        long now = System.currentTimeMillis();
        return now - old < DIFFTIME;
    }

    @Override
    public void loadAd() {
        // Skips a new request while one is pending, or while the current ad is loaded and its
        // stored time is under thirty minutes old.
        if (isLoading || (mNativeAd != null && mNativeAd.isAdLoaded() && diffLoadTime())) {
            return;
        }
        isLoading = true;
        isLoadSuccess = false;
        // Stored before the request, so even a failed attempt counts as recent; the age test only
        // matters while isAdLoaded is true.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong(LOADTIME, System.currentTimeMillis()).commit();
        // The old ad is destroyed before a new one takes its place.
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        mNativeAd = new NativeAd(context, adId);
        mNativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(final Ad ad, AdError adError) {
                isLoading = false;
                isLoadSuccess = false;
                if (mFullAdListener != null) {
                    // onAdFailed lets FullAdWrapper put this ad back in its load queue.
                    mFullAdListener.onAdFailed();
                }
                LOG.e(TAG, "onError: " + adError.getErrorMessage() + ", adId : " + adId);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isLoading = false;
                isLoadSuccess = true;
                if (mFullAdListener != null) {
                    mFullAdListener.onAdLoaded();
                }
                LOG.d(TAG, "onAdLoaded: " + adId);
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (mFullAdListener != null) {
                    mFullAdListener.onAdClicked();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        mNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    @Override
    public boolean showAd() {
        // Needs both the callback flag and the SDK's own loaded state. isLoadSuccess is not
        // cleared here, so canShow stays true after a show until the next request begins.
        if (isLoadSuccess && mNativeAd.isAdLoaded()) {
            if (mNativeAd != null) {
                // Detaches the ad from any view it was registered with before the dialog uses it.
                mNativeAd.unregisterView();
            }
            NativeFullScreenAdDialog dialog = new NativeFullScreenAdDialog(context, mNativeAd, style);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mFullAdListener != null) {
                        mFullAdListener.onAdClosed();
                    }
                }
            });
            dialog.show();
            if (mFullAdListener != null) {
                // FullAdWrapper sets its isShowing flag from this callback.
                mFullAdListener.onAdShowed();
            }
            return true;
        }
        return false;
    }

    @Override
    public void destory() {
        mNativeAd.destroy();
    }
}
