/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served): what
 * every channel's profile has. Profiles are made from the store's links and logins: a player, its
 * channel ID and the login's display name made from that ID.
 */
package net.zalvovan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalvovan.impl.ChannelStore;
import net.zalvovan.impl.SessionDataManager;

public class Profile {
    public enum Gender {
        MALE(0), FEMALE(1), OTHER(2);

        private final int value;

        Gender(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    protected String playerID;
    protected String channelID;
    protected String name;

    public String getPlayerID() {
        return playerID;
    }

    static <T extends Profile> T of(Class<T> type, String playerID, Channel channel, String channelID) {
        try {
            T profile = type.newInstance();
            profile.playerID = playerID;
            profile.channelID = channelID;
            profile.name = channel + " " + channelID.substring(0, 6);
            return profile;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The session's player on the channel, or null when the session isn't connected to it. */
    static <T extends Profile> T mine(Class<T> type, Channel channel) {
        String channelID = Session.channelID(channel);
        String playerID = SessionDataManager.getPlayerID(Session.context());
        return channelID == null ? null : of(type, playerID, channel, channelID);
    }

    /** The other players linked on the channel, or null when the session isn't connected to it. */
    static <T extends Profile> List<T> friends(Class<T> type, Channel channel) {
        T me = mine(type, channel);
        if (me == null) {
            return null;
        }
        List<T> friends = new ArrayList<T>();
        for (Map.Entry<String, String> link : ChannelStore.getLinks(Session.context(), channel).entrySet()) {
            if (!link.getValue().equals(me.playerID)) {
                friends.add(of(type, link.getValue(), channel, link.getKey()));
            }
        }
        return friends;
    }
}
