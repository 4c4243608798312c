/*
 * Adapts a Unity Ads placement to the AbsGiftAd interface that GiftWrapper drives. The constructor
 * initializes the SDK with this object as listener and keeps the placement id. canShow and show
 * both ask UnityAds.isReady for that placement, and show plays it only when ready, returning
 * whether it did. The listener callbacks only log.
 */
package com.garmerex.blast;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityGift extends AbsGiftAd implements IUnityAdsListener {

    private Activity mActivity;
    private String placementId;

    public UnityGift(Activity activity, String placementId) {
        this.mActivity=activity;
        LOG.d("AbsGiftAd","UnityGift: adId="+placementId);
        // The id string holds two parts split on ';'. Part 0 goes to UnityAds.initialize, and part
        // 1 is the placement checked and shown. A string with no ';' yields one element, and
        // parts[1] throws.
        String[] parts=placementId.split(";");
        this.placementId=parts[1];
        // The false argument turns off Unity Ads test mode. This object receives the SDK
        // callbacks, which only log.
        UnityAds.initialize(activity,parts[0],this,false);
    }

    @Override
    public void load() {

    }

    @Override
    public boolean show() {
        // Readiness is checked here as well, so calling show without a prior canShow returns false
        // instead of showing nothing.
        if (UnityAds.isReady(placementId)) {
            UnityAds.show(mActivity,placementId);
            return true;
        }
        return false;
    }

    @Override
    public boolean canShow() {
        LOG.d("AbsGiftAd","canShow: UnityGift,"+UnityAds.isReady(placementId));
        return UnityAds.isReady(placementId);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onUnityAdsReady(String s) {
        LOG.d("AbsGiftAd","onUnityAdsReady: "+s);
    }

    @Override
    public void onUnityAdsStart(String s) {
        LOG.d("AbsGiftAd","onUnityAdsStart: "+s);
    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        LOG.d("AbsGiftAd","onUnityAdsFinish: ");
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        LOG.d("AbsGiftAd","onUnityAdsError: "+s);
    }
}
