/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served).
 */
package net.zalvovan;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

public class Kakao {
    public interface RequestMyProfileListener {
        void onReceived(Result result, KakaoProfile profile);
    }

    public interface RequestFriendsListener {
        void onReceived(Result result, List<KakaoProfile> appBuddyList, List<KakaoProfile> buddyList);
    }

    public interface SendMessageListener {
        void onSend(Result result);
    }

    public interface PostStoryListener {
        void onPost(Result result);
    }

    public interface UnregisterListener {
        void onUnregister(Result result);
    }

    public static class KakaoProfile extends Profile {
        private String kakaoID;
        private String nickname;

        public String getKakaoID() {
            return kakaoID;
        }

        public void setKakaoID(String kakaoID) {
            this.kakaoID = kakaoID;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProfileImageURL() {
            return "";
        }

        public String getHashedUserKey() {
            return "";
        }

        public boolean getMessageBlocked() {
            return false;
        }

        public boolean getSupportedDevice() {
            return true;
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
                listener.onReceived(notImplemented(), null, null);
            }
        });
    }

    public static void sendMessage(KakaoProfile receiver, String templateID, String executeURL,
            Map<String, String> tags, final SendMessageListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onSend(notImplemented());
            }
        });
    }

    public static void sendMessage(KakaoProfile receiver, String templateID, Bitmap bitmap, String executeURL,
            Map<String, String> tags, final SendMessageListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onSend(notImplemented());
            }
        });
    }

    public static void postStory(Bitmap bitmap, String message, String executeURL, final PostStoryListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onPost(notImplemented());
            }
        });
    }

    public static void unregister(final UnregisterListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onUnregister(notImplemented());
            }
        });
    }

    public static String getExecuteUrl() {
        return null;
    }
}
