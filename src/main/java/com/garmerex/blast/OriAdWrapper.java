/*
 * Manages a banner slot anchored to the bottom of a parent layout, filled from AdMob banners and
 * Facebook native banners described by three parallel resource arrays. The constructor adds a
 * hidden full-width container to the parent and creates one view per supported type, keyed by its
 * index. Each view is queued in loadBasket, and reload drains that queue. show picks an index
 * through AdWeight, falls back to the first other ready view, and places the chosen view in the
 * container. hide and refresh queue the shown view for a fresh load. A view whose load reports
 * failure is queued again and loaded on the next reload.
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
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class OriAdWrapper {

    private SparseArray<AbsAdView> mOriAds = new SparseArray<>();
    /**
     * Index of the view now in the container, or -1 when no view has been shown since the last
     * refresh.
     */
    private int currentIndex = -1;
    /**
     * Views waiting for load(). Capacity is adIds.length, and offer on a full queue returns false
     * without queuing the view.
     */
    private BlockingQueue<AbsAdView> loadBasket;
    private AdWeight mAdWeight;
    private String[] adIds;
    private String[] types;
    private FrameLayout mAdContainer;
    private Activity mActivity;
    private FrameLayout mParentLayout;

    public OriAdWrapper(Activity context, FrameLayout parentLayout) {
        this.mActivity = context;
        this.mParentLayout = parentLayout;
        init();
    }

    private void init() {
        mAdContainer = new FrameLayout(mActivity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        mParentLayout.addView(mAdContainer, lp);
        Resources resources = mActivity.getResources();
        final int[] adWeights = resources.getIntArray(R.array.ori_ad_weights);
        mAdWeight = new AdWeight(adWeights);
        adIds = resources.getStringArray(R.array.ori_ad_ids);
        types = resources.getStringArray(R.array.ori_ad_types);
        loadBasket = new LinkedBlockingQueue<>(adIds.length);
        initAdView();
        mAdContainer.setVisibility(View.GONE);
    }

    private void initAdView() {
        for (int i = 0; i < adIds.length; i++) {
            addAdView(i);
        }
        reload();
    }

    public void refresh() {
        if (currentIndex != -1) {
            AbsAdView item = mOriAds.get(currentIndex);
            // The shown view is queued so that the next reload loads it again before it is reused.
            adLoadBasket(item);
            currentIndex = -1;
        }
        reload();
    }

    /**
     * push ad view to basket for load
     *
     * @param adView ad view to queue
     */
    private void adLoadBasket(AbsAdView adView) {
        // contains stops a view from being queued twice, for example when a failed load has
        // already put it back.
        if (!loadBasket.contains(adView)) {
            loadBasket.offer(adView);
        }
    }

    /**
     * Types other than admob and facebook_native add nothing, so mOriAds has no key i and get(i)
     * returns null.
     */
    private void addAdView(int i) {
        if (types[i].equals("admob")) {
            final AdmobBanner admobBanner = new AdmobBanner(mActivity, adIds[i], new AdSize(AdSize.FULL_WIDTH, 250));
            admobBanner.setOriAdListener(new AbsAdView.OriAdListener() {
                @Override
                public void onCallback(boolean isSuccess) {
                    if (!isSuccess) {
                        // A failed load puts the view back in the queue. It loads again only on
                        // the next reload, which comes from canShow, refresh or hide.
                        loadBasket.offer(admobBanner);
                    }
                }
            });
            mOriAds.append(i, admobBanner);
            loadBasket.offer(admobBanner);
        } else if (types[i].equals("facebook_native")) {
            final FacebookNativeBanner facebookBanner = new FacebookNativeBanner(mActivity, adIds[i], NativeAdView.Type.HEIGHT_300);
            facebookBanner.setOriAdListener(new AbsAdView.OriAdListener() {
                @Override
                public void onCallback(boolean isSuccess) {
                    if (!isSuccess) {
                        loadBasket.offer(facebookBanner);
                    }
                }
            });
            mOriAds.append(i, facebookBanner);
            loadBasket.offer(facebookBanner);
        }
    }

    public boolean canShow() {
        // reload is posted to the UI thread and runs at once if already on it. The readiness check
        // below does not wait for it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
        for (int i = 0; i < adIds.length; i++) {
            AbsAdView item = mOriAds.get(i);
            if (item != null && item.canShow()) {
                return true;
            }
        }
        return false;
    }

    public void reload() {
        // Drains the queue, calling load once per queued view. poll can return null if the queue
        // empties meanwhile, which is why null is checked.
        while (!loadBasket.isEmpty()) {
            AbsAdView absAdView = loadBasket.poll();
            if (absAdView != null)
                absAdView.load();
        }
    }

    public void show(int x, int y, int width, int height) {
        int index = mAdWeight.nextRondom();
        AbsAdView adView = mOriAds.get(index);
        //check canShow
        if (adView == null || !adView.canShow()) {
            for (int i = 0; i < adIds.length; i++) {
                if (index != i) {
                    adView = mOriAds.get(i);
                    if (adView != null && adView.canShow()) {
                        index = i;
                        break;
                    }
                }
            }
        }
        // Checked again because, when the loop finds nothing, adView is the last one tried. In
        // that case the container and currentIndex stay as they were.
        if (adView != null && adView.canShow()) {
            mAdContainer.setVisibility(View.VISIBLE);
            // The previous view is removed first, since the container holds one ad at a time.
            mAdContainer.removeAllViews();
            mAdContainer.addView(adView.getAdView());
            currentIndex = index;
        }
    }

    public void hide() {
        mAdContainer.setVisibility(View.GONE);
        refresh();
    }

    public void destory() {
        loadBasket.clear();
        // Every stored value is non-null, because addAdView appends only for the two known types.
        for (int i = 0, size = mOriAds.size(); i < size; i++) {
            AbsAdView item = mOriAds.valueAt(i);
            item.destory();
        }
    }
}
