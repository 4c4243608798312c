/*
 * Abstract layout base for a native ad view. Subclasses define how an ad view is added and how the
 * view is torn down. This class keeps a single call-to-action view, which is set through a final
 * method and read back.
 */
package com.elvirio.ad.nativead;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvirio.util.NotProguard;

@NotProguard
public abstract class NativeAdView extends RelativeLayout {


    private View actionView;

    public NativeAdView(Context context) {
        super(context);
    }


    public abstract void addAdView(View adiew);


    public View getActionView() {
        return actionView;
    }

    public final void setCallToActionView(View actionView) {
        this.actionView = actionView;
    }

    public abstract void destroy();


}
