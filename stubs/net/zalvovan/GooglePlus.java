/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served).
 */
package net.zalvovan;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

public class GooglePlus {
    public interface RequestMyProfileListener {
        void onReceived(Result result, GooglePlusProfile profile);
    }

    public interface RequestFriendsListener {
        void onReceived(Result result, List<GooglePlusProfile> appBuddyList, List<GooglePlusProfile> buddyList);
    }

    public static class GooglePlusProfile extends Profile {
        private String googlePlusID;
        private String nickname;

        public String getGooglePlusID() {
            return googlePlusID;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProfileImageURL() {
            return "";
        }

        public Gender getGender() {
            return Gender.OTHER;
        }
    }

    private static GoogleApiClient googleApiClient;

    /** Null before the first GooglePlus connection. */
    public static GoogleApiClient getGoogleAPIClient() {
        return googleApiClient;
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
