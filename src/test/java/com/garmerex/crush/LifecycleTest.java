/*
 * Checks how BlastActivity passes lifecycle calls on. Once the start has run, pause and resume
 * reach Vungle, IronSource and analytics, and destroy empties the banner and signs out. Before the
 * start, only analytics follows the lifecycle. It also checks one-time analytics events:
 * SecendLaunch is logged once 24 hours after the first resume's stored stamp, and HasFaceBook or
 * HasNoFaceBook is logged once, depending on whether the Facebook package is installed.
 */
package com.garmerex.crush;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.help.plugin.DreamPub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void pauseAndResumeReachTheSdks() throws Exception {
        ActivityController<BlastActivity> game = GameRule.startGame();
        // Cleared so that the lists below hold only what this pause logged.
        ShadowLog.clear();
        game.pause();
        assertEquals(Arrays.asList("onPause"), GameRule.logs("Vungle"));
        assertEquals(Arrays.asList("onPause"), GameRule.logs("IronSource"));
        assertEquals(Arrays.asList("onPause"), GameRule.logs("MobclickAgent"));
        ShadowLog.clear();
        game.resume();
        assertEquals(Arrays.asList("onResume"), GameRule.logs("Vungle"));
        assertEquals(Arrays.asList("onResume"), GameRule.logs("IronSource"));
        assertEquals(Arrays.asList("onResume"), GameRule.logs("MobclickAgent"));
    }

    @Test
    public void destroyTearsDownTheAdsAndSignsOut() throws Exception {
        // AdMob start ad, then the Facebook banner
        ActivityController<BlastActivity> game = GameRule.startGame(3);
        ViewGroup content = game.get().findViewById(android.R.id.content);
        // The overlay, then its banner frame, then the banner view inside it.
        ViewGroup banner = (ViewGroup) ((ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0)).getChildAt(0);
        assertEquals("Ad YOUR_FB_BANNER_ID", ((TextView) banner.getChildAt(0)).getText().toString());
        game.pause().stop().destroy();
        // Destroy removes the banner's own children.
        assertEquals(0, banner.getChildCount());
        assertEquals(Arrays.asList("signed out"), GameRule.logs("GoogleSignIn"));
        assertTrue(GameRule.logs("BlastActivity").contains("onDisconnected()"));
    }

    @Test
    public void beforeInitOnlyAnalyticsFollowsTheLifecycle() {
        // The 3 s start delay is never passed, so the ad SDKs and sign-in are never set up.
        ActivityController<BlastActivity> game = Robolectric.buildActivity(BlastActivity.class).setup();
        // exit before init must open no dialog.
        DreamPub.gameObserver.exit();
        game.pause().resume().pause().stop().destroy();
        assertNull(ShadowDialog.getLatestDialog());
        // setup's resume logs the install event and onResume; then pause, resume, pause follow.
        // stop and destroy add nothing.
        assertEquals(Arrays.asList("onEvent HasNoFaceBook", "onResume", "onPause", "onResume", "onPause"),
                GameRule.logs("MobclickAgent"));
        assertTrue(GameRule.logs("IronSource").isEmpty());
        assertTrue(GameRule.logs("GoogleSignIn").isEmpty());
    }

    /** System.currentTimeMillis is the real clock here, so the first resume's stamp is moved back. */
    private static void age(Activity activity, int hours) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Activity.MODE_PRIVATE);
        // The stamp is moved back instead of moving the clock. hours * HOUR_IN_MILLIS is a long
        // multiply because HOUR_IN_MILLIS is a long.
        prefs.edit().putLong("SecendLaunch", prefs.getLong("SecendLaunch", 0) - hours * DateUtils.HOUR_IN_MILLIS).commit();
    }

    @Test
    public void secondLaunchEventOnceAfter24HoursFromFirstResume() throws Exception {
        ActivityController<BlastActivity> game = GameRule.startGame();
        // 23 hours back: under 24, so the resume below logs nothing.
        age(game.get(), 23);
        game.pause().resume();
        assertEquals(0, GameRule.count("MobclickAgent", "onEvent SecendLaunch"));
        // 23 + 2 = 25 hours: the next resume logs the event.
        age(game.get(), 2);
        game.pause().resume();
        // 50 hours in all: a further resume must not log it again, so the count stays 1.
        age(game.get(), 25);
        game.pause().resume();
        assertEquals(1, GameRule.count("MobclickAgent", "onEvent SecendLaunch"));
        assertEquals(1, GameRule.count("MobclickAgent", "onEvent HasNoFaceBook"));
    }

    @Test
    public void facebookInstalledEventOnce() throws Exception {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Makes the Facebook package visible to package manager lookups before the game starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        ActivityController<BlastActivity> game = GameRule.startGame();
        game.pause().resume();
        assertEquals(1, GameRule.count("MobclickAgent", "onEvent HasFaceBook"));
        assertEquals(0, GameRule.count("MobclickAgent", "onEvent HasNoFaceBook"));
    }
}
