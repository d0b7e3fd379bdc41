/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served).
 */
package net.zalvovan;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class GooglePlus {
    public interface RequestMyProfileListener {
        void onReceived(Result result, GooglePlusProfile profile);
    }

    public interface RequestFriendsListener {
        void onReceived(Result result, List<GooglePlusProfile> appBuddyList, List<GooglePlusProfile> buddyList);
    }

    public static class GooglePlusProfile extends Profile {
        public String getGooglePlusID() {
            return channelID;
        }

        public String getNickname() {
            return name;
        }

        public String getProfileImageURL() {
            return "";
        }

        public Gender getGender() {
            return Gender.OTHER;
        }
    }

    private static GoogleApiClient googleApiClient;

    /** Null before the first GooglePlus connection; connected while the session is connected to GooglePlus. */
    public static GoogleApiClient getGoogleAPIClient() {
        if (googleApiClient != null && Session.channelID(Channel.GooglePlus) == null) {
            googleApiClient.disconnect();
        }
        return googleApiClient;
    }

    /** Signs the client in with the session's GooglePlus account. */
    static void connect(String googlePlusID) {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient();
        }
        googleApiClient.connect(googlePlusID);
    }

    public static void requestMyProfile(final RequestMyProfileListener listener) {
        final Result result = Session.check(Channel.GooglePlus, true);
        final GooglePlusProfile profile = Profile.mine(GooglePlusProfile.class, Channel.GooglePlus);
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(result, profile);
            }
        });
    }

    /** Nobody else's network is on this device: the buddies not in the game are none. */
    public static void requestFriends(final RequestFriendsListener listener) {
        final Result result = Session.check(Channel.GooglePlus, true);
        final List<GooglePlusProfile> friends = Profile.friends(GooglePlusProfile.class, Channel.GooglePlus);
        final List<GooglePlusProfile> buddies = friends == null ? null : new ArrayList<GooglePlusProfile>();
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(result, friends, buddies);
            }
        });
    }
}
