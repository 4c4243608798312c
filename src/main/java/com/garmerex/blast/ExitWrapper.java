/*
 * Static facade over one instance that preloads a Facebook native ad for the exit dialog. init
 * must run before loadAd, show or destory, because they all call through the stored instance; the
 * constructor starts the first load. A loaded ad is passed to the dialog, and dismissing the
 * dialog marks it used so the next load may replace it.
 */
package com.garmerex.blast;

import android.app.Activity;
import android.content.DialogInterface;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

public class ExitWrapper {
    private static final String TAG = "ExitWrapper";

    private static ExitWrapper mInstance ;
    private boolean mLoading = false;
    private boolean mSuccess = false;
    private NativeAd mNativeAd;

    /**
     * Counts successful loads; the dismiss handler resets it and starts a new load only once it is
     * above 2.
     */
    private int count = 0;//记录加载成功次数

    private Activity mActivity;
    private ExitWrapper(Activity activity){
        mActivity = activity;
        loadNativeAd();
    }

    private static ExitWrapper getInstance() {
        return mInstance;
    }

    public void loadNativeAd() {
        // Returns while an ad is ready or a load is in flight, so repeated calls start at most one
        // request.
        if (mSuccess || mLoading) {
            return;
        }
        mSuccess = false;
        mLoading = true;
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        mNativeAd = new NativeAd(mActivity, "YOUR_FACEBOOK_PLACEMENT_ID");
        mNativeAd.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                LOG.d(TAG, "onError: ");
                mSuccess = false;
                mLoading = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LOG.d(TAG, "onAdLoaded: ");
                mSuccess = true;
                mLoading = false;
                count++;
            }

            @Override
            public void onAdClicked(Ad ad) {
                LOG.d(TAG, "onAdClicked: ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LOG.d(TAG, "onLoggingImpression: ");
            }
        });

        mNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    private void showAd(ExitDialog.ExitListener listener) {
        NativeAd nativeAd = null;
        // Only a ready ad is passed; with null the dialog hides its ad area.
        if(mSuccess&&mNativeAd!=null){
            nativeAd = mNativeAd;
        }
        ExitDialog dialog = new ExitDialog(mActivity,nativeAd);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mSuccess = false;
                // Example: after three successful loads count is 3, so this dismissal sets it to 0
                // and loads again. With count at 1 or 2, mSuccess is still cleared, but a new load
                // waits for an explicit loadAd.
                if(count>2){
                    count = 0;
                    loadAd();
                }
            }
        });
        dialog.setExitListener(listener);
        dialog.show();
    }



    public static void init(Activity activity){
        mInstance = new ExitWrapper(activity);
    }
    public static void loadAd(){
        getInstance().loadNativeAd();
    }

    public static void show(ExitDialog.ExitListener listener) {
        getInstance().showAd(listener);
    }

    public static void destory() {
        ExitWrapper exitWrapper = getInstance();
        // Destroys the current ad and drops the static instance, with its activity, until the
        // next init.
        if(exitWrapper.mNativeAd!=null){
            exitWrapper.mNativeAd.destroy();
        }
        mInstance = null;
    }
}
