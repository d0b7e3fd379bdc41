/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served): its
 * log, and the game log queued in the SDK's store (there is no log server here).
 */
package net.zalvovan;

import android.content.SharedPreferences;

import java.util.Map;

import net.zalvovan.impl.SessionDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Log {
    static final String GAME_LOGS = "gameLogs";

    public static void i(String tag, String message) {
        if (Configuration.getUseLog()) {
            android.util.Log.i(tag, message);
        }
    }

    /** Queues one entry, keeping at most getMaxGameLogDataCount(), the oldest dropped. */
    public static void sendGameLog(int logID, int detailID, String pcSeq, Map<String, Object> data) {
        SharedPreferences store = SessionDataManager.store(Configuration.getContext());
        try {
            JSONObject entry = new JSONObject();
            entry.put("logID", logID);
            entry.put("detailID", detailID);
            entry.put("pcSeq", pcSeq != null ? pcSeq : JSONObject.NULL);
            entry.put("data", data != null ? new JSONObject(data) : JSONObject.NULL);

            JSONArray queue = new JSONArray(store.getString(GAME_LOGS, "[]"));
            queue.put(entry);
            int max = Configuration.getMaxGameLogDataCount();
            JSONArray kept = new JSONArray();
            for (int i = Math.max(0, queue.length() - max); i < queue.length(); i++) {
                kept.put(queue.get(i));
            }
            store.edit().putString(GAME_LOGS, kept.toString()).commit();
            i("Zalvovan SDK", "sendGameLog " + entry);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
