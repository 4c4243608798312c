package com.garmerex.crush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    @Test
    public void startSetsUpAdsThreeSecondsLater() {
        GameRule.startGame();
        assertTrue(GameRule.logs("MobclickAgent").contains("setScenarioType E_UM_GAME"));
    }
}
