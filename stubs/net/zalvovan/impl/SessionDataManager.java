/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served): the
 * session's data in the SDK's own store on the device. Setting null clears a value.
 */
package net.zalvovan.impl;

import android.content.Context;
import android.content.SharedPreferences;

import net.zalvovan.Channel;
import net.zalvovan.CipherType;

public class SessionDataManager {
    /** The SDK's own preferences: the game clears the default ones at every start. */
    public static SharedPreferences store(Context context) {
        return context.getSharedPreferences("net.zalvovan.sdk", Context.MODE_PRIVATE);
    }

    static void put(Context context, String key, String value) {
        SharedPreferences.Editor editor = store(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.commit();
    }

    static String get(Context context, String key) {
        return store(context).getString(key, null);
    }

    public static String getPlayerID(Context context) {
        return get(context, "session.playerID");
    }

    public static void setPlayerID(Context context, String playerID) {
        put(context, "session.playerID", playerID);
    }

    public static String getGameToken(Context context) {
        return get(context, "session.gameToken");
    }

    public static void setGameToken(Context context, String gameToken) {
        put(context, "session.gameToken", gameToken);
    }

    public static String getSecretKey(Context context, CipherType type) {
        return get(context, "session.secretKey." + type);
    }

    public static String getInitialVector(Context context, CipherType type) {
        return get(context, "session.initialVector." + type);
    }

    public static void setCipherKeys(Context context, CipherType type, String secretKey, String initialVector) {
        put(context, "session.secretKey." + type, secretKey);
        put(context, "session.initialVector." + type, initialVector);
    }

    public static String getChannelID(Context context, Channel channel) {
        return get(context, "session.channelID." + channel);
    }

    public static void setChannelID(Context context, Channel channel, String channelID) {
        put(context, "session.channelID." + channel, channelID);
    }

    public static String getChannelToken(Context context, Channel channel) {
        return get(context, "session.channelToken." + channel);
    }

    public static void setChannelToken(Context context, Channel channel, String channelToken) {
        put(context, "session.channelToken." + channel, channelToken);
    }
}
