/** Stand-in for the Audience Network's native ad view: only its Type, which callers pass along. */
package com.facebook.ads;

public class NativeAdView {

    private NativeAdView() {
    }

    public enum Type {
        HEIGHT_300
    }
}
