/** Stand-in for the Audience Network's interstitial listener: adds the displayed and dismissed callbacks. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
