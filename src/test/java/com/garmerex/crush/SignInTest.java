/*
 * Exercises the game activity's Google sign-in handling under Robolectric. start launches the
 * game, which is expected to open the Google sign-in screen at once, and keeps that request so
 * results can be fed back through the shadow activity. Tests then call googleShow and googleSubmit
 * on DreamPub.gameObserver. They check the activities started, the latest alert dialog, and the
 * Games and MobclickAgent lines returned by GameRule.logs. After every test the Google client for
 * games sign-in is signed out.
 */
package com.garmerex.crush;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.valtedor.toycrush.free.R;

import org.cocos2dx.help.plugin.DreamPub;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import static android.accounts.AccountManager.KEY_ACCOUNT_NAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in result, leaderboard (googleShow) and level submit (googleSubmit). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Action of the intent the game starts whenever it needs an account; tests compare started
     * activities against it.
     */
    private static final String SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /**
     * Start of the Games log line for one leaderboard submit; tests append the expected score and
     * a space, e.g. SUBMIT + "3 ".
     */
    private static final String SUBMIT = "submitScore YOUR_HIGHLEVEL_LEADERBOARD_ID ";
    private BlastActivity activity;
    private ShadowActivity shadow;
    private Intent signIn;

    @Before
    public void start() throws Exception {
        activity = GameRule.startGame().get();
        shadow = shadowOf(activity);
        // Captured once because receiveResult matches a result to this started request; answer()
        // reuses it for the whole test.
        signIn = shadow.getNextStartedActivityForResult().intent;
    }

    @After
    public void signOut() {
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
    }

    /**
     * Replies to the sign-in request made at launch, as the sign-in screen would when it closes.
     */
    private void answer(int code, Intent data) {
        shadow.receiveResult(signIn, code, data);
    }

    /**
     * A success result carrying an account name, which the game is expected to treat as signed in.
     */
    private void signInAs(String name) {
        answer(Activity.RESULT_OK, new Intent().putExtra(KEY_ACCOUNT_NAME, name));
    }

    /**
     * Null when no dialog has been shown; otherwise the message of the newest one, even if it was
     * dismissed.
     */
    private static String dialogMessage() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void signedInGoogleShowOpensLeaderboardElseSignIn() {
        DreamPub.gameObserver.googleShow();
        assertEquals(SIGN_IN, shadow.getNextStartedActivityForResult().intent.getAction());
        signInAs("bob");
        DreamPub.gameObserver.googleShow();
        ShadowActivity.IntentForResult board = shadow.getNextStartedActivityForResult();
        assertEquals(9004, board.requestCode);
        assertEquals("YOUR_LEADERBOARD_ID", board.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
        // Closing the leaderboard with no result must not be reported as an error.
        shadow.receiveResult(board.intent, Activity.RESULT_CANCELED, null);
        assertNull(dialogMessage());

        // Signed out elsewhere: the kept client is not enough.
        signOut();
        DreamPub.gameObserver.googleShow();
        assertEquals(SIGN_IN, shadow.getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void cancelledOrFailedSignInShowsError() {
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.signin_other_error), dialogMessage());
        // Dismissing first lets the isShowing check below prove that the second failure opened a
        // new dialog.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // A success result without an account name extra must also count as a failure.
        answer(Activity.RESULT_OK, new Intent());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(activity.getString(R.string.signin_other_error), dialogMessage());
    }

    @Test
    public void leaderboardFailureShowsErrorDialog() throws Exception {
        signInAs("bob");
        // Play Games fails the request when the leaderboard id is empty.
        final Resources base = activity.getResources();
        // ContextThemeWrapper keeps its Resources in mResources and hands that object out, so
        // replacing it reroutes the activity's getString calls.
        Field resources = ContextThemeWrapper.class.getDeclaredField("mResources");
        resources.setAccessible(true);
        // Built on the real assets, metrics and configuration, so every string except
        // leaderboard_id resolves as before.
        resources.set(activity, new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.leaderboard_id ? "" : base.getString(id);
            }
        });
        DreamPub.gameObserver.googleShow();
        // No leaderboard screen may start when the request fails.
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(base.getString(R.string.leaderboards_exception), dialogMessage());
    }

    @Test
    public void googleSubmitReportsAndSubmitsOnlyANewBest() {
        signInAs("bob");
        DreamPub.gameObserver.googleSubmit(2, 5);
        assertTrue(levelEvents().get(0).startsWith("onEvent gameLevel {101="));
        assertTrue(GameRule.logs("Games").get(0).startsWith(SUBMIT + "101 "));
        // Repeating (2, 5) and then (1, 52) must add neither a submit nor a gameLevel event, so
        // only a new best goes out.
        DreamPub.gameObserver.googleSubmit(2, 5);
        DreamPub.gameObserver.googleSubmit(1, 52);
        assertEquals(1, GameRule.logs("Games").size());
        assertEquals(1, levelEvents().size());
    }

    @Test
    public void googleSubmitWithoutSignInStoresTheBestForTheNextSignIn() {
        DreamPub.gameObserver.googleSubmit(0, 3);
        // The gameLevel event is reported without an account, while the submit waits.
        assertEquals(1, levelEvents().size());
        assertTrue(GameRule.logs("Games").isEmpty());
        // Signing in sends the stored best, 3, at once.
        signInAs("bob");
        assertTrue(GameRule.logs("Games").get(0).startsWith(SUBMIT + "3 "));
        // The same level again adds nothing; 4 is a new best, so it is both submitted and
        // reported.
        DreamPub.gameObserver.googleSubmit(0, 3);
        DreamPub.gameObserver.googleSubmit(0, 4);
        assertEquals(2, GameRule.logs("Games").size());
        assertTrue(GameRule.logs("Games").get(1).startsWith(SUBMIT + "4 "));
        assertEquals(2, levelEvents().size());
    }

    /**
     * Keeps only the MobclickAgent lines for gameLevel events, so other analytics lines do not
     * change the counts.
     */
    private static List<String> levelEvents() {
        return GameRule.logs("MobclickAgent").stream().filter(l -> l.startsWith("onEvent gameLevel"))
                .collect(Collectors.toList());
    }
}
