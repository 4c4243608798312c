/*
 * Loads a native ad into a LinearLayout container, which AbsAdView gets as the ad view, and
 * renders it through CustomNativeAdView once the load succeeds. load refuses to overlap requests.
 * It also skips reloading while a loaded ad is under thirty minutes old, using a timestamp kept in
 * the app's private SharedPreferences under a key for this class. The listener callbacks update
 * isLoading and isSuccess and report the outcome to mOriAdListener. canShow returns only the last
 * load result, while show and hide just toggle the container's visibility.
 */
package com.garmerex.blast;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

public class FacebookNativeBanner extends AbsAdView {

    private LinearLayout mLinearLayout;
    private NativeAdView.Type type;
    private boolean isSuccess = false;
    private boolean isLoading = false;
    private NativeAd nativeAd;
    private final String LOADTIME = "FacebookNativeBanner";
    /**
     * Thirty minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
     */
    private final long DIFFTIME = 30 * 60 * 1000;

    public FacebookNativeBanner(
            Context context, String adId, NativeAdView.Type type) {
        super(context, adId);
        mLinearLayout = new LinearLayout(context);
        this.type = type;
    }

    /**
     * With no stored time the default 0 makes the difference equal to the full current epoch time,
     * so this returns false and a reload is allowed.
     */
    private boolean diffLoadTime() {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        long old = sp.getLong(LOADTIME, 0);
        long now = System.currentTimeMillis();
        return now - old < DIFFTIME;
    }

    @Override
    protected View getAdView() {
        return mLinearLayout;
    }

    @Override
    protected void load() {
        // Returns early if a request is in flight, or if the current ad is loaded and the last
        // success was stored under thirty minutes ago; a success twenty minutes old skips the
        // reload, one forty minutes old does not.
        if (isLoading || (nativeAd != null && nativeAd.isAdLoaded() && diffLoadTime())) {
            return;
        }
        isLoading = true;
        isSuccess = false;
        // The previous ad is destroyed before its field is replaced by the new request.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(context, adId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(final Ad ad, AdError adError) {
                isSuccess = false;
                isLoading = false;
                if (mOriAdListener != null) {
                    mOriAdListener.onCallback(false);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isSuccess = true;
                isLoading = false;
                LOG.d(TAG, "onAdLoaded: " + adId);
                // The time is saved only on success, so a failed request does not hold back the
                // next reload.
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                        .putLong(LOADTIME, System.currentTimeMillis()).commit();
                View adView = CustomNativeAdView.render(context, nativeAd, type);
                // Clearing first keeps at most one rendered ad in the container.
                mLinearLayout.removeAllViews();
                mLinearLayout.addView(adView);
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
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    @Override
    protected void show() {
        mLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hide() {
        mLinearLayout.setVisibility(View.GONE);
    }

    @Override
    protected boolean canShow() {
        return isSuccess;
    }

    @Override
    protected void destory() {
        super.destory();
        nativeAd.destroy();
    }
}
