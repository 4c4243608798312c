/*
 * Base for a full-screen ad that keeps its context, ad id and listener in package-private fields,
 * while subclasses supply loading, the canShow check, showing and teardown.
 */
package com.garmerex.blast;

import android.content.Context;

public abstract class AbsFullAd {
    String adId;
    Context context;
    FullAdListener mFullAdListener;
    public AbsFullAd(Context context,String adId){
        this.context= context;
        this.adId = adId;
    }

    public abstract boolean canShow();

    public abstract boolean showAd();

    public abstract void loadAd();

    public abstract void destory();

    public void setFullAdListener(FullAdListener l){
        mFullAdListener = l;
    }

}
