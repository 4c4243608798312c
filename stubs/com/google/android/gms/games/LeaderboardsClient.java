// Stand-in for Google Play Games' leaderboards: best scores kept in memory, as the game's server would.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
    private static final String TAG = "Games";
    /**
     * The best scores live only in memory, shared by every client and lost when the process ends;
     * 50 then 40 keeps 50.
     */
    private static final Map<String, Long> BEST = new HashMap<>();

    LeaderboardsClient() {
    }

    public void submitScore(String leaderboardId, long score) {
        Long best = BEST.get(leaderboardId);
        if (best == null || score > best) {
            best = score;
            BEST.put(leaderboardId, best);
        }
        Log.d(TAG, "submitScore " + leaderboardId + " " + score + " best " + best);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        if (leaderboardId == null || leaderboardId.isEmpty()) {
            Log.d(TAG, "getLeaderboardIntent failed: empty leaderboard id");
            return Task.forFailure(new IllegalArgumentException("empty leaderboard id"));
        }
        Log.d(TAG, "getLeaderboardIntent " + leaderboardId);
        return Task.forResult(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }
}
