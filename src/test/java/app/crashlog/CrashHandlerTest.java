/*
 * Checks the handler that CrashHandler.init installs as the default uncaught exception handler.
 * With storage mounted, a crash writes a log file, shows a toast, kills the process and exits with
 * status 1. Without storage, init installs nothing, and a null throwable goes on to the handler
 * that was there before. Each test starts and ends with the original handler restored and
 * CrashHandler's singleton cleared.
 */
package app.crashlog;

import android.os.Environment;
import android.os.Process;

import com.garmerex.crush.GameRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    /**
     * Must match the toast text exactly, since showedToast compares the whole message.
     */
    private static final String TOAST = "Sorry,The App is abnormal, is about to quit.";
    /**
     * Captured when the test object is built, before any init, so that uninstall can put it back.
     */
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    @After
    public void uninstall() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(before);
        // Cleared by reflection, so every init in a test starts without an earlier CrashHandler.
        Field instance = CrashHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void crashWritesTheLogShowsTheToastAndEndsTheProcess() throws Exception {
        // Init installs the handler only with mounted storage, as the second test shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CrashHandler.init(RuntimeEnvironment.getApplication());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Exception crash = new IllegalStateException("outer", new RuntimeException("inner"));
        // GameRule.exitStatus runs the call and gives the exit status the handler asked for, here
        // 1.
        assertEquals(Integer.valueOf(1),
                GameRule.exitStatus(() -> handler.uncaughtException(Thread.currentThread(), crash)));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The log lands in the .syscra folder of external storage, as one file for the one crash.
        File[] logs = new File(Environment.getExternalStorageDirectory(), ".syscra").listFiles();
        assertEquals(1, logs.length);
        // The expected name shape: "temp-", four digits, five dash-separated pairs of digits, a
        // dash and a number, then ".log".
        assertTrue(logs[0].getName().matches("temp-\\d{4}(-\\d\\d){5}-\\d+\\.log"));
        String log = new String(Files.readAllBytes(logs[0].toPath()));
        assertTrue(log.contains("versionName=1.0\n"));
        assertTrue(log.contains("MODEL="));
        assertTrue(log.contains("java.lang.IllegalStateException: outer"));
        // Both the exception and its cause appear, so the cause chain reaches the log.
        assertTrue(log.contains("java.lang.RuntimeException: inner"));
        // The toast can appear after the handler returns, so this polls for up to 5 s (100 tries
        // of 50 ms).
        for (int i = 0; i < 100 && !ShadowToast.showedToast(TOAST); i++) {
            Thread.sleep(50);
        }
        assertTrue(ShadowToast.showedToast(TOAST));
    }

    @Test
    public void unmountedStorageInstallsNothingAndNullGoesToThePreviousHandler() {
        List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        // previous is the recording handler just installed.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        CrashHandler.init(RuntimeEnvironment.getApplication());
        // Removed storage leaves the existing handler in place.
        assertSame(previous, Thread.getDefaultUncaughtExceptionHandler());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CrashHandler.init(RuntimeEnvironment.getApplication());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // A null throwable neither exits nor kills: exitStatus is null, and the null is handed to
        // the previous handler exactly once.
        assertNull(GameRule.exitStatus(() -> handler.uncaughtException(Thread.currentThread(), null)));
        assertEquals(Collections.singletonList(null), passedOn);
    }
}
