/*
 * Drives the banner and the positioned ad through DreamPub.gameObserver, and through BannerWrapper
 * and OriAdWrapper built directly, checking which ad view ends up in the overlay. Each test seeds
 * RandomUtil with GameRule.seedRandom so the weighted picks repeat. GameRule.idle or pass lets
 * queued loads finish on the main looper. The overlay holds the banner frame as child 0 and the
 * positioned ad's container as child 1. Load and refresh events are read back from the log with
 * GameRule.logs and count.
 */
package com.garmerex.blast;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.adview.AppLovinAdView;
import com.garmerex.crush.BlastActivity;
import com.garmerex.crush.GameRule;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.help.plugin.DreamPub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BannerAndOriAdTest {
    /**
     * Counted under the AdMob tag to tell whether the positioned ad reloaded after a hide; the
     * Facebook line plays the same part under FacebookAds.
     */
    private static final String ORI_ADMOB_LOADED = "banner YOUR_ADMOB_MEDIUM_ID loaded";
    private static final String ORI_FB_LOADED = "native ad YOUR_FB_NATIVE_ID loaded";

    /** The ad overlay: the banner frame, then the positioned ad's container. */
    private static ViewGroup overlay(BlastActivity activity) {
        // Every test that reads the overlay relies on it being index 1 of the content view; the
        // casts fail if that order changes.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
    }

    @Test
    public void showBannerShowsWeightedPickInBottomFrame() throws Exception {
        // startGame has already passed the 3 s start delay, so the overlay and its banner frame
        // exist here.
        ViewGroup frame = (ViewGroup) overlay(GameRule.startGame().get()).getChildAt(0);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);
        GameRule.seedRandom(12); // draws 66 of 300 (AdMob), then 212 (AppLovin)
        // The first draw, 66, lands in AdMob's share of the 300 weight.
        DreamPub.gameObserver.showBanner();
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof AdView);
        // Each showBanner replaces the frame's one child rather than adding to it, so the count
        // stays 1 while the view type changes.
        DreamPub.gameObserver.showBanner();
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof AppLovinAdView);
    }

    @Test
    public void bannerPickNotLoadedFallsBackToFirstLoaded() throws Exception {
        BlastActivity activity = GameRule.startGame().get();
        // A detached parent keeps this wrapper apart from the activity's own banner; the wrapper
        // puts its frame at the parent's index 0.
        FrameLayout parent = new FrameLayout(activity);
        GameRule.seedRandom(6); // draws 211, 276, 266, 78 of 300: AppLovin three times, AdMob
        BannerWrapper wrapper = new BannerWrapper(activity, parent);
        ViewGroup frame = (ViewGroup) parent.getChildAt(0);
        wrapper.refresh(); // nothing loaded yet: the frame stays empty
        assertEquals(0, frame.getChildCount());
        GameRule.idle(); // AdMob, Facebook, AppLovin load in turn, each refreshing
        List<String> logs = GameRule.logs("BannerWrapper");
        // Traced with the seeded draws: the refresh before any load picks AppLovin (key 2) and
        // shows nothing. AdMob's load draws AppLovin, which has not loaded, so the first loaded
        // network, AdMob (key 0), shows. Facebook's load does the same. AppLovin's load draws
        // AdMob itself.
        assertEquals(List.of("refresh: key=2", "refresh: key=0", "refresh: key=0", "refresh: key=0"),
                logs.subList(logs.size() - 4, logs.size()));
        assertTrue(frame.getChildAt(0) instanceof AdView);
    }

    @Test
    public void bannerAndPositionedAdPassOverAnUnknownType() {
        // UnknownAdTypeActivity names an unknown network at index 1 of every configured list and
        // gives it all the weight, so every weighted pick lands on an index no wrapper can build.
        Activity activity = Robolectric.setupActivity(GameRule.UnknownAdTypeActivity.class);
        FrameLayout parent = new FrameLayout(activity);
        BannerWrapper banner = new BannerWrapper(activity, parent);
        // Both wrappers share one parent: the banner frame goes in at index 0 and the positioned
        // container at index 1, as the checks below read them.
        OriAdWrapper ori = new OriAdWrapper(activity, parent);
        assertFalse(ori.canShow()); // nothing loaded yet
        GameRule.idle(); // each banner that loads refreshes: the pick has none, AdMob stands in
        ori.show(0, 0, 0, 0);
        assertTrue(((ViewGroup) parent.getChildAt(0)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) parent.getChildAt(1)).getChildAt(0) instanceof AdView);
        banner.destory(); // the index with no banner is passed over here too
    }

    @Test
    public void positionedAdShowsOverHiddenBannerAndReloadsOnHide() throws Exception {
        ViewGroup overlay = overlay(GameRule.startGame().get());
        View banner = overlay.getChildAt(0);
        ViewGroup ori = (ViewGroup) overlay.getChildAt(1);
        // The first oriadCanPlay answers false and uses up a one-time decline, so only the second
        // answers true.
        assertFalse(DreamPub.gameObserver.oriadCanPlay());
        assertTrue(DreamPub.gameObserver.oriadCanPlay());
        GameRule.seedRandom(4); // draws 62 of 200: AdMob
        DreamPub.gameObserver.oriadPlay(0, 900, 1080, 500);
        assertEquals(View.VISIBLE, ori.getVisibility());
        assertTrue(ori.getChildAt(0) instanceof AdView);
        // The banner is made INVISIBLE, not GONE, while the positioned ad shows.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // Taken before the hide, so the reload shows as exactly one more loaded line.
        int loads = GameRule.count("AdMob", ORI_ADMOB_LOADED);
        DreamPub.gameObserver.oriadHide();
        // The hide queues AdMob's reload; idle lets its loaded callback run.
        GameRule.idle();
        assertEquals(View.GONE, ori.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(loads + 1, GameRule.count("AdMob", ORI_ADMOB_LOADED));
    }

    @Test
    public void positionedAdDeclineFallbackAndFacebookReuse() throws Exception {
        GameRule.seedRandom(GameRule.ADMOB_START);
        // Built without passing the 3 s start delay, so the next call is made before init.
        BlastActivity activity = Robolectric.buildActivity(BlastActivity.class).setup().get();
        assertFalse(DreamPub.gameObserver.oriadCanPlay()); // before init: uses up the decline
        // Runs the delayed start, after which the loaded positioned ad can play.
        GameRule.pass(3000);
        assertTrue(DreamPub.gameObserver.oriadCanPlay());
        ViewGroup ori = (ViewGroup) overlay(activity).getChildAt(1);
        GameRule.seedRandom(4); // draws 62, 52 of 200: AdMob twice
        DreamPub.gameObserver.oriadPlay(0, 0, 0, 0);
        DreamPub.gameObserver.oriadHide(); // AdMob reloading, not ready
        DreamPub.gameObserver.oriadPlay(0, 0, 0, 0);
        assertTrue(ori.getChildAt(0) instanceof LinearLayout); // Facebook native instead
        int loads = GameRule.count("FacebookAds", ORI_FB_LOADED);
        DreamPub.gameObserver.oriadHide();
        GameRule.idle();
        assertEquals(loads, GameRule.count("FacebookAds", ORI_FB_LOADED)); // loaded < 30 min ago: kept
    }
}
