/*
 * Stand-in for Google Play Games (a sign-in service, not rebuilt here): records on the client, and
 * the screens' intents carry the account and its records.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;

public final class Games {
    private static Intent screen(String action, GoogleApiClient client) {
        return new Intent(action).putExtra("account", client.getAccountName());
    }

    public static final class Achievements {
        public static void unlock(GoogleApiClient client, String id) {
            client.achievements.add(id);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return screen("com.google.android.gms.games.VIEW_ACHIEVEMENTS", client)
                    .putStringArrayListExtra("achievements", new ArrayList<String>(client.achievements));
        }
    }

    public static final class Leaderboards {
        /**
         * This stub keeps only a higher score, whereas Play Games submits to its service, where a
         * leaderboard may be set to rank lower scores as better.
         */
        public static void submitScore(GoogleApiClient client, String id, long score) {
            Long best = client.scores.get(id);
            if (best == null || score > best) {
                client.scores.put(id, score);
            }
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return screen("com.google.android.gms.games.VIEW_LEADERBOARDS", client)
                    .putExtra("scores", new HashMap<String, Long>(client.scores));
        }
    }
}
