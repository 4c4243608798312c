/*
 * Base for an ad with load, a canShow check and a boolean show, plus pause, resume and destroy
 * hooks; results reach the protected Callback.
 */
package com.garmerex.blast;

public abstract class AbsGiftAd {
    public static final String  TAG="AbsGiftAd";
    protected Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public abstract boolean canShow();
    public abstract boolean show();
    public abstract void load();

    public interface Callback {
        void onCallback(boolean s);
    }

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();
}
