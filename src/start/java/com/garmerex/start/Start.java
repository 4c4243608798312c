/*
 * Runs the app's main activity under Robolectric and drives it from a script read line by line
 * from a file or standard input. run builds the activity, lets three seconds pass, then sends each
 * line to handle. handle either acts as the player (sign-in answers, clicks, waiting, lifecycle
 * steps, screenshots) or calls a GameObserver method on DreamPub.gameObserver as the engine would.
 * After every line, report prints the outcome, the top overlay and dialog texts, started
 * activities and new log lines. report also captures the sign-in intent that a later signin line
 * answers.
 */
package com.garmerex.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmerex.blast.GameObserver;
import com.garmerex.crush.BlastActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.cocos2dx.help.plugin.DreamPub;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import static android.accounts.AccountManager.KEY_ACCOUNT_NAME;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, with Robolectric as the host, then stands in for the game engine
 * and the player: one line of input at a time (see README). No app logic lives here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Drives the lifecycle for the pause, resume and destroy lines.
     */
    private ActivityController<BlastActivity> controller;
    private BlastActivity activity;
    /**
     * Sign-in intent captured by report; a signin line answers it once and then clears it.
     */
    private Intent signInRequest;
    /**
     * How many ShadowLog entries report has already printed.
     */
    private int logsSeen;

    /**
     * Runs the test class outside a test runner. An optional first argument names the script file
     * and is passed on as the start.input property; every failure trace goes to standard error,
     * and the exit status is 0 only when run succeeded.
     */
    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("start.input", args[0]);
        }
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Turns off echoing of log lines as they happen; ShadowLog still collects them, and report
        // prints them from getLogs instead.
        ShadowLog.stream = null;
        // Done before the activity is built, so view intents the app sends from its start already
        // resolve to the browser.
        installBrowser();
        // setup takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(BlastActivity.class).setup();
        activity = controller.get();
        // Gives start-up three seconds, in 30 steps of 100 ms, before the first report.
        pass(3000);
        report("start", null);
        String input = System.getProperty("start.input");
        // Without the property the script comes from standard input, so lines can be typed live.
        BufferedReader reader = new BufferedReader(input == null
                ? new InputStreamReader(System.in) : new FileReader(input));
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (!line.isEmpty()) {
                // Blank lines are skipped. The rest split at the first run of whitespace into
                // command and argument, so "click Play now" gives click and "Play now".
                report(line, handle(line.split("\\s+", 2)));
            }
        }
    }

    /** The stand-in device has a web browser, and no store app nor Facebook. */
    private void installBrowser() {
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        // Registers the activity and then its filter for http and https view intents;
        // addIntentFilterForActivity declares a checked exception, which is rethrown unchecked.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs one command and returns the text to print under it, or null when there is nothing to
     * say. Every action that can post work ends with idle, so that work is done before the report.
     */
    private String handle(String[] words) throws Exception {
        String arg = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
            case "signin":
                // Only a sign-in screen that report has seen opening can be answered.
                if (signInRequest == null) {
                    return "no sign-in screen is open";
                }
                // An empty argument cancels with no data. A word answers OK with that account
                // name: "signin someone" returns RESULT_OK with KEY_ACCOUNT_NAME set to someone.
                Intent answer = arg.isEmpty() ? null : new Intent().putExtra(KEY_ACCOUNT_NAME, arg);
                shadowOf(activity).receiveResult(signInRequest,
                        arg.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
                // Cleared so that a second signin line reports that no screen is open.
                signInRequest = null;
                idle();
                return null;
            case "click":
                // Searches the showing dialog if there is one, otherwise the activity, for a
                // visible text view whose text equals the argument exactly.
                View target = find(topView(), arg);
                if (target == null) {
                    return "nothing shows \"" + arg + "\"";
                }
                target.performClick();
                idle();
                return null;
            case "wait":
                // The argument is in seconds and may be fractional: "wait 1.5" passes 1500 ms. A
                // non-number throws NumberFormatException and ends the run.
                pass((long) (Double.parseDouble(arg) * 1000));
                return null;
            case "pause":
                controller.pause();
                return null;
            case "resume":
                controller.resume();
                return null;
            case "destroy":
                // Walks the activity down through pause and stop before destroy, as Android does.
                controller.pause().stop().destroy();
                return null;
            case "screenshot":
                screenshot(arg);
                // The argument is the path of the output file.
                return "wrote " + arg;
            default:
                // Any other command is taken as an engine call.
                return engineCall(words[0], arg);
        }
    }

    /** An engine call: a GameObserver method by name, with whole-number arguments. */
    private String engineCall(String name, String arg) throws Exception {
        // Words are split on whitespace and each is parsed as a long; a word that is not a whole
        // number throws NumberFormatException.
        String[] args = arg.isEmpty() ? new String[0] : arg.split("\\s+");
        for (Method method : GameObserver.class.getMethods()) {
            // The first public GameObserver method with this name and exactly as many parameters
            // as words wins, so "name 3 4" picks a two-parameter overload.
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = Long.parseLong(args[i]);
                }
                // Called on DreamPub.gameObserver, which BlastActivity.onCreate set during setup.
                Object returned = method.invoke(DreamPub.gameObserver, values);
                idle();
                // A void method reports nothing; any other reports its value, such as "returned
                // 7".
                return method.getReturnType() == void.class ? null : "returned " + returned;
            }
        }
        // Also returned when the name matches but the number of arguments does not.
        return "not understood";
    }

    /** Lets time pass on the main looper in small steps, in step with the app's own threads. */
    private void pass(long millis) throws InterruptedException {
        // Each step sleeps 100 ms of real time so the app's background threads can progress, then
        // advances the looper's clock by the same amount, cut short on the last step: 250 ms runs
        // steps of 100, 100 and 50.
        for (long done = 0; done < millis; done += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - done)));
        }
        // Also runs anything due now, so "wait 0" only idles.
        idle();
    }

    /**
     * Runs every task due now on the main looper without moving its clock.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last shown dialog that is still showing. */
    private static Dialog topDialog() {
        // Searched from the newest, so a dismissed later dialog yields to an older one that is
        // still showing; null when none shows.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View topView() {
        Dialog dialog = topDialog();
        // Clicks go to the showing dialog, which covers the activity.
        return dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /**
     * Searches depth-first with children in order and returns the first match; whole subtrees that
     * are invisible or gone are skipped.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters, so a styled text still matches its plain words.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void screenshot(String file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Sized from the activity's decor view but at least 1 by 1, since createBitmap rejects a
        // zero size, as before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing gives real pixels because the class runs in native graphics mode.
        decor.draw(canvas);
        Dialog dialog = topDialog();
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            // Draws the dialog centred over the activity: a 1080 px wide decor and a 900 px wide
            // dialog shift it 90 px to the right.
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect; try-with-resources
            // closes the stream.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Prints what the line returned and what is on screen, started and logged since the last line. */
    private void report(String line, String outcome) {
        System.out.println("> " + line);
        if (outcome != null) {
            System.out.println("  " + outcome);
        }
        // The last child of the content frame, the view added most recently, is taken as the
        // overlay; "empty" means it holds nothing visible to describe.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            StringBuilder overlay = new StringBuilder();
            describe(content.getChildAt(content.getChildCount() - 1), overlay);
            System.out.println("  overlay:" + (overlay.length() == 0 ? " empty" : overlay));
        }
        Dialog dialog = topDialog();
        if (dialog != null) {
            StringBuilder texts = new StringBuilder();
            describe(dialog.getWindow().getDecorView(), texts);
            System.out.println("  dialog " + dialog.getClass().getSimpleName() + ":" + texts);
        }
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivity removes each intent it returns, so every started activity is
        // printed once.
        for (Intent started; (started = shadow.getNextStartedActivity()) != null; ) {
            System.out.println("  started: " + started.getAction() + (started.getData() == null ? "" : " " + started.getData()));
        }
        for (ShadowActivity.IntentForResult started; (started = shadow.getNextStartedActivityForResult()) != null; ) {
            // For-result starts are not printed; the one whose action matches the Games sign-in
            // intent is kept for the next signin line.
            if (started.intent.getAction() != null && started.intent.getAction().equals(signInAction())) {
                signInRequest = started.intent;
            }
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // logsSeen carries over between reports, so only entries logged since the last report
        // print.
        for (; logsSeen < logs.size(); logsSeen++) {
            ShadowLog.LogItem item = logs.get(logsSeen);
            System.out.println("  log " + item.tag + ": " + item.msg);
        }
    }

    /**
     * Builds a Games sign-in client only to read the action of its sign-in intent, which report
     * matches against.
     */
    private String signInAction() {
        return GoogleSignIn.getClient(activity,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build())
                .getSignInIntent().getAction();
    }

    /** The visible views: leaves by kind and text, or kind and id name. */
    private static void describe(View view, StringBuilder out) {
        // Invisible and gone views print nothing, and neither do their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Groups with children print only through their children; an empty group prints only when
        // it has an id.
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
            return;
        }
        // Buttons are text views too, so they print with their text.
        if (view instanceof TextView) {
            out.append(' ').append(view.getClass().getSimpleName()).append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view.getId() != View.NO_ID) {
            // The id prints as its resource entry name.
            out.append(' ').append(view.getClass().getSimpleName()).append(" #")
                    .append(view.getResources().getResourceEntryName(view.getId()));
        } else if (!(view instanceof ViewGroup)) {
            out.append(' ').append(view.getClass().getSimpleName());
        }
    }
}
