/** Stand-in for the AdMob SDK's banner size in dp; FULL_WIDTH as width means the parent's width. */
package com.google.android.gms.ads;

public class AdSize {

    public static final int FULL_WIDTH = -1;

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
