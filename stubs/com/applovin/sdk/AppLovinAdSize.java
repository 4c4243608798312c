// Stand-in for AppLovin's ad sizes; a height below 1 dp means full screen.
package com.applovin.sdk;

public final class AppLovinAdSize {

    public static final AppLovinAdSize BANNER = new AppLovinAdSize("BANNER", 50);
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize("INTERSTITIAL", -1);

    private final String label;
    private final int height;

    private AppLovinAdSize(String label, int height) {
        this.label = label;
        this.height = height;
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return label;
    }
}
