/*
 * Covers the push bridge calls: per-notification push settings, sending a push to player ids,
 * local notifications fired through alarms, and the helpers for the registration id, certificate
 * value, falsification logging and web view cookies. Most calls reply asynchronously, so tests
 * idle the main looper before reading the last callback payload.
 */
package com.zalvovan.letsgod;

import static com.zalvovan.letsgod.NMUnityPlayerActivity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.webkit.CookieManager;

import java.util.concurrent.TimeUnit;

import net.zalvovan.Session;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

public class PushTest extends BridgeTestBase {
    private static final String OK = "12$net.zalvovan$0$7$success$";

    private static String sendCode(String message, String ids) {
        nm_push_sendPushNotification(message, ids, 1);
        idle();
        // Splitting 1$12$net.zalvovan$0$7$success$ on '$' gives 1, 12, net.zalvovan, 0 and so on,
        // so index 3 is the result code.
        return lastMessage("nm_push_sendPushNotification_callback").split("\\$")[3];
    }

    @Test
    public void pushSettingsSetAndListed() {
        signIn();
        nm_push_setUsePushNotification(false, 1);
        nm_push_setUsePushNotificationWithNotificationID(true, 5, 2);
        nm_push_setUsePushNotificationWithNotificationID(false, 7, 3);
        nm_push_getUsePushNotification(4);
        nm_push_getUsePushNotificationList(5);
        idle();
        assertEquals("4$" + OK + "false$", lastMessage("nm_push_getUsePushNotification_callback"));
        // The list gives its count, 2, then each notification id with its setting.
        assertEquals("5$" + OK + "2$5$true$7$false$", lastMessage("nm_push_getUsePushNotificationList_callback"));
    }

    @Test
    public void sendChecksSignInMessageAndPlayers() {
        nm_session_createSession("GameObject");
        // Before sign-in the code is 1001, even though a session has been created.
        assertEquals("1001", sendCode("hi", "[\"a\"]"));
        signIn();
        String me = "[\"" + nm_session_getPlayerID() + "\"]";
        assertEquals("0", sendCode("hi", me));
        // A player id the session does not know is refused with 1006. An empty message, or ids
        // that are not JSON, get 1002.
        assertEquals("1006", sendCode("hi", "[\"stranger\"]"));
        assertEquals("1002", sendCode("", me));
        assertEquals("1002", sendCode("hi", "not json"));
        nm_push_sendPushNotificationWithNotificationID("hi", 5, me, 2);
        idle();
        // The variant with a notification id answers on the same callback.
        assertEquals("2$" + OK, lastMessage("nm_push_sendPushNotification_callback"));
    }

    @Test
    public void localNotificationFiresUnlessCancelled() {
        ShadowAlarmManager.setAutoSchedule(true);
        int first = nm_push_setLocalNotification(10, "Tap me", 3, "sheep.wav", "{\"stage\":4}");
        int second = nm_push_setLocalNotification(20, "Gone", 3, "", "{}");
        // Local notification ids are handed out one after another.
        assertEquals(first + 1, second);
        assertTrue(nm_push_cancelLocalNotification(second));
        // Cancelling reports true only while the notification is still pending.
        assertFalse(nm_push_cancelLocalNotification(second));
        // After thirty seconds, only the notification that was not cancelled is posted, under the
        // local tag and the first id.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification posted = shadowOf(nm).getNotification("zalvovan.local", first);
        assertEquals("Let's God", shadowOf(posted).getContentTitle());
        assertEquals("Tap me", shadowOf(posted).getContentText());
        // The JSON payload's fields become intent extras, and stage stays an integer.
        assertEquals(4, shadowOf(posted.contentIntent).getSavedIntent().getExtras().get("stage"));
        // Once a notification has fired, it can no longer be cancelled.
        assertFalse(nm_push_cancelLocalNotification(first));
    }

    @Test
    public void registrationIdAfterCreateSession() {
        assertEquals("", GetRegistrationId());
        nm_session_createSession("GameObject");
        assertEquals(36, GetRegistrationId().length());
    }

    @Test
    public void certValueDependsOnPlayer() {
        String token = "0123456789abcdef-rest";
        assertNotEquals(GetSecureAppCertValue("p1", token), GetSecureAppCertValue("p2", token));
    }

    @Test
    public void falsificationCheckIsLogged() {
        activity.DetectAppFalsification();
        assertEquals(1, ShadowLog.getLogsForTag("NmssSa").size());
    }

    @Test
    public void cookiesHoldPlayerAndToken() {
        signIn();
        activity.OnSetWebViewCookie();
        Session session = Session.getInstance();
        for (String domain : new String[] {"portal.example", ".portal.example"}) {
            String cookie = CookieManager.getInstance().getCookie(domain);
            // The cookie must be readable both from the host and from its dot-prefixed domain.
            assertTrue(cookie, cookie.contains("playerId=" + session.getPlayerID()));
            assertTrue(cookie, cookie.contains("gameToken=" + session.getGameToken()));
        }
    }
}
