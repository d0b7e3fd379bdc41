/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served).
 */
package net.zalvovan;

import java.util.List;
import java.util.Map;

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

    private static Result notImplemented() {
        return new Result(Result.NOT_IMPLEMENTED, "not implemented");
    }

    public static void sendPushNotification(String message, List<String> playerIDList,
            final SendPushNotificationListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onSend(notImplemented());
            }
        });
    }

    public static void sendPushNotification(String message, int notificationID, List<String> playerIDList,
            final SendPushNotificationListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onSend(notImplemented());
            }
        });
    }

    public static void setUsePushNotification(boolean use, final SetUsePushNotificationListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onSet(notImplemented());
            }
        });
    }

    public static void setUsePushNotification(boolean use, int notificationID,
            final SetUsePushNotificationListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onSet(notImplemented());
            }
        });
    }

    public static void getUsePushNotification(final GetUsePushNotificationListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onGet(notImplemented(), false);
            }
        });
    }

    public static void getUsePushNotificationList(final GetUsePushNotificationListListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onGet(notImplemented(), null);
            }
        });
    }

    public static int setLocalNotification(int sec, String message, int notificationID, String soundFileName,
            Map<String, Object> extras) {
        return 0;
    }

    public static boolean cancelLocalNotification(int localPushID) {
        return false;
    }
}
