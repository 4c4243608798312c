/*
 * Checks InterstitialAd's readiness cycle: show does nothing before loadAd, a load makes the ad
 * ready, one show opens a dialog and uses the readiness up, and destroy drops a pending load.
 * Failures reach the listener.
 */
package com.elvirio.ad.interstitialAd;

import android.app.Activity;
import android.app.Dialog;

import com.garmerex.crush.GameRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> fails = new ArrayList<>();

    @Test
    public void loadedAdShowsOnceAndDestroyEndsIt() {
        InterstitialAd ad = new InterstitialAd(activity, "i1");
        // Shown before any load, so no dialog appears.
        ad.show();
        assertNull(ShadowDialog.getLatestDialog());
        ad.loadAd();
        assertTrue(ad.isReady());
        ad.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // A shown ad must be loaded again before it is ready.
        assertFalse(ad.isReady());
        ad.loadAd();
        // destroy after a fresh load leaves the ad unready, so the next show opens no new dialog.
        ad.destroy();
        assertFalse(ad.isReady());
        ad.show();
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void lostContextOrEmptyIdAnswersOnADFail() {
        InterstitialAd lost = new InterstitialAd(null, "i1");
        lost.setInterstitialAdListener(fails::add);
        lost.loadAd();
        // A null context fails at once, before any idle.
        assertEquals(List.of("empty contenxt"), fails);
        InterstitialAd empty = new InterstitialAd(activity, "");
        empty.setInterstitialAdListener(fails::add);
        empty.loadAd();
        // An empty id fails only after the main looper runs.
        GameRule.idle();
        assertEquals(List.of("empty contenxt", "empty placementId"), fails);
        assertFalse(empty.isReady());
    }
}
