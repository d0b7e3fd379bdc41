/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served).
 */
package net.zalvovan;

public class Naver {
    public interface RequestMyProfileListener {
        void onReceived(Result result, NaverProfile profile);
    }

    public static class NaverProfile extends Profile {
        public String getNaverID() {
            return channelID;
        }

        public String getEncryptID() {
            return "";
        }

        public String getEmail() {
            return "";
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

    public static void requestMyProfile(final RequestMyProfileListener listener) {
        final Result result = Session.check(Channel.Naver, true);
        final NaverProfile profile = Profile.mine(NaverProfile.class, Channel.Naver);
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(result, profile);
            }
        });
    }
}
