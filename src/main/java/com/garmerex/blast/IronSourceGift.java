/*
 * Adapts IronSource rewarded video to the AbsGiftAd interface that GiftWrapper drives. The
 * constructor registers this object as the rewarded-video listener. canShow and show both ask the
 * SDK whether a video is available, and show plays one only when one is. The listener callbacks
 * and lifecycle methods have empty bodies.
 */
package com.garmerex.blast;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSourceGift extends AbsGiftAd implements RewardedVideoListener {

    public IronSourceGift(Activity activity, String adId) {
        // Registration goes through the static IronSource API, so it is not tied to the activity
        // passed in.
        IronSource.setRewardedVideoListener(this);
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean b) {

    }

    @Override
    public void onRewardedVideoAdStarted() {

    }

    @Override
    public void onRewardedVideoAdEnded() {

    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {

    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {

    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean canShow() {
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public boolean show() {
        // Reports whether a video was shown, as UnityGift and VungleGift do. GiftWrapper.show
        // passes this value on to its caller.
        if (IronSource.isRewardedVideoAvailable()) {
            // Plays through the SDK's default rewarded-video call, with no placement name given.
            IronSource.showRewardedVideo();
            return true;
        }
        return false;
    }

    @Override
    public void load() {

    }
}
