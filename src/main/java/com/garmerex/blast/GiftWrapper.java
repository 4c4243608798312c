/*
 * Holds a set of rewarded gift ads built from three parallel resource arrays (weights, ids, types)
 * and routes show requests and lifecycle events to them. The constructor reads the arrays and
 * creates one ad per id index, stored in a SparseArray under that index. canShow reports whether
 * any slot is ready. show picks a slot through AdWeight and falls back to another ready slot.
 * onPause, onResume and onDestroy forward to every non-null slot in index order.
 */
package com.garmerex.blast;

import android.app.Activity;
import android.content.res.Resources;
import android.util.SparseArray;

import com.valtedor.toycrush.free.R;

public class GiftWrapper {

    /**
     * Keyed by position in gift_ad_ids, so key i pairs adIds[i] with types[i].
     */
    private SparseArray<AbsGiftAd> giftAds=new SparseArray<>();

    private AdWeight mAdWeight;

    private String[] adIds = null;

    /**
     * Must be at least as long as adIds, because addGiftAd reads types[i] for every id index.
     */
    private String[] types = null;

    private Activity mActivity;

    public GiftWrapper(Activity mActivity) {
        this.mActivity = mActivity;
        init();
    }

    private void init() {
        Resources resources = mActivity.getResources();
        // The weights go to AdWeight, and its nextRondom result is used in show as a key into
        // giftAds.
        final int[] adWeights = resources.getIntArray(R.array.gift_ad_weights);
        mAdWeight = new AdWeight(adWeights);
        adIds = resources.getStringArray(R.array.gift_ad_ids);
        types = resources.getStringArray(R.array.gift_ad_types);

        initAd();
    }

    private void initAd() {
        for (int i = 0; i < adIds.length; i++) {
            addGiftAd(i);
        }
    }

    /**
     * Any type other than vungle, unity or ironsource stores null under key i, which the other
     * methods pass over.
     */
    private void addGiftAd(int i) {
        AbsGiftAd giftAd = null;
        if (types[i].equals("vungle")) {
            giftAd = new VungleGift(mActivity,adIds[i]);
        } else if (types[i].equals("unity")) {
            giftAd=new UnityGift(mActivity,adIds[i]);
        } else if (types[i].equals("ironsource")) {
            giftAd=new IronSourceGift(mActivity,adIds[i]);
        }
        giftAds.append(i,giftAd);
    }

    /**
     * Stops at the first ready slot. Returns false when the id array is empty or no slot is ready.
     */
    public boolean canShow(){
        for (int i = 0; i < adIds.length; i++) {
            AbsGiftAd giftAd=giftAds.get(i);
            if (giftAd != null && giftAd.canShow()) {
                return true;
            }
        }
        return false;
    }

    /**
     * If the weighted pick cannot show, the first other entry that can is used instead. When none
     * can, the last entry tried is shown anyway and its result is returned (false for none).
     */
    public boolean show() {
        // A key outside 0..adIds.length-1 makes SparseArray.get return null, so the fallback loop
        // below runs.
        int key=mAdWeight.nextRondom();
        LOG.d("AbsGiftAd","show:key ="+key);
        AbsGiftAd giftAd=giftAds.get(key);
        //check canShow
        if (giftAd == null || !giftAd.canShow()) {
            // Example: key 1 is not ready and slot 0 is ready, so the loop breaks at 0 and slot
            // 0's ad is shown.
            for (int i = 0; i < adIds.length; i++) {
                if (key!=i) {
                    giftAd=giftAds.get(i);
                    if (giftAd != null && giftAd.canShow()) {
                        break;
                    }
                }
            }
        }
        return giftAd != null && giftAd.show();
    }

    public void onPause() {
        for (int i = 0; i < adIds.length; i++) {
            AbsGiftAd giftAd=giftAds.get(i);
            if (giftAd != null) giftAd.onPause();
        }
    }

    public void onResume() {
        for (int i = 0; i < adIds.length; i++) {
            AbsGiftAd giftAd=giftAds.get(i);
            if (giftAd != null) giftAd.onResume();
        }
    }

    public void onDestroy() {
        for (int i = 0; i < adIds.length; i++) {
            AbsGiftAd giftAd=giftAds.get(i);
            if (giftAd != null) giftAd.onDestroy();
        }
    }
}
