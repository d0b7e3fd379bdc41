/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served).
 */
package net.zalvovan;

import android.graphics.Bitmap;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalvovan.impl.ChannelStore;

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
        public String getKakaoID() {
            return channelID;
        }

        public void setKakaoID(String kakaoID) {
            channelID = kakaoID;
        }

        public String getNickname() {
            return name;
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

    public static void requestMyProfile(final RequestMyProfileListener listener) {
        final Result result = Session.check(Channel.Kakao, true);
        final KakaoProfile profile = Profile.mine(KakaoProfile.class, Channel.Kakao);
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(result, profile);
            }
        });
    }

    /** Nobody else's network is on this device: the buddies not in the game are none. */
    public static void requestFriends(final RequestFriendsListener listener) {
        final Result result = Session.check(Channel.Kakao, true);
        final List<KakaoProfile> friends = Profile.friends(KakaoProfile.class, Channel.Kakao);
        final List<KakaoProfile> buddies = friends == null ? null : new ArrayList<KakaoProfile>();
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(result, friends, buddies);
            }
        });
    }

    public static void sendMessage(KakaoProfile receiver, String templateID, String executeURL,
            Map<String, String> tags, final SendMessageListener listener) {
        send(receiver, true, listener);
    }

    public static void sendMessage(KakaoProfile receiver, String templateID, Bitmap bitmap, String executeURL,
            Map<String, String> tags, final SendMessageListener listener) {
        send(receiver, bitmap != null, listener);
    }

    /** The receiver must be a Kakao login linked to a player of this device. */
    private static void send(KakaoProfile receiver, boolean valid, final SendMessageListener listener) {
        String playerID = ChannelStore.getLink(Session.context(), Channel.Kakao, receiver.getKakaoID());
        final Result result = Session.check(Channel.Kakao, valid && playerID != null);
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onSend(result);
            }
        });
    }

    public static void postStory(Bitmap bitmap, String message, String executeURL, final PostStoryListener listener) {
        final Result result = Session.check(Channel.Kakao, bitmap != null);
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onPost(result);
            }
        });
    }

    public static void unregister(final UnregisterListener listener) {
        Session.getInstance().disconnectFromChannel(Channel.Kakao, new Session.DisconnectFromChannelListener() {
            @Override
            public void onDisconnect(Result result) {
                listener.onUnregister(result);
            }
        });
    }

    /** The query of the data URI that started the current activity: a Kakao message opens the game with it. */
    public static String getExecuteUrl() {
        Uri data = UnityPlayer.currentActivity.getIntent().getData();
        return data != null ? data.getQuery() : null;
    }
}
