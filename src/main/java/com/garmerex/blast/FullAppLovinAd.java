/*
 * Shows an AppLovin interstitial. loadAd asks the SDK's ad service for the next interstitial and
 * stores it in loadedAd, or clears the field on failure. showAd renders loadedAd in an
 * interstitial dialog and clears it once displayed. There is no in-flight or age check, so every
 * loadAd call sends a request. No FullAdListener events are sent, so a failure is not re-queued
 * through onAdFailed.
 */
package com.garmerex.blast;

import android.content.Context;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class FullAppLovinAd extends AbsFullAd {

    private Context mContext;
    private AppLovinAd loadedAd = null;

    public FullAppLovinAd(Context context, String adId) {
        super(context, adId);
        // The application context is what the SDK instance and the dialog receive.
        mContext = context.getApplicationContext();
    }

    @Override
    public boolean canShow() {
        // A received ad counts only if its size is the interstitial size.
        return loadedAd != null && loadedAd.getSize() == AppLovinAdSize.INTERSTITIAL;
    }

    @Override
    public void loadAd() {
        Log.e("loadAd","startload");
        AppLovinSdk.getInstance(mContext).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                loadedAd = appLovinAd;
                Log.e("loadAd","adReceived");
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                loadedAd = null;
                Log.e("loadAd","failedToReceiveAd " + errorCode);
            }
        });
    }

    @Override
    public void destory() {
        loadedAd = null;
    }

    @Override
    public boolean showAd() {
        // Unlike canShow, this checks only that an ad is held, not its size.
        if (loadedAd == null) {
            return false;
        }
        Log.e("loadAd","showAd");
        AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(mContext), mContext);
        dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                // Clearing on display keeps the same ad from being shown twice; canShow stays
                // false until another load succeeds.
                loadedAd = null;
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {

            }
        });
        dialog.showAndRender(loadedAd);
        return true;
    }
}
