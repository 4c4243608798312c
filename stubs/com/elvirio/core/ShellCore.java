// Stand-in for the ElviRio SDK core, which the ad network delivers and LoadDex loads by name.
package com.elvirio.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.elvirio.ElviRioCallback;
import com.elvirio.ad.bannerad.BannerAdListener;
import com.elvirio.ad.bannerad.event.IBannerEvent;
import com.elvirio.ad.interstitialAd.InterstitialAdListener;
import com.elvirio.ad.interstitialAd.event.IInterstitialEvent;
import com.elvirio.ad.nativead.NativeAdListener;
import com.elvirio.ad.nativead.event.INativeEvent;
import com.elvirio.interfaces.ShellInterface;

import standin.Placeholder;

public class ShellCore implements ShellInterface {

    static final String TAG = "ElviRio";
    private static final int BANNER_COLOR = 0xFF3F51B5;
    private static final int NATIVE_COLOR = 0xFF009688;

    public ShellCore() {
    }

    @Override
    public int getSDKVersion() {
        return 1;
    }

    @Override
    public void init(Context context, String appKey, final ElviRioCallback.Callback callback) {
        final boolean ok = !TextUtils.isEmpty(appKey);
        Placeholder.log(TAG, "init appKey " + appKey);
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onError("empty appKey");
                }
            }
        });
    }

    @Override
    public IBannerEvent getBannerEvent(Context context, String placementId, ViewGroup container,
                                       BannerAdListener listener) {
        return new NativeEvent(placementId, container, listener == null ? null : listener::onADFail, BANNER_COLOR);
    }

    @Override
    public IInterstitialEvent getInterstitialEvent(Context context, String placementId,
                                                   InterstitialAdListener listener) {
        return new InterstitialEvent(context, placementId, listener);
    }

    @Override
    public INativeEvent getNativeEvent(Context context, String placementId, ViewGroup container,
                                       NativeAdListener listener) {
        return new NativeEvent(placementId, container, listener, NATIVE_COLOR);
    }

    @Override
    public INativeEvent getNativeEvent(Context context, String placementId, NativeAdListener listener) {
        return new NativeEvent(placementId, null, listener, NATIVE_COLOR);
    }
}
