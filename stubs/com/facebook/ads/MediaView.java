/** Stand-in for the Audience Network's media view: shows a plain placeholder for the native ad. */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import standin.Placeholder;

public class MediaView extends FrameLayout {

    private static final int COLOR = 0xFF3B5998;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        addView(Placeholder.view(getContext(), nativeAd.placementId, COLOR, 0, 0));
    }
}
