// Stand-in for AppLovin's interstitial: shows a loaded ad once as a plain dialog, on the context given to initializeSdk.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import standin.Placeholder;

public final class AppLovinInterstitialAdDialog {

    /** Ads already shown: each is used up, a new load gives a new ad. */
    private static final Set<AppLovinAd> SHOWN = Collections.newSetFromMap(new WeakHashMap<AppLovinAd, Boolean>());

    private final AppLovinSdk sdk;
    private final Context context;
    private AppLovinAdDisplayListener adDisplayListener;

    AppLovinInterstitialAdDialog(AppLovinSdk sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        adDisplayListener = listener;
    }

    /** Opens the ad's dialog and reports adDisplayed, then adHidden when it is closed; a used-up ad does nothing. */
    public void showAndRender(final AppLovinAd ad) {
        if (ad == null || SHOWN.contains(ad)) {
            Placeholder.log("AppLovin", "show ignored: no ad ready");
            return;
        }
        SHOWN.add(ad);
        final String id = "AppLovin " + ad.getSize();
        final AppLovinAdDisplayListener listener = adDisplayListener;
        Context host = sdk.getDisplayContext() != null ? sdk.getDisplayContext() : context;
        Placeholder.log("AppLovin", "show " + id);
        Placeholder.dialog(host, id, AppLovinAdView.COLOR, new Runnable() {
            @Override
            public void run() {
                Placeholder.log("AppLovin", "closed " + id);
                if (listener != null) {
                    listener.adHidden(ad);
                }
            }
        });
        if (listener != null) {
            listener.adDisplayed(ad);
        }
    }
}
