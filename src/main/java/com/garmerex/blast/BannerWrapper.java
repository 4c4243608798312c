/*
 * Runs a bottom banner that rotates between the ad providers listed in resources. The constructor
 * attaches a bottom-aligned frame to the given layout, builds one banner per index of known type,
 * queues them all and loads them. A banner's success callback triggers refresh, which makes a
 * weighted pick and places that view in the frame. A failure puts the banner back in the queue,
 * and the queue is drained again by reload, which show also runs.
 */
package com.garmerex.blast;

import android.app.Activity;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valtedor.toycrush.free.R;
import com.google.android.gms.ads.AdSize;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BannerWrapper {
    private static final String TAG = "BannerWrapper";


    private FrameLayout mParentLayout;
    private FrameLayout mBannerFrameLayout;

    private SparseArray<AbsAdView> mBannerViews = new SparseArray<>();

   private String[] adIds = null;
    private String[] types = null;
    /**
     * Holds banners waiting to load. Its capacity is the number of ad ids, which is enough because
     * each banner is queued at most once.
     */
    private BlockingQueue<AbsAdView> loadBasket;

    private AdWeight mAdWeight;
    private Activity mActivity;

    public BannerWrapper(Activity activity, FrameLayout frameLayout) {
        mActivity = activity;
        mParentLayout = frameLayout;
        initBanner();
    }

    private void initBanner() {
        // The frame spans the width, wraps its height and sits at the parent's bottom. Banners are
        // swapped inside it, so hide and show act on the frame, not on each banner.
        mBannerFrameLayout = new FrameLayout(mActivity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        mParentLayout.addView(mBannerFrameLayout, lp);
        Resources resources = mActivity.getResources();
        // The ids, types and weights arrays are read by index. An index of an unknown type has no
        // banner, and refresh passes it over.
        mAdWeight = new AdWeight(resources.getIntArray(R.array.banner_ad_weights));
        adIds = resources.getStringArray(R.array.banner_ad_ids);
        types = resources.getStringArray(R.array.banner_ad_types);
        loadBasket = new LinkedBlockingQueue<>(adIds.length);
        initAdView();
    }

    private void initAdView() {
        for (int i = 0; i < adIds.length; i++) {
            addAdView(i);
        }
        reload();
    }

    private void addAdView(final int key) {
        if(types[key].equals("admob")){

           // FULL_WIDTH takes the screen width, with a 60 dp height.
           final AdmobBanner admobBanner = new AdmobBanner(mActivity, adIds[key], new AdSize(AdSize.FULL_WIDTH, 60));
            admobBanner.setOriAdListener(new AbsAdView.OriAdListener() {
                @Override
                public void onCallback(boolean isSuccess) {
                    // On failure the banner goes back in the queue for the next reload; on success
                    // refresh can pick it at once.
                    if(!isSuccess){
                        adLoadBasket(admobBanner);
                    }else{
                        refresh();
                    }
                }
            });
            mBannerViews.append(key, admobBanner);
            loadBasket.offer(admobBanner);
        }else  if(types[key].equals("facebook")){

            final FacebookBanner fbBanner = new FacebookBanner(mActivity, adIds[key], com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            fbBanner.setOriAdListener(new AbsAdView.OriAdListener() {
                @Override
                public void onCallback(boolean isSuccess) {
                    if(!isSuccess){
                        adLoadBasket(fbBanner);
                    }else{
                        refresh();
                    }
                }
            });
            mBannerViews.append(key, fbBanner);
            loadBasket.offer(fbBanner);
        }else  if(types[key].equals("applovin")){
            final ApplovinBanner applovinBanner = new ApplovinBanner(mActivity, adIds[key]);
            applovinBanner.setOriAdListener(new AbsAdView.OriAdListener() {
                @Override
                public void onCallback(boolean isSuccess) {
                    if(!isSuccess){
                        adLoadBasket(applovinBanner);
                    }else {
                        refresh();
                    }

                }
            });
            mBannerViews.append(key, applovinBanner);
            loadBasket.offer(applovinBanner);
        }

    }

    public void reload() {

        // Polls until the queue is empty, starting each banner's load; banners that a failure
        // callback queues again are loaded by whichever reload drains the queue next.
        while (!loadBasket.isEmpty()) {
            AbsAdView absAdView = loadBasket.poll();
            if (absAdView != null)
                absAdView.load();
        }
    }

    /**
     * 未加入则加入
     *
     * @param view
     */
    private void adLoadBasket(AbsAdView view) {
        // The contains check keeps a banner from being queued twice, which also keeps offers
        // within the queue's fixed capacity.
        if (!loadBasket.contains(view)) {
            loadBasket.offer(view);
        }
    }
 
    public void refresh() {
        // Example with two banners: if the draw gives 1 but banner 1 has not loaded, the loop
        // skips index 1 and takes index 0 if it can show. If no banner can show, the frame keeps
        // whatever it already held.
        int key = mAdWeight.nextRondom();
        AbsAdView view = mBannerViews.get(key);
        if (view == null || !view.canShow()) {
            for (int i = 0; i < adIds.length; i++) {
                if (key != i) {
                    view = mBannerViews.get(i);
                    if (view != null && view.canShow()) {
                        key = i;
                        break;
                    }
                }
            }
        }
        LOG.d(TAG, "refresh: key=" + key);
        if (view != null && view.canShow()) {
           // A view can have only one parent, so the frame is emptied before adding; this also
           // lets the same banner be added again when it is drawn again.
           mBannerFrameLayout.removeAllViews();
            mBannerFrameLayout.addView(view.getAdView());
        }
    }

    public void hide() {
        // INVISIBLE keeps the frame's space in the layout.
        mBannerFrameLayout.setVisibility(View.INVISIBLE);
    }

    public void show() {
       mBannerFrameLayout.setVisibility(View.VISIBLE);
        reload();
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void destory() {
        // Clearing first means that a reload called afterwards finds nothing already queued.
        loadBasket.clear();
        for (int i = 0; i < mBannerViews.size(); i++) {
            AbsAdView view = mBannerViews.valueAt(i);
            view.destory();
        }
    }
}
