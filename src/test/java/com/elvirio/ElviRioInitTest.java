/*
 * Checks ElviRio.init and ElviRio.initWithOutHotFix against the app manifest and the SDK core.
 * Both answer success only after the main looper runs, an empty appKey stops both with an "empty
 * appKey" log and no answer, and only init reports a missing core.
 */
package com.elvirio;

import android.app.Application;
import android.content.Context;

import com.garmerex.crush.GameRule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ElviRioInitTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();
    /**
     * Records each answer as text, so the order of calls can be compared as a list.
     */
    private final ElviRioCallback.Callback callback = new ElviRioCallback.Callback() {
        @Override
        public void onError(String error) {
            answers.add("error " + error);
        }

        @Override
        public void onSuccess() {
            answers.add("success");
        }
    };

    /**
     * Clears the LoadDex singleton, which would otherwise keep the first context's core, or its
     * absence, for the next test.
     */
    @After
    public void forgetLoadDex() {
        GameRule.forgetLoadDex();
    }

    @Test
    public void gameStartInitialisesTheCoreWithTheManifestKey() {
        GameRule.startGame();
        // The core logs the appKey it received, so this shows the key read from the manifest
        // reached it.
        assertTrue(GameRule.logs("ElviRio").contains("init appKey YOUR_ELVIRIO_APP_KEY"));
    }

    @Test
    public void bothInitsAnswerSuccessAfterTheCoreAnswers() {
        ElviRio.init(app, callback);
        ElviRio.initWithOutHotFix(app, callback);
        // Nothing answers before idle, so both inits finish through posted work.
        assertTrue(answers.isEmpty());
        GameRule.idle();
        assertEquals(List.of("success", "success"), answers);
        // Two inits still give a single version log line.
        assertEquals(List.of("version:1"), GameRule.logs("version"));
    }

    @Test
    public void emptyAppKeyEndsBothInitsUnanswered() {
        // Empties the appKey in the package's metadata before either init reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("appKey", "");
        ElviRio.init(app, callback);
        ElviRio.initWithOutHotFix(app, callback);
        GameRule.idle();
        assertTrue(answers.isEmpty());
        assertEquals(List.of("empty appKey", "empty appKey"), GameRule.logs("error"));
        // No ElviRio log line shows the core was never reached.
        assertTrue(GameRule.logs("ElviRio").isEmpty());
    }

    @Test
    public void missingCoreIsReportedByInitOnly() {
        Context noCore = GameRule.withoutElviRioCore(app);
        // initWithOutHotFix stays silent without a core, while init answers with the "no SDK core"
        // error that VersionCheckUtil gives for version 0.
        ElviRio.initWithOutHotFix(noCore, callback);
        GameRule.idle();
        assertTrue(answers.isEmpty());
        ElviRio.init(noCore, callback);
        GameRule.idle();
        assertEquals(List.of("error no SDK core"), answers);
        assertTrue(GameRule.logs("ElviRio").isEmpty());
    }
}
