/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served). The push
 * server is played by the SDK's own store: the use settings are kept there per player. Local
 * notifications are real alarms for LocalNotificationReceiver.
 */
package net.zalvovan;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zalvovan.impl.SessionDataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Push {
    public interface SendPushNotificationListener {
        void onSend(Result result);
    }

    public interface SetUsePushNotificationListener {
        void onSet(Result result);
    }

    public interface GetUsePushNotificationListener {
        void onGet(Result result, boolean use);
    }

    public interface GetUsePushNotificationListListener {
        void onGet(Result result, List<UsePush> usePushList);
    }

    public static class UsePush {
        private final int notificationID;
        private final boolean use;

        UsePush(int notificationID, boolean use) {
            this.notificationID = notificationID;
            this.use = use;
        }

        public int getNotificationID() {
            return notificationID;
        }

        public boolean isUse() {
            return use;
        }
    }

    /** The signed-in player, or null. */
    private static String playerID() {
        Session session = Session.getInstance();
        return session != null ? session.getPlayerID() : null;
    }

    private static SharedPreferences store() {
        return SessionDataManager.store(Session.context());
    }

    private static Result result(String playerID) {
        return Session.result(playerID == null ? Result.NOT_SIGNED_IN : Result.SUCCESS);
    }

    /** The player's flag of each notification ID set so far, by ID. */
    private static JSONObject useList(String playerID) {
        try {
            return new JSONObject(store().getString("push.useList." + playerID, "{}"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void sendPushNotification(String message, List<String> playerIDList,
            SendPushNotificationListener listener) {
        sendPushNotification(message, 0, playerIDList, listener);
    }

    /** Checks the request against the players of this device; the receiving devices are not here. */
    public static void sendPushNotification(String message, int notificationID, List<String> playerIDList,
            final SendPushNotificationListener listener) {
        Result checked = result(playerID());
        if (checked.isSuccess() && (message == null || message.isEmpty() || playerIDList == null
                || playerIDList.isEmpty())) {
            checked = new Result(Result.INVALID_PARAMETER, "empty message or player list");
        } else if (checked.isSuccess()) {
            String players = Session.getInstance().getPlayers().toString();
            for (Object id : playerIDList) {
                if (!players.contains(JSONObject.quote(String.valueOf(id)))) {
                    checked = new Result(Result.UNKNOWN_PLAYER, "no such player: " + id);
                }
            }
        }
        final Result result = checked;
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onSend(result);
            }
        });
    }

    public static void setUsePushNotification(boolean use, SetUsePushNotificationListener listener) {
        setUse(use, null, listener);
    }

    public static void setUsePushNotification(boolean use, int notificationID,
            SetUsePushNotificationListener listener) {
        setUse(use, notificationID, listener);
    }

    /** Sets the player's main flag, or that notification ID's flag. */
    private static void setUse(boolean use, Integer notificationID, final SetUsePushNotificationListener listener) {
        String playerID = playerID();
        final Result result = result(playerID);
        if (playerID != null && notificationID == null) {
            store().edit().putBoolean("push.use." + playerID, use).commit();
        } else if (playerID != null) {
            try {
                String list = useList(playerID).put(notificationID.toString(), use).toString();
                store().edit().putString("push.useList." + playerID, list).commit();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onSet(result);
            }
        });
    }

    /** The player's main flag, on until set. */
    public static void getUsePushNotification(final GetUsePushNotificationListener listener) {
        String playerID = playerID();
        final Result result = result(playerID);
        final boolean use = playerID != null && store().getBoolean("push.use." + playerID, true);
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onGet(result, use);
            }
        });
    }

    public static void getUsePushNotificationList(final GetUsePushNotificationListListener listener) {
        String playerID = playerID();
        final Result result = result(playerID);
        final List<UsePush> list = playerID != null ? new ArrayList<UsePush>() : null;
        if (playerID != null) {
            JSONObject flags = useList(playerID);
            for (Iterator<String> ids = flags.keys(); ids.hasNext();) {
                String id = ids.next();
                list.add(new UsePush(Integer.parseInt(id), flags.optBoolean(id)));
            }
        }
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onGet(result, list);
            }
        });
    }

    /** The one-shot alarm of that local push ID for LocalNotificationReceiver, matched by the ID. */
    private static PendingIntent alarm(Context context, int localPushID, Intent intent, int flags) {
        intent.setClass(context, LocalNotificationReceiver.class);
        return PendingIntent.getBroadcast(context, localPushID, intent, PendingIntent.FLAG_ONE_SHOT | flags);
    }

    /** Schedules the notification sec seconds on; returns its local push ID, one more each call. */
    public static int setLocalNotification(int sec, String message, int notificationID, String soundFileName,
            Map<String, Object> extras) {
        Context context = Session.context();
        int id = store().getInt("push.lastLocalPushID", 0) + 1;
        store().edit().putInt("push.lastLocalPushID", id).commit();
        Bundle extraBundle = new Bundle();
        if (extras != null) {
            for (Map.Entry<String, Object> extra : extras.entrySet()) {
                extraBundle.putSerializable(extra.getKey(), (Serializable) extra.getValue());
            }
        }
        Intent intent = new Intent().putExtra(LocalNotificationReceiver.ID, id)
                .putExtra(LocalNotificationReceiver.MESSAGE, message)
                .putExtra(LocalNotificationReceiver.SOUND, soundFileName)
                .putExtra(LocalNotificationReceiver.EXTRAS, extraBundle);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + sec * 1000L,
                alarm(context, id, intent, 0));
        return id;
    }

    /** True when that local notification was still pending. */
    public static boolean cancelLocalNotification(int localPushID) {
        Context context = Session.context();
        PendingIntent pending = alarm(context, localPushID, new Intent(), PendingIntent.FLAG_NO_CREATE);
        if (pending == null) {
            return false;
        }
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pending);
        pending.cancel();
        return true;
    }
}
