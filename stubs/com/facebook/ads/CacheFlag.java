/** Stand-in for the Audience Network's interstitial cache flag; nothing is cached here. */
package com.facebook.ads;

public enum CacheFlag {
    ALL
}
