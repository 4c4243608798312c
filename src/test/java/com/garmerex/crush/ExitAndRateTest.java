/*
 * Checks the exit dialog and the rate action, both reached through DreamPub.gameObserver. exit
 * opens an ExitDialog holding the preloaded native ad, which the first dialog uses up. Cancel
 * closes the dialog. Confirm finishes the activity and calls System.exit, which
 * GameRule.exitStatus traps. rate starts a market intent when one resolves, otherwise a web page
 * intent, otherwise nothing. resolvable registers handlers in the shadow package manager so each
 * of those cases can be reached in turn.
 */
package com.garmerex.crush;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.garmerex.blast.ExitDialog;
import com.valtedor.toycrush.free.R;

import org.cocos2dx.help.plugin.DreamPub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitAndRateTest {

    @Test
    public void exitShowsPreloadedAdCancelClosesConfirmEndsApp() throws Exception {
        BlastActivity activity = GameRule.startGame().get();
        DreamPub.gameObserver.exit();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        assertEquals("Title of YOUR_FACEBOOK_PLACEMENT_ID",
                ((TextView) dialog.findViewById(R.id.native_ad_title)).getText().toString());
        dialog.findViewById(R.id.exit_cancel_button).performClick();
        // The dismissal is handled on the main looper, so idle runs it before isShowing is read.
        GameRule.idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The ad is used up by the first dialog: the next one opens without it.
        DreamPub.gameObserver.exit();
        final Dialog next = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, next.findViewById(R.id.native_ad_container).getVisibility());
        // Confirm must call System.exit with status 0; the trap turns that into a return value
        // instead of ending the test run.
        assertEquals(Integer.valueOf(0), GameRule.exitStatus(new Runnable() {
            @Override
            public void run() {
                next.findViewById(R.id.exit_confirm_button).performClick();
            }
        }));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensStoreElseWebPageElseNothing() throws Exception {
        ShadowActivity shadow = shadowOf(GameRule.startGame().get());
        // Drains the intent started during startup, the sign-in, so the checks below see only what
        // rate started.
        shadow.getNextStartedActivity();
        DreamPub.gameObserver.rate();
        // With no handler for either scheme, rate starts nothing.
        assertNull(shadow.getNextStartedActivity());

        resolvable("com.android.browser", "https");
        DreamPub.gameObserver.rate();
        assertEquals("https://play.google.com/store/apps/details?id=com.valtedor.toycrush.free",
                shadow.getNextStartedActivity().getDataString());

        // Once a market handler also resolves, rate prefers it over the web page already
        // resolvable.
        resolvable("com.android.vending", "market");
        DreamPub.gameObserver.rate();
        assertEquals("market://details?id=com.valtedor.toycrush.free", shadow.getNextStartedActivity().getDataString());
    }

    private static void resolvable(String pkg, String scheme) throws Exception {
        // Any component name will do; it only needs to exist so the filter has an activity to
        // attach to.
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // The default category is needed because implicit startActivity intents only resolve to
        // filters that declare it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        ShadowPackageManager pm = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(component);
        pm.addIntentFilterForActivity(component, filter);
    }
}
