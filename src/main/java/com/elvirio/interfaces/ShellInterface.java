/*
 * Entry points of the SDK core: its version, its init, and one factory per ad kind that binds an
 * event to a placement, a context and a failure listener, with the banner and native forms also
 * taking the view to fill.
 */
package com.elvirio.interfaces;

import android.content.Context;
import android.view.ViewGroup;

import com.elvirio.ElviRioCallback;
import com.elvirio.ad.bannerad.BannerAdListener;
import com.elvirio.ad.bannerad.event.IBannerEvent;
import com.elvirio.ad.interstitialAd.InterstitialAdListener;
import com.elvirio.ad.interstitialAd.event.IInterstitialEvent;
import com.elvirio.ad.nativead.NativeAdListener;
import com.elvirio.ad.nativead.event.INativeEvent;

/**
 * Face of the SDK core that LoadDex loads. The container of a banner or native event is the
 * BannerAd or NativeAd view itself.
 */
public interface ShellInterface {

    int getSDKVersion();

    /**
     * VersionCheckUtil passes the caller's callback straight in, so the core alone decides when
     * onSuccess or onError runs.
     */
    void init(Context context, String appKey, ElviRioCallback.Callback callback);

    IBannerEvent getBannerEvent(Context context, String placementId, ViewGroup container, BannerAdListener listener);

    IInterstitialEvent getInterstitialEvent(Context context, String placementId, InterstitialAdListener listener);

    INativeEvent getNativeEvent(Context context, String placementId, ViewGroup container, NativeAdListener listener);

    /**
     * Container-less form, for events that load by placement and show later through
     * INativeEvent.show.
     */
    INativeEvent getNativeEvent(Context context, String placementId, NativeAdListener listener);
}
