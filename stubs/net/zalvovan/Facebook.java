/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served).
 */
package net.zalvovan;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalvovan.impl.ChannelStore;
import net.zalvovan.impl.SessionDataManager;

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
        public String getFacebookID() {
            return channelID;
        }

        public String getName() {
            return name;
        }
    }

    public static void requestMyProfile(final RequestMyProfileListener listener) {
        final Result result = Session.check(Channel.Facebook, true);
        final FacebookProfile profile = Profile.mine(FacebookProfile.class, Channel.Facebook);
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(result, profile);
            }
        });
    }

    public static void requestFriends(final RequestFriendsListener listener) {
        final Result result = Session.check(Channel.Facebook, true);
        final List<FacebookProfile> friends = Profile.friends(FacebookProfile.class, Channel.Facebook);
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(result, friends);
            }
        });
    }

    /** Records an invitation from this player to each Facebook friend; answers their Facebook IDs. */
    public static void inviteFriends(String message, String title, final InviteFriendsListener listener) {
        final Result result = Session.check(Channel.Facebook, true);
        FacebookProfile me = Profile.mine(FacebookProfile.class, Channel.Facebook);
        final List<String> facebookIDList = me == null ? null : new ArrayList<String>();
        if (me != null) {
            for (FacebookProfile friend : Profile.friends(FacebookProfile.class, Channel.Facebook)) {
                ChannelStore.setInvitation(Session.context(), friend.playerID, me.playerID, me.channelID);
                facebookIDList.add(friend.channelID);
            }
        }
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onInvite(result, facebookIDList);
            }
        });
    }

    /** The players whose invitations to this player are pending. */
    public static void requestInviters(final RequestInvitersListener listener) {
        final Result result = Session.check(Channel.Facebook, true);
        final List<FacebookProfile> inviters = result.isSuccess() ? new ArrayList<FacebookProfile>() : null;
        if (inviters != null) {
            String playerID = SessionDataManager.getPlayerID(Session.context());
            for (Map.Entry<String, String> inviter : ChannelStore.getInviters(Session.context(), playerID).entrySet()) {
                inviters.add(Profile.of(FacebookProfile.class, inviter.getKey(), Channel.Facebook, inviter.getValue()));
            }
        }
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(result, inviters);
            }
        });
    }

    public static void deleteInviters(List<String> playerIDList, final DeleteInvitersListener listener) {
        final Result result = Session.check(Channel.Facebook, playerIDList != null);
        if (result.isSuccess()) {
            String playerID = SessionDataManager.getPlayerID(Session.context());
            for (String inviterID : playerIDList) {
                ChannelStore.setInvitation(Session.context(), playerID, inviterID, null);
            }
        }
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onDelete(result);
            }
        });
    }

    public static void postPhoto(String message, Bitmap bitmap, final PostPhotoListener listener) {
        final Result result = Session.check(Channel.Facebook, bitmap != null);
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onPost(result);
            }
        });
    }

    public static void postStatusUpdate(String message, String name, String picture, String link, String caption,
            String description, final PostStatusUpdateListener listener) {
        final Result result = Session.check(Channel.Facebook, true);
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onPost(result);
            }
        });
    }
}
