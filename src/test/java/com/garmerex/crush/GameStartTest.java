/*
 * Follows the game from application start through BlastActivity's delayed start. The application
 * sets up the Facebook SDK. Three seconds after setup, the activity initializes the ad SDKs and
 * analytics, shows the start ad picked by RandomUtil's first draw, fills the overlay and asks for
 * Google sign-in. A seed whose first draw picks the native splash lets one test drive the splash's
 * countdown and skip.
 */
package com.garmerex.crush;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtedor.toycrush.free.R;

import org.cocos2dx.help.plugin.DreamPub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    /** Seed whose first draw of nextInt(100), 60, makes the start ad the Facebook native splash. */
    static final long FB_NATIVE = 0;

    @Test
    public void applicationSetsUpFacebook() {
        // The order is exact, and no activity is built, so the application does this setup itself
        // when the test's application is created.
        assertEquals(Arrays.asList("application id set: YOUR_FACEBOOK_APP_ID",
                "initialized for com.valtedor.toycrush.free, application id YOUR_FACEBOOK_APP_ID",
                "app activated: com.valtedor.toycrush.free"), GameRule.logs("FacebookSdk"));
    }

    @Test
    public void startSetsUpAdsThreeSecondsLaterShowsAdmobAndOpensSignIn() throws Exception {
        // Seeded before setup because the start ad is picked from this draw during the delayed
        // start.
        GameRule.seedRandom(GameRule.ADMOB_START);
        BlastActivity activity = Robolectric.buildActivity(BlastActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout overlay = (FrameLayout) content.getChildAt(1);
        assertSame(activity, DreamPub.gameObserver);
        // 2900 ms is just short of the 3 s delay, so nothing below may have happened yet.
        GameRule.pass(2900);
        assertFalse(GameRule.logs("MobclickAgent").contains("setScenarioType E_UM_GAME"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, overlay.getChildCount());

        // The last 100 ms reaches the delay and runs the whole start at once.
        GameRule.pass(100);
        assertTrue(GameRule.logs("AdMob").containsAll(Arrays.asList("initialized, app id YOUR_ADMOB_APP_ID",
                "interstitial ca-app-pub-0000000000000000/0000000000 shown")));
        // Init is the very first IronSource line, logged before any load or show.
        assertEquals("init [INTERSTITIAL, REWARDED_VIDEO]", GameRule.logs("IronSource").get(0));
        assertTrue(GameRule.logs("AppLovin").contains("initializeSdk"));
        assertTrue(GameRule.logs("ElviRio").contains("init appKey YOUR_ELVIRIO_APP_KEY"));
        assertTrue(GameRule.logs("MobclickAgent").contains("setScenarioType E_UM_GAME"));
        assertTrue(overlay.getChildCount() > 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());
        // Sign-in is started for a result with request code 9001.
        assertEquals(9001, signIn.requestCode);
    }

    @Test
    public void startCanShowFacebookSplashWithCountdownAndSkip() throws Exception {
        GameRule.startGame(FB_NATIVE);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        // With the splash picked, the AdMob start interstitial must not show.
        assertFalse(GameRule.logs("AdMob").contains("interstitial ca-app-pub-0000000000000000/0000000000 shown"));
        assertEquals("Title of YOUR_FB_PLACEMENT_ID",
                ((TextView) splash.findViewById(R.id.splash_native_title)).getText().toString());
        // The countdown runs on its own thread, one tick a second of real time.
        TextView time = splash.findViewById(R.id.splash_time);
        // Up to 500 rounds of 10 ms, about five seconds of real time, waiting for the first tick
        // to fill the text.
        for (int i = 0; i < 500 && time.length() == 0; i++) {
            Thread.sleep(10);
            GameRule.idle();
        }
        // The text itself is the failure message, so a bad tick shows what was displayed.
        assertTrue(time.getText().toString(), time.getText().toString().matches("[0-7]s"));
        splash.findViewById(R.id.splash_sikp).performClick();
        assertFalse(splash.isShowing());
    }
}
