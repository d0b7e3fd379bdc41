/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served): the
 * settings, kept in the SDK's own preferences of the context last set.
 */
package net.zalvovan;

import android.content.Context;
import android.content.SharedPreferences;

import net.zalvovan.impl.SessionDataManager;

public class Configuration {
    public enum Language {
        NONE, KOREAN, JAPANESE, ENGLISH, THAI, SIMPLIFIED_CHINESE, TRADITIONAL_CHINESE
    }

    private static Context context;

    public static void setContext(Context context) {
        Configuration.context = context;
    }

    static Context getContext() {
        return context;
    }

    public static String getSDKVersion() {
        return "1.0-local";
    }

    private static SharedPreferences prefs() {
        return SessionDataManager.store(context);
    }

    private static void put(String key, Object value) {
        prefs().edit().putString(key, String.valueOf(value)).commit();
    }

    private static String get(String key, Object defaultValue) {
        if (context == null) {
            return String.valueOf(defaultValue);
        }
        return prefs().getString(key, String.valueOf(defaultValue));
    }

    public static String getGameCode() {
        return get("config.gameCode", "");
    }

    public static void setGameCode(String gameCode) {
        put("config.gameCode", gameCode);
    }

    public static String getZone() {
        return get("config.zone", "real");
    }

    public static void setZone(String zone) {
        put("config.zone", zone);
    }

    public static String getMarket() {
        return get("config.market", "GooglePlay");
    }

    public static void setMarket(String market) {
        put("config.market", market);
    }

    public static boolean getUseLog() {
        return Boolean.parseBoolean(get("config.useLog", true));
    }

    public static void setUseLog(boolean use) {
        put("config.useLog", use);
    }

    public static int getHttpTimeOutSec() {
        return Integer.parseInt(get("config.httpTimeOutSec", 30));
    }

    public static void setHttpTimeOutSec(int sec) {
        put("config.httpTimeOutSec", sec);
    }

    public static int getMaxGameLogDataCount() {
        return Integer.parseInt(get("config.maxGameLogDataCount", 100));
    }

    public static void setMaxGameLogDataCount(int count) {
        put("config.maxGameLogDataCount", count);
    }

    public static int getSendGameLogDataIntervalMin() {
        return Integer.parseInt(get("config.sendGameLogDataIntervalMin", 5));
    }

    public static void setSendGameLogDataIntervalMin(int min) {
        put("config.sendGameLogDataIntervalMin", min);
    }

    public static boolean getUseHeartBeat() {
        return Boolean.parseBoolean(get("config.useHeartBeat", false));
    }

    public static void setUseHeartBeat(boolean use) {
        put("config.useHeartBeat", use);
    }

    public static Language getLanguage() {
        return Language.valueOf(get("config.language", Language.NONE));
    }

    public static void setLanguage(Language language) {
        put("config.language", language);
    }

    public static boolean isGlobalGame() {
        return Boolean.parseBoolean(get("config.globalGame", false));
    }

    public static void setGlobalGame(boolean isGlobalGame) {
        put("config.globalGame", isGlobalGame);
    }
}
