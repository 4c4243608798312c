// Stand-in for an AppLovin ad: one loaded ad of a size, used up once shown.
package com.applovin.sdk;

public final class AppLovinAd {

    private final AppLovinAdSize size;

    AppLovinAd(AppLovinAdSize size) {
        this.size = size;
    }

    public AppLovinAdSize getSize() {
        return size;
    }
}
