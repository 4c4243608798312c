/*
 * Adapts the shared VunglePub instance to the AbsGiftAd interface that GiftWrapper drives. The
 * constructor initializes it with part 0 of the ';'-split id and attaches a listener that only
 * logs. canShow and show ask isAdPlayable, and show plays an ad only when one is playable. onPause
 * and onResume forward to the SDK, and onDestroy detaches the listener.
 */
package com.garmerex.blast;

import android.content.Context;
import android.util.Log;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VungleGift extends AbsGiftAd {

    final VunglePub mVunglePub = VunglePub.getInstance();
    final String placementIdForLevel;

    public VungleGift(Context context, String placementId) {
        String[] parts=placementId.split(";");
        placementIdForLevel=parts[0];
        // vungleDefaultListener is already set here, because Java runs field initializers before
        // the constructor body wherever they appear in the class. An id with no ';' splits into
        // one part, so parts[0] is the whole string and no exception occurs.
        mVunglePub.setEventListeners(vungleDefaultListener);
        mVunglePub.init(context, parts[0]);
    }

    @Override
    public void load() {

    }

    @Override
    public boolean show() {
        // Returns true only when an ad was playable and playAd was called; GiftWrapper.show passes
        // this result on.
        if (mVunglePub.isAdPlayable()) {
            mVunglePub.playAd();
            return true;
        }
        return false;
    }

    @Override
    public boolean canShow() {
        Log.d("AbsGiftAd","canShow: ");
        return mVunglePub.isAdPlayable();
    }

    @Override
    public void onDestroy() {
        // Detaches the same listener instance that was added in the constructor.
        mVunglePub.removeEventListeners(vungleDefaultListener);
    }

    @Override
    public void onPause() {
        mVunglePub.onPause();
    }

    @Override
    public void onResume() {
        mVunglePub.onResume();
    }

    private EventListener vungleDefaultListener = new EventListener() {
        @Override
        public void onAdEnd(boolean b, boolean b1) {
            Log.d("AbsGiftAd","onAdEnd: ");
        }

        @Override
        public void onAdStart() {
            Log.d("AbsGiftAd","onAdStart: ");
        }

        @Override
        public void onAdUnavailable(String s) {
            Log.d("AbsGiftAd","onAdUnavailable: ");
        }

        @Override
        public void onAdPlayableChanged(boolean b) {
            Log.d("AbsGiftAd","onAdPlayableChanged: ");
        }
    };
}
