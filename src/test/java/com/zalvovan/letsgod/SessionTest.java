/*
 * Follows the session through its life. At startup the activity registers as the current one and
 * clears alarms left by a previous run. Sign-in and a second sign-in keep one player until a
 * reset. The two cipher types round-trip with their key data. Cipher data is absent until a
 * sign-in and again after a reset.
 */
package com.zalvovan.letsgod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.unity3d.player.UnityPlayer;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SessionTest extends BridgeTestBase {
    @Test
    public void startShowsPlayerAndResetsAlarmsOfTheLastRun() {
        assertEquals(activity, UnityPlayer.currentActivity);
        NMUnityPlayerActivity.SaveAlarmData(1, 1, 2, 0, 23, 9, "Title", "Come back");
        // Stopping schedules the saved record as one alarm; creating a new activity cancels it and
        // removes the Count preference.
        controller.pause().stop();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        Robolectric.buildActivity(NMUnityPlayerActivity.class).create();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("Count"));
    }

    @Test
    public void signInKeepsThePlayerUntilReset() {
        assertTrue(NMUnityPlayerActivity.nm_session_createSession("GameObject"));
        // Before sign-in there is no cipher data, and both encryption and decryption return null.
        assertNull(NMUnityPlayerActivity.nm_session_getCipherData(0));
        assertNull(NMUnityPlayerActivity.nm_cipher_encrypt("data", 0));
        assertNull(NMUnityPlayerActivity.nm_cipher_decrypt("data", 1));
        NMUnityPlayerActivity.nm_session_signIn(7);
        idle();
        // The payload is request id 7, the success Result, then 0.
        assertEquals("7$12$net.zalvovan$0$7$success$0$", lastMessage("nm_session_signIn_callback"));
        String player = NMUnityPlayerActivity.nm_session_getPlayerID();
        String token = NMUnityPlayerActivity.nm_session_getGameToken();
        assertTrue(token.length() >= 16);
        assertNull(NMUnityPlayerActivity.nm_session_getChannelID(1));
        assertEquals(Locale.getDefault().getCountry(), NMUnityPlayerActivity.nm_session_getCountryCode());

        assertTrue(NMUnityPlayerActivity.nm_session_createSession("GameObject"));
        NMUnityPlayerActivity.nm_session_signIn(8);
        idle();
        // Creating the session again and signing in keeps the player but issues a new game token.
        assertEquals(player, NMUnityPlayerActivity.nm_session_getPlayerID());
        assertNotEquals(token, NMUnityPlayerActivity.nm_session_getGameToken());

        NMUnityPlayerActivity.nm_session_resetSession();
        assertNull(NMUnityPlayerActivity.nm_session_getPlayerID());
        assertNull(NMUnityPlayerActivity.nm_session_getGameToken());
        assertNull(NMUnityPlayerActivity.nm_session_getCipherData(1));
        NMUnityPlayerActivity.nm_session_signIn(9);
        idle();
        // After a reset, the next sign-in yields a different player.
        assertNotEquals(player, NMUnityPlayerActivity.nm_session_getPlayerID());
    }

    @Test
    public void ciphersOfBothTypesRoundTrip() {
        signIn();
        for (int type = 0; type < 2; type++) {
            // The Korean text checks that multi-byte characters survive the round trip.
            String encrypted = NMUnityPlayerActivity.nm_cipher_encrypt("게임 data", type);
            assertNotEquals("게임 data", encrypted);
            assertEquals("게임 data", NMUnityPlayerActivity.nm_cipher_decrypt(encrypted, type));
        }
        // Input that does not decrypt under type 1, AES, returns null rather than throwing.
        assertNull(NMUnityPlayerActivity.nm_cipher_decrypt("AAAA", 1));

        String[] rc4 = NMUnityPlayerActivity.nm_session_getCipherData(0).split("\\$");
        assertEquals("0", rc4[0]);
        // The RC4 key is 5 bytes, which is 40 bits, matching RC4_40.
        assertEquals(5, Base64.decode(rc4[2], Base64.NO_WRAP).length);
        assertEquals("0", rc4[3]);
        String[] aes = NMUnityPlayerActivity.nm_session_getCipherData(1).split("\\$");
        // The AES data holds two Base64 fields of 16 bytes, 128 bits each, at positions 2 and 4.
        assertEquals(16, Base64.decode(aes[2], Base64.NO_WRAP).length);
        assertEquals(16, Base64.decode(aes[4], Base64.NO_WRAP).length);
    }
}
