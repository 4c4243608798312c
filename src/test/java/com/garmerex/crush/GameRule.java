/*
 * Helpers shared by the game's tests. startGame builds BlastActivity through its whole startup and
 * runs the main looper past the 3 s start delay. pass and idle drain that looper, and logs and
 * count read what ShadowLog captured. seedRandom reaches RandomUtil's static Random by reflection
 * so weighted picks repeat; it must run before the call whose draws it is meant to fix.
 * forgetLoadDex and withoutElviRioCore reset LoadDex's static instance. UnknownAdTypeActivity and
 * exitStatus give the tests an ad list with a bad entry and a way to observe System.exit.
 */
package com.garmerex.crush;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;

import com.elvirio.shell.utils.LoadDex;
import com.garmerex.blast.RandomUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/** Test support: starts the game as Android does and reads what the app and stand-ins logged. */
public final class GameRule {
    private GameRule() {
    }

    /** Seed whose first draw of nextInt(100) makes the start ad the AdMob interstitial. */
    public static final long ADMOB_START = 2;

    /** BlastActivity from the manifest, created, started and resumed, with its 3 s passed. */
    public static ActivityController<BlastActivity> startGame() {
        return startGame(ADMOB_START);
    }

    /** startGame with RandomUtil seeded first, which picks the start ad and the later draws. */
    public static ActivityController<BlastActivity> startGame(long seed) {
        seedRandom(seed);
        ActivityController<BlastActivity> controller = Robolectric.buildActivity(BlastActivity.class).setup();
        // Runs the delayed start, which loads the SDKs and shows the start ad picked by the seeded
        // draw.
        pass(3000);
        return controller;
    }

    public static void pass(long millis) {
        // Runs every task due within millis and moves the looper's clock forward by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void idle() {
        // Runs only tasks already due; delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under tag, in order. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps entries until cleared, so these include everything logged under tag
        // since the test began, including startup.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** How many times line was logged under tag. */
    public static int count(String tag, String line) {
        return Collections.frequency(logs(tag), line);
    }

    /** Makes RandomUtil's draws, and so the weighted picks, repeatable. */
    public static void seedRandom(long seed) {
        try {
            // The field is read by its name, so renaming it in RandomUtil makes this throw.
            Field field = RandomUtil.class.getDeclaredField("random");
            field.setAccessible(true);
            ((Random) field.get(null)).setSeed(seed);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops the one LoadDex, so the next getInstance takes its context anew. */
    public static void forgetLoadDex() {
        try {
            Field field = LoadDex.class.getDeclaredField("instance");
            field.setAccessible(true);
            // Null on the static field makes the next getInstance build a fresh LoadDex.
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** base, as the context of a new LoadDex whose class loader has no ElviRio SDK core; forgetLoadDex undoes it. */
    public static Context withoutElviRioCore(Context base) {
        forgetLoadDex();
        // getApplicationContext returns the wrapper itself, so LoadDex keeps this wrapper and not
        // the real application.
        return new ContextWrapper(base) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public ClassLoader getClassLoader() {
                // A loader with no parent falls back only to the bootstrap loader, so the app's
                // classes are not found through it.
                return new ClassLoader(null) {
                };
            }
        };
    }

    /** An activity whose ad configuration names an unknown network at index 1, the only one weighted. */
    public static class UnknownAdTypeActivity extends Activity {
        /**
         * Built once, so every getResources call sees the same altered Resources.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources base = super.getResources();
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String[] getStringArray(int id) {
                        String[] values = super.getStringArray(id);
                        // Overwrites index 1 of the array from the base Resources in place; a list
                        // with fewer than two entries throws ArrayIndexOutOfBoundsException.
                        values[1] = "unknown";
                        return values;
                    }

                    @Override
                    public int[] getIntArray(int id) {
                        // Every weight starts at zero and index 1 gets 100, so all of the weight,
                        // and every weighted draw, goes to index 1.
                        int[] weights = new int[super.getIntArray(id).length];
                        weights[1] = 100;
                        return weights;
                    }
                };
            }
            return resources;
        }
    }

    /** Runs action and returns the status it passed to System.exit, or null if it did not exit. */
    @SuppressWarnings("removal")
    public static Integer exitStatus(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // Other permission checks do nothing, so the action can run freely while the trap is
        // installed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
        }

            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit before the JVM ends and carries the status out.
                throw new ExitTrapped(status);
        }
        });
        try {
            action.run();
            return null;
        } catch (ExitTrapped e) {
            return e.status;
        } finally {
            // Restores the earlier manager even when the action throws something else.
            System.setSecurityManager(before);
        }
    }

    /**
     * An unchecked SecurityException, so it can leave checkExit and pass through the action's code
     * to the catch above.
     */
    private static final class ExitTrapped extends SecurityException {
        final int status;

        ExitTrapped(int status) {
            this.status = status;
        }
    }
}
