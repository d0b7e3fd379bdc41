/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served).
 */
package net.zalvovan;

import java.util.List;

public class EveryZalvovan {
    public interface RequestMyProfileListener {
        void onReceived(Result result, EveryZalvovanProfile profile);
    }

    public interface RequestFriendsListener {
        void onReceived(Result result, List<EveryZalvovanProfile> appBuddyList, List<EveryZalvovanProfile> buddyList);
    }

    public static class EveryZalvovanProfile extends Profile {
        private String everyZalvovanID;
        private String nickname;

        public String getEveryZalvovanID() {
            return everyZalvovanID;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProfileImageURL() {
            return "";
        }

        public String getProfileThumbnailImageURL() {
            return "";
        }

        public String getStatusMessage() {
            return "";
        }
    }

    public static void requestMyProfile(final RequestMyProfileListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(new Result(Result.NOT_IMPLEMENTED, "not implemented"), null);
            }
        });
    }

    public static void requestFriends(final RequestFriendsListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(new Result(Result.NOT_IMPLEMENTED, "not implemented"), null, null);
            }
        });
    }
}
