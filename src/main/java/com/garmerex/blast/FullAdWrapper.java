/*
 * Builds one full-screen ad per configured slot from resource arrays of ids and types, and keeps
 * them in a SparseArray keyed by slot index. loadBasket queues ads waiting to load. load drains it
 * by calling loadAd on each ad, first refilling it with every ad if it was empty, and a failed
 * load puts that ad back in. show picks a slot through AdWeight and then tries the other slots in
 * index order. isShowing follows the shown and closed callbacks.
 */
package com.garmerex.blast;

import android.app.Activity;
import android.content.res.Resources;
import android.util.SparseArray;

import com.valtedor.toycrush.free.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class FullAdWrapper {
    private SparseArray<AbsFullAd> mFullAds = new SparseArray<>();
    /**
     * Parallel arrays indexed by slot; the types array must be at least as long as adIds.
     */
    private String[] adIds = null, types = null;
    private String facebookNativeFullStyle0 = null;
    private BlockingQueue<AbsFullAd> loadBasket;
    private AdWeight mAdWeight;
    private Activity mActivity;
    private boolean isShowing = false;
    private static final String TAG = "FullAdWrapper";
    public FullAdWrapper(Activity mActivity) {
        this.mActivity = mActivity;
        initFullAd();
    }

    private void initFullAd() {
        Resources res = mActivity.getResources();
        // init weight
        mAdWeight = new AdWeight(res.getIntArray(R.array.full_ad_weights));
        adIds = res.getStringArray(R.array.full_ad_ids);
        types = res.getStringArray(R.array.full_ad_types);
        facebookNativeFullStyle0 = res.getString(R.string.facebook_native_full_style0);
        // Capacity equals the slot count, and adLoadBasket skips ads already queued, so each ad
        // appears at most once.
        loadBasket = new LinkedBlockingQueue<>(adIds.length);
        for (int i = 0; i < adIds.length; i++) {
            // Each initAd ends with load, so earlier slots start loading while later ones are
            // still being built.
            initAd(i);
        }
        // The queue is empty by now, so this re-queues every ad and calls loadAd on each once
        // more; the ads' own guards decide whether a new request starts.
        load();
    }

    private void initAd(int index) {
        AbsFullAd fullAd = null;
        // An unrecognised type leaves fullAd null, so that index gets no entry in mFullAds.
        if (types[index].equals("admob")) {
            fullAd = new FullAdmobInterstitialAd(mActivity, adIds[index]);
        } else if (types[index].equals("facebook_native")) {
            int style = 0;
            // A substring test on the whole style string: if the id occurs anywhere in it, the ad
            // uses style 1, otherwise 0.
            if (facebookNativeFullStyle0.contains(adIds[index])) {
                style = 1;
            }
            fullAd = new FacebookNativeFullAd(mActivity, adIds[index], style);
        } else if (types[index].equals("facebook")) {
            fullAd = new FullFacebookInterstitialAd(mActivity, adIds[index]);
        } else if (types[index].equals("ironsource")) {
            fullAd = new FullIronSourceInterstitialAd(mActivity, adIds[index]);
        } else if (types[index].equals("applovin")) {
            fullAd = new FullAppLovinAd(mActivity, adIds[index]);
        }
        LOG.d(TAG, "initAd: " + adIds[index]);
        if (fullAd != null) {
            final AbsFullAd ad = fullAd;
            fullAd.setFullAdListener(new FullAdListener() {
                @Override
                public void onAdFailed() {
                    super.onAdFailed();
                    // Re-queues the failed ad so the next load call retries it.
                    adLoadBasket(ad);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    isShowing = false;
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    isShowing = true;
                }
            });
            mFullAds.append(index, fullAd);
            adLoadBasket(fullAd);
        }
        load();
    }

    private void adLoadBasket(AbsFullAd ad) {
        if (!loadBasket.contains(ad)) {
            loadBasket.offer(ad);
        }
    }

    public void load() {
        // An empty queue means nothing is pending, so every ad is queued again; an ad that is
        // still loaded and fresh returns from loadAd without a request.
        if (loadBasket.isEmpty()) {
            for (int i = 0; i < mFullAds.size(); i++) {
                adLoadBasket(mFullAds.valueAt(i));
            }
        }
        while (!loadBasket.isEmpty()) {
            // poll returns null on an empty queue, hence the check.
            AbsFullAd ad = loadBasket.poll();
            if (ad != null) {
                ad.loadAd();
            }
        }
    }

    public boolean canShow() {
        // load is posted to the activity's UI thread and the loop below does not wait for it, so
        // its answer reflects each ad's state before that load.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
        for (int i = 0; i < mFullAds.size(); i++) {
            if (mFullAds.valueAt(i).canShow()){
                return true;
            }
        }
        return false;
    }

    public void show() {
        // Try the weighted pick first, then every other index in order until one ad shows. An index
        // of an unknown type has no ad and is passed over.
        int key = mAdWeight.nextRondom();
        boolean shown = mFullAds.get(key) != null && mFullAds.get(key).showAd();
        if (!shown) {
            for (int i = 0; i < adIds.length; i++) {
                if (key != i){
                    if (mFullAds.get(i) != null && mFullAds.get(i).showAd()){
                        break;
                    }
                }
            }
        }
    }

    public void destory() {
        loadBasket.clear();
        // Assumes every entry has a value; the size is read once before the loop.
        for (int i = 0, size = mFullAds.size(); i < size; i++) {
            mFullAds.valueAt(i).destory();
        }
    }
}
