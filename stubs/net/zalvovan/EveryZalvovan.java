/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served).
 */
package net.zalvovan;

import java.util.ArrayList;
import java.util.List;

public class EveryZalvovan {
    public interface RequestMyProfileListener {
        void onReceived(Result result, EveryZalvovanProfile profile);
    }

    public interface RequestFriendsListener {
        void onReceived(Result result, List<EveryZalvovanProfile> appBuddyList, List<EveryZalvovanProfile> buddyList);
    }

    public static class EveryZalvovanProfile extends Profile {
        public String getEveryZalvovanID() {
            return channelID;
        }

        public String getNickname() {
            return name;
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
        final Result result = Session.check(Channel.EveryZalvovan, true);
        final EveryZalvovanProfile profile = Profile.mine(EveryZalvovanProfile.class, Channel.EveryZalvovan);
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(result, profile);
            }
        });
    }

    /** Nobody else's network is on this device: the buddies not in the game are none. */
    public static void requestFriends(final RequestFriendsListener listener) {
        final Result result = Session.check(Channel.EveryZalvovan, true);
        final List<EveryZalvovanProfile> friends = Profile.friends(EveryZalvovanProfile.class, Channel.EveryZalvovan);
        final List<EveryZalvovanProfile> buddies = friends == null ? null : new ArrayList<EveryZalvovanProfile>();
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(result, friends, buddies);
            }
        });
    }
}
