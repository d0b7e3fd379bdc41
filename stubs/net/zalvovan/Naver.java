/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served).
 */
package net.zalvovan;

public class Naver {
    public interface RequestMyProfileListener {
        void onReceived(Result result, NaverProfile profile);
    }

    public static class NaverProfile extends Profile {
        private String naverID;
        private String nickname;

        public String getNaverID() {
            return naverID;
        }

        public String getEncryptID() {
            return "";
        }

        public String getEmail() {
            return "";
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

    public static void requestMyProfile(final RequestMyProfileListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(new Result(Result.NOT_IMPLEMENTED, "not implemented"), null);
            }
        });
    }
}
