/** Stand-in for the Audience Network's AdChoices icon: a small plain label. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    private static final int COLOR = 0xFF3B5998;

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTextColor(Color.WHITE);
        setBackgroundColor(COLOR);
    }
}
