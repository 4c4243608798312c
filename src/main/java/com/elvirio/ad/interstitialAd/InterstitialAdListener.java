/*
 * Receives an interstitial's load failure as a message, such as "empty placementId".
 */
package com.elvirio.ad.interstitialAd;

import com.elvirio.util.NotProguard;

@NotProguard
public interface InterstitialAdListener {

    void onADFail(String error);
}
