/*
 * Checks the reminder alarms the activity sets from saved alarm records when it stops. Each test
 * saves two records through stopAndWait, stops the activity, advances the main looper with alarms
 * firing on their own, and reads the notifications posted. Resuming cancels the alarms, and a boot
 * broadcast restores them.
 */
package com.zalvovan.letsgod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

public class AlarmTest extends BridgeTestBase {
    private List<Notification> stopAndWait(int hours) {
        // Sets the emulated clock to the real time, so alarm times computed from now fall inside
        // the span the looper is then advanced through.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ShadowAlarmManager.setAutoSchedule(true);
        NMUnityPlayerActivity.SaveAlarmData(2, 1, 1, 0, 23, 9, "Come back", "Your sheep miss you");
        NMUnityPlayerActivity.SaveAlarmData(2, 2, 5, 0, 23, 9, "Later", "Later text");
        // Stopping turns the saved records into scheduled alarms; with auto-scheduling on, they
        // fire as the looper's clock passes them.
        controller.pause().stop();
        ShadowLooper.idleMainLooper(hours, TimeUnit.HOURS);
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void reminderPostedWhenDue() {
        signIn();
        List<Notification> posted = stopAndWait(2);
        // After two hours, only the first record's reminder has been posted.
        assertEquals(1, posted.size());
        assertEquals("Come back", shadowOf(posted.get(0)).getContentTitle());
        assertEquals("Your sheep miss you", shadowOf(posted.get(0)).getContentText());
    }

    @Test
    public void noReminderWithPushOff() {
        signIn();
        NMUnityPlayerActivity.nm_push_setUsePushNotification(false, 1);
        idle();
        assertEquals(0, stopAndWait(6).size());
    }

    @Test
    public void resumeCancelsAndBootReschedules() {
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        stopAndWait(0);
        long due = shadowOf(am).peekNextScheduledAlarm().triggerAtTime;
        controller.start().resume();
        assertNull(shadowOf(am).peekNextScheduledAlarm());
        activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // Both trigger times are compared in whole seconds, with milliseconds dropped; the count
        // that follows shows that both records were scheduled again.
        assertEquals(due / 1000, shadowOf(am).peekNextScheduledAlarm().triggerAtTime / 1000);
        assertEquals(2, shadowOf(am).getScheduledAlarms().size());
    }
}
