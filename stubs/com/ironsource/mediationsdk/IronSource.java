// Stand-in for IronSource's static SDK: each init resets the start's state; the last listener set gets the callbacks.
// A rewarded video is available after an init with a non-empty app key and REWARDED_VIDEO, until it is shown.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;

import standin.Placeholder;

public final class IronSource {

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

    private static final String TAG = "IronSource";
    private static final int COLOR = 0xFF6A1B9A;
    /** Error code of a load made without an init for interstitials. */
    private static final int ERROR_NOT_INITIALIZED = 1;

    private static Activity activity;
    private static boolean interstitialUnit;
    private static boolean interstitialReady;
    private static boolean rewardedVideoAvailable;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;

    private IronSource() {
    }

    public static void init(Activity initActivity, String appKey, AD_UNIT... adUnits) {
        boolean keyed = appKey != null && !appKey.isEmpty();
        activity = initActivity;
        interstitialUnit = keyed && Arrays.asList(adUnits).contains(AD_UNIT.INTERSTITIAL);
        interstitialReady = false;
        rewardedVideoAvailable = keyed && Arrays.asList(adUnits).contains(AD_UNIT.REWARDED_VIDEO);
        Placeholder.log(TAG, "init " + Arrays.toString(adUnits) + (keyed ? "" : ", no app key"));
        final boolean available = rewardedVideoAvailable;
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAvailabilityChanged(available);
                }
            }
        });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    /** Answers later: ready after an init with the interstitial unit, else load failed. */
    public static void loadInterstitial() {
        final boolean fills = interstitialUnit;
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (fills) {
                    interstitialReady = true;
                    Placeholder.log(TAG, "interstitial load: ready");
                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialAdReady();
                    }
                } else {
                    Placeholder.log(TAG, "interstitial load: failed, not initialized for interstitials");
                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialAdLoadFailed(
                                new IronSourceError(ERROR_NOT_INITIALIZED, "init was not called with an app key and INTERSTITIAL"));
                    }
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial(final String placementName) {
        // A show before the ad is ready only logs, where IronSource would report
        // onInterstitialAdShowFailed.
        if (!interstitialReady) {
            Placeholder.log(TAG, "show interstitial ignored: not ready");
            return;
        }
        interstitialReady = false;
        Placeholder.log(TAG, "show interstitial " + placementName);
        Placeholder.dialog(activity, placementName, COLOR, new Runnable() {
            @Override
            public void run() {
                Placeholder.log(TAG, "closed interstitial " + placementName);
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdClosed();
                }
            }
        });
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
        }
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    /** Plays the video once: opened, unavailable and started now; ended, rewarded and closed on Close. */
    public static void showRewardedVideo() {
        // A show with no video available only logs, where IronSource would report
        // onRewardedVideoAdShowFailed.
        if (!rewardedVideoAvailable) {
            Placeholder.log(TAG, "show rewarded video ignored: not available");
            return;
        }
        rewardedVideoAvailable = false;
        // The placement is always named DefaultRewardedVideo and has no reward name or amount,
        // unlike IronSource's, which holds the configured reward.
        final Placement placement = new Placement("DefaultRewardedVideo");
        Placeholder.log(TAG, "show rewarded video " + placement);
        Placeholder.dialog(activity, placement.toString(), COLOR, new Runnable() {
            @Override
            public void run() {
                Placeholder.log(TAG, "closed rewarded video " + placement + ", rewarded");
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAdEnded();
                    rewardedVideoListener.onRewardedVideoAdRewarded(placement);
                    rewardedVideoListener.onRewardedVideoAdClosed();
                }
            }
        });
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoAdOpened();
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(false);
            rewardedVideoListener.onRewardedVideoAdStarted();
        }
    }

    /**
     * Only logs; IronSource uses these calls to pause and resume its ads with the activity.
     */
    public static void onPause(Activity pausedActivity) {
        Placeholder.log(TAG, "onPause");
    }

    public static void onResume(Activity resumedActivity) {
        Placeholder.log(TAG, "onResume");
    }
}
