/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served): posts a
 * local notification when its alarm fires (see Push.setLocalNotification).
 */
package net.zalvovan;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

public class LocalNotificationReceiver extends BroadcastReceiver {
    static final String ID = "localPushID";
    static final String MESSAGE = "message";
    static final String SOUND = "soundFileName";
    static final String EXTRAS = "extras";
    /** Keeps these apart from the app's own notifications of the same id. */
    static final String TAG = "zalvovan.local";

    /** Titled with the app's label; its content intent starts the app with the extras. */
    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra(ID, 0);
        String message = intent.getStringExtra(MESSAGE);
        Intent content = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .putExtras(intent.getBundleExtra(EXTRAS));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(message)
                .setContentIntent(PendingIntent.getActivity(context, id, content, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true);
        String sound = intent.getStringExtra(SOUND);
        if (sound != null && !sound.isEmpty()) {
            // A file of the app's res/raw, named with or without its extension.
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/"
                    + sound.replaceFirst("\\.[^.]*$", "")));
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(TAG, id,
                builder.build());
    }
}
