/*
 * Checks the configuration bridge. Values set before a second activity starts are read back
 * afterwards, and language numbers map both ways. The internal zone is stored and ends the game,
 * and the game log queue is capped. Each note method plays a sound, and the language code follows
 * the default locale.
 */
package com.zalvovan.letsgod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import net.zalvovan.impl.SessionDataManager;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends BridgeTestBase {
    @Test
    public void settingsOutliveTheGamesRestart() {
        NMUnityPlayerActivity.nm_configuration_setGameCode("LG01");
        NMUnityPlayerActivity.nm_configuration_setZone("sandbox");
        NMUnityPlayerActivity.nm_configuration_setMarket("Store");
        NMUnityPlayerActivity.nm_configuration_setUseLog(false);
        NMUnityPlayerActivity.nm_configuration_setHttpTimeOutSec(12);
        NMUnityPlayerActivity.nm_configuration_setMaxGameLogDataCount(34);
        NMUnityPlayerActivity.nm_configuration_setSendGameLogDataIntervalMin(56);
        NMUnityPlayerActivity.nm_configuration_setUseHeartBeat(true);
        NMUnityPlayerActivity.nm_configuration_setGlobalGame(true);
        // The settings are read back after a second activity is set up, which must leave them as
        // they were.
        Robolectric.buildActivity(NMUnityPlayerActivity.class).setup();

        assertEquals("LG01", NMUnityPlayerActivity.nm_configuration_getGameCode());
        assertEquals("sandbox", NMUnityPlayerActivity.nm_configuration_getZone());
        assertEquals("Store", NMUnityPlayerActivity.nm_configuration_getMarket());
        assertFalse(NMUnityPlayerActivity.nm_configuration_getUseLog());
        assertEquals(12, NMUnityPlayerActivity.nm_configuration_getHttpTimeOutSec());
        assertEquals(34, NMUnityPlayerActivity.nm_configuration_getMaxGameLogDataCount());
        assertEquals(56, NMUnityPlayerActivity.nm_configuration_getSendGameLogDataIntervalMin());
        assertTrue(NMUnityPlayerActivity.nm_configuration_getUseHeartBeat());
        assertTrue(NMUnityPlayerActivity.nm_configuration_isGlobalGame());
        // The SDK version only has to be non-empty.
        assertFalse(NMUnityPlayerActivity.nm_configuration_getSDKVersion().isEmpty());
    }

    @Test
    public void languageNumbersMapBothWays() {
        for (int code = 0; code <= 6; code++) {
            NMUnityPlayerActivity.nm_configuration_setLanguage(code);
            assertEquals(code, NMUnityPlayerActivity.nm_configuration_getLanguage());
        }
        NMUnityPlayerActivity.nm_configuration_setLanguage(9);
        // A number outside 0 to 6, 9 here, falls back to language 0.
        assertEquals(0, NMUnityPlayerActivity.nm_configuration_getLanguage());
    }

    @Test
    public void internalZoneIsSavedAndTheGameCloses() {
        NMUnityPlayerActivity.nm_configuration_setZone_Internal("dev");
        assertEquals("dev", activity.getSharedPreferences("UNITYPLUGIN_SAMPLE", Context.MODE_PRIVATE)
                .getString("ZONE", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameLogKeepsTheNewestEntries() throws Exception {
        NMUnityPlayerActivity.nm_configuration_setMaxGameLogDataCount(2);
        NMUnityPlayerActivity.nm_log_sendGameLog(1, 10, "a", "{}");
        NMUnityPlayerActivity.nm_log_sendGameLog(2, 20, "b", "{\"stage\":{\"no\":3,\"ids\":[1,null]}}");
        // With a cap of 2, the third entry pushes out the first, so the queue holds detailIDs 20
        // and 30.
        NMUnityPlayerActivity.nm_log_sendGameLog(3, 30, "c", "not json");

        JSONArray queue = new JSONArray(SessionDataManager.store(activity).getString("gameLogs", null));
        assertEquals(2, queue.length());
        assertEquals(20, queue.getJSONObject(0).getInt("detailID"));
        // Nested objects, and a null inside an array, are kept as JSON.
        assertEquals("[1,null]", queue.getJSONObject(0).getJSONObject("data").getJSONObject("stage")
                .getJSONArray("ids").toString());
        assertEquals("c", queue.getJSONObject(1).getString("pcSeq"));
        // Data that is not JSON is stored as null, while the rest of the entry is kept.
        assertTrue(queue.getJSONObject(1).isNull("data"));
    }

    @Test
    public void everyNotePlaysItsOwnSound() throws Exception {
        activity.InitNoteSound();
        String[] notes = {"ShortNote", "FeverShortNote", "SlideNote", "FeverSlideNote", "RandomBox",
            "RepeatedlyNote", "FeverRepeateldyNote", "LongNote1", "LongNote2", "FeverLongNote1",
            "FeverLongNote2", "ZigZagNote1", "ZigZagNote2", "FeverZigZagNote1", "FeverZigZagNote2"};
        for (String note : notes) {
            // Each note method is looked up by name and called with 0.5.
            Method play = NMUnityPlayerActivity.class.getMethod(note, float.class);
            play.invoke(activity, 0.5f);
        }
        Field pool = NMUnityPlayerActivity.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        SoundPool soundPool = (SoundPool) pool.get(activity);
        Field[] sounds = R.raw.class.getFields();
        // There are as many raw resources as note methods, 15, and each one must have been played,
        // so none is left unused.
        assertEquals(notes.length, sounds.length);
        for (Field sound : sounds) {
            assertTrue(sound.getName(), shadowOf(soundPool).wasResourcePlayed(sound.getInt(null)));
        }
    }

    @Test
    public void languageCodeIsTheDefaultLocale() {
        Locale before = Locale.getDefault();
        // The default locale is restored in finally, so later tests run under the previous one.
        Locale.setDefault(Locale.KOREA);
        try {
            // The code joins language and country with an underscore: ko_KR for Korea.
            assertEquals("ko_KR", NMUnityPlayerActivity.GetLanguageCode());
        } finally {
            Locale.setDefault(before);
        }
    }
}
