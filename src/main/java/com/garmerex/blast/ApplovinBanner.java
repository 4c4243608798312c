/*
 * Wraps an AppLovin banner view as an AbsAdView built on the application context rather than the
 * passed one. load installs a listener and asks for the next ad. A received ad makes canShow true
 * and reports success, a failure reports false to the owner's OriAdListener, and destory releases
 * the SDK view.
 */
package com.garmerex.blast;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdkUtils;

/**
 * applovin 横幅实现
 */
public class ApplovinBanner extends AbsAdView {

    private boolean isSuccess = false;
    private boolean isLoading = false;

    private AppLovinAdView adView;
    private Context mContext;

    public ApplovinBanner(Context context, String adId) {
        super(context.getApplicationContext(), adId);
        mContext = context.getApplicationContext();
        adView = new AppLovinAdView(AppLovinAdSize.BANNER, context.getApplicationContext());
    }


    @Override
    protected View getAdView() {
        return adView;
    }

    @Override
    protected void load() {
        if (isLoading) {
            return;
        }

        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                Log.e("loadAd", "banner adReceived");
                isSuccess = true;
                if (mOriAdListener != null) {
                    mOriAdListener.onCallback(true);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                Log.e("loadAd", "banner failedToReceiveAd " + errorCode);
                isLoading = false;
                if (mOriAdListener != null) {
                    mOriAdListener.onCallback(false);
                }
            }
        });
        // Width fills the parent, and height is the banner's own height converted from dp to
        // pixels, so the view keeps banner height inside BannerWrapper's wrap-content frame.
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(mContext, AppLovinAdSize.BANNER.getHeight())));
        adView.loadNextAd();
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

    @Override
    protected void destory() {
        super.destory();
        // Releases the AppLovin view; BannerWrapper.destory reaches this for every banner it
        // created.
        adView.destroy();
    }
}
