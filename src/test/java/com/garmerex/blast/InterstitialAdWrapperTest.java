/*
 * Starts the four start-ad paths of InterstitialAdWrapper: AdMob, the Facebook interstitial,
 * IronSource and the Facebook native splash. Robolectric's clock is advanced before each load
 * answers. A load that answers within five seconds of its start shows the ad. One answering later
 * only logs a time-out under the splash tag, while the ad itself still loads.
 */
package com.garmerex.blast;

import android.app.Activity;
import android.app.Dialog;

import com.garmerex.crush.GameRule;
import com.valtedor.toycrush.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's classes are instrumented so that their System.currentTimeMillis follows Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.garmerex.blast")
public class InterstitialAdWrapperTest {
    /**
     * IronSource's show line; if it is missing, the late ad was loaded but never shown.
     */
    private static final String SHOW_IRONSOURCE = "show interstitial DefaultRewardedVideo";

    /** Starts each of the four ads with id in turn, its load answering loadMillis later. */
    private static void startAds(String id, long loadMillis) throws Exception {
        // startGame also runs the game's own start ad; the four started below are checked on top
        // of its logs.
        Activity activity = GameRule.startGame().get();
        InterstitialAdWrapper.startAdmob(activity, id);
        // Each ad is loaded before the next one starts, so every ad measures its own delay from
        // its own start.
        loadAfter(loadMillis);
        InterstitialAdWrapper.startFB(activity, id);
        loadAfter(loadMillis);
        InterstitialAdWrapper.startIronSource();
        loadAfter(loadMillis);
        InterstitialAdWrapper.startFBNative(activity, id);
        loadAfter(loadMillis);
    }

    private static void loadAfter(long millis) {
        // The clock moves first, so the load callback that idle then runs sees millis elapsed
        // since the start.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        GameRule.idle();
    }

    @Test
    public void adLoadedWithinFiveSecondsShows() throws Exception {
        // 5000 ms is exactly on the limit and still shows, so the limit itself is allowed.
        startAds("early", 5000);
        assertTrue(GameRule.logs("AdMob").contains("interstitial early shown"));
        assertTrue(GameRule.logs("FacebookAds").contains("interstitial early displayed"));
        assertTrue(GameRule.logs("IronSource").contains(SHOW_IRONSOURCE));
        Dialog splash = ShadowDialog.getLatestDialog();
        assertEquals("SplashFbNativeAdDialog", splash.getClass().getSimpleName());
        splash.findViewById(R.id.splash_sikp).performClick(); // also stops its countdown
        assertFalse(splash.isShowing());
    }

    @Test
    public void adLoadedLaterDoesNotShow() throws Exception {
        // 5001 ms, one past the limit, for each of the four ads.
        startAds("late", 5001);
        // Exactly four time-outs, one per ad, and no other splash log.
        assertEquals(Collections.nCopies(4, "onAdLoaded: time out"), GameRule.logs("splash"));
        assertFalse(GameRule.logs("IronSource").contains(SHOW_IRONSOURCE));
        List<String> logs = GameRule.logs("AdMob");
        assertTrue(logs.contains("interstitial late loaded"));
        assertFalse(logs.contains("interstitial late shown"));
        assertFalse(GameRule.logs("FacebookAds").contains("interstitial late displayed"));
    }
}
