/*
 * Base type for the banner providers that BannerWrapper loads, picks and swaps into its frame. It
 * holds the context, the ad id and one OriAdListener, which a subclass calls with true or false
 * when its load ends; canShow is then read to decide whether getAdView may be placed.
 */
package com.garmerex.blast;

import android.content.Context;
import android.view.View;

/**
 * Fb+ admob 横幅实现
 */
public abstract class AbsAdView {
    public static final String TAG = "AbsAdView";

    public interface OriAdListener {
        public void onCallback(boolean isSuccess);
    }

    public OriAdListener mOriAdListener;

    public String adId;

    public Context context;

    public AbsAdView(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void setOriAdListener(OriAdListener adListener) {
        mOriAdListener = adListener;
    }

    /**
     * 获取广告view
     */
    protected abstract View getAdView();

    /**
     * 加载广告
     */
    protected abstract void load();

    /**
     * 显示
     */
    protected abstract void show();

    /**
     * 隐藏
     */
    protected abstract void  hide();

   protected abstract boolean canShow();

    /**
     * Does nothing here; the AppLovin and Facebook banners override it to destroy their SDK view.
     */
    protected void destory() {

    }

}
