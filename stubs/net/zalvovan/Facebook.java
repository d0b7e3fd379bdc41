/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served).
 */
package net.zalvovan;

import android.graphics.Bitmap;

import java.util.List;

public class Facebook {
    public interface RequestMyProfileListener {
        void onReceived(Result result, FacebookProfile profile);
    }

    public interface RequestFriendsListener {
        void onReceived(Result result, List<FacebookProfile> profileList);
    }

    public interface InviteFriendsListener {
        void onInvite(Result result, List<String> facebookIDList);
    }

    public interface RequestInvitersListener {
        void onReceived(Result result, List<FacebookProfile> profileList);
    }

    public interface DeleteInvitersListener {
        void onDelete(Result result);
    }

    public interface PostPhotoListener {
        void onPost(Result result);
    }

    public interface PostStatusUpdateListener {
        void onPost(Result result);
    }

    public static class FacebookProfile extends Profile {
        private String facebookID;
        private String name;

        public String getFacebookID() {
            return facebookID;
        }

        public String getName() {
            return name;
        }
    }

    private static Result notImplemented() {
        return new Result(Result.NOT_IMPLEMENTED, "not implemented");
    }

    public static void requestMyProfile(final RequestMyProfileListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(notImplemented(), null);
            }
        });
    }

    public static void requestFriends(final RequestFriendsListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(notImplemented(), null);
            }
        });
    }

    public static void inviteFriends(String message, String title, final InviteFriendsListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onInvite(notImplemented(), null);
            }
        });
    }

    public static void requestInviters(final RequestInvitersListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(notImplemented(), null);
            }
        });
    }

    public static void deleteInviters(List<String> playerIDList, final DeleteInvitersListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onDelete(notImplemented());
            }
        });
    }

    public static void postPhoto(String message, Bitmap bitmap, final PostPhotoListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onPost(notImplemented());
            }
        });
    }

    public static void postStatusUpdate(String message, String name, String picture, String link, String caption,
            String description, final PostStatusUpdateListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onPost(notImplemented());
            }
        });
    }
}
