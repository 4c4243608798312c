/*
 * Loads and shows an interstitial ad for one placement. The context is held weakly. On loadAd the
 * object gets an IInterstitialEvent from the ShellInterface with the placement and listener, and
 * starts its load. show and isReady then defer to that event. show before a load, or while the
 * event is not ready, does nothing.
 */
package com.elvirio.ad.interstitialAd;

import android.content.Context;

import com.elvirio.ad.base.Ad;
import com.elvirio.ad.interstitialAd.event.IInterstitialEvent;
import com.elvirio.interfaces.ShellInterface;
import com.elvirio.shell.utils.LoadDex;
import com.elvirio.util.NotProguard;

import java.lang.ref.WeakReference;

@NotProguard
public class InterstitialAd implements Ad {

    private final String TAG = "InterstitialAd";


    /**
     * Held weakly so this object does not keep the context alive; loadAd reports a failure once it
     * has been collected.
     */
    private WeakReference<Context> contextWeakReference;

    private String placementId;
    private InterstitialAdListener listener;

    private int type;

    private IInterstitialEvent interstitialEvent;


    public InterstitialAd(Context context, String placementId) {
        contextWeakReference = new WeakReference<>(context);
        this.placementId = placementId;
    }


    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        // The context is checked first, and a missing one is reported to the listener as "empty
        // contenxt".
        if (contextWeakReference == null || contextWeakReference.get() == null) {
            if (listener != null) {
                listener.onADFail("empty contenxt");
            }
            return;
        }
        LoadDex loadDex = LoadDex.getInstance(contextWeakReference.get());
        if (loadDex == null) {
            // A null LoadDex returns without notifying the listener.
            return;
        }
        ShellInterface si = loadDex.getInterface();
        if (si == null) {
            if (listener != null) {
                listener.onADFail("empty ShellInterface");
            }
            return;
        }
        // The listener is captured here, so setInterstitialAdListener must be called before loadAd
        // for the event to use it.
        interstitialEvent = si.getInterstitialEvent(contextWeakReference.get(), placementId, listener);
        if (interstitialEvent == null) {
            return;
        }
        interstitialEvent.load();
    }


    /**
     * This is silent when nothing is loaded or the ad is not ready, so callers that need to know
     * should check isReady first.
     */
    public void show() {
        if (interstitialEvent != null) {
            if (interstitialEvent.isReady()) {
                interstitialEvent.show();
            }
        }
    }

    public boolean isReady() {
        return interstitialEvent != null && interstitialEvent.isReady();
    }


    @Override
    public void destroy() {
        listener = null;
        if (interstitialEvent != null) {
            // Nulling the event makes show and isReady inert after destroy, and a second destroy
            // becomes a no-op.
            interstitialEvent.destory();
            interstitialEvent = null;
        }
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
