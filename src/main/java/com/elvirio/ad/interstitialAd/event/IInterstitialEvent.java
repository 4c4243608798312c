/*
 * Loads an interstitial, tells whether it can show, shows it, then releases it.
 */
package com.elvirio.ad.interstitialAd.event;

/**
 * Interstitial of the SDK core.
 */
public interface IInterstitialEvent {

    void load();

    boolean isReady();

    void show();

    void destory();
}
