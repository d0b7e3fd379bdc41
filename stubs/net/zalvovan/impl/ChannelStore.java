/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served): the
 * records that the game server and the social networks keep, in the SDK's own store on the
 * device: the one login per channel on this device, the links of channel IDs to players, and the
 * pending Facebook invitations. Setting null clears a value.
 */
package net.zalvovan.impl;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import net.zalvovan.Channel;

public class ChannelStore {
    /** The values whose keys start with prefix, by the rest of their keys. */
    private static Map<String, String> entries(Context context, String prefix) {
        Map<String, String> entries = new TreeMap<String, String>();
        for (Map.Entry<String, ?> entry : SessionDataManager.store(context).getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                entries.put(entry.getKey().substring(prefix.length()), (String) entry.getValue());
            }
        }
        return entries;
    }

    /** The channel ID of the channel's login on this device, or null when logged out. */
    public static String getLogin(Context context, Channel channel) {
        return SessionDataManager.get(context, "server.login." + channel);
    }

    public static void setLogin(Context context, Channel channel, String channelID) {
        SessionDataManager.put(context, "server.login." + channel, channelID);
    }

    /** The player that the channel ID is linked to, or null. */
    public static String getLink(Context context, Channel channel, String channelID) {
        return SessionDataManager.get(context, "server.link." + channel + "." + channelID);
    }

    public static void setLink(Context context, Channel channel, String channelID, String playerID) {
        SessionDataManager.put(context, "server.link." + channel + "." + channelID, playerID);
    }

    /** The players linked on the channel, by channel ID. */
    public static Map<String, String> getLinks(Context context, Channel channel) {
        return entries(context, "server.link." + channel + ".");
    }

    /** The Facebook IDs of the players whose invitations to this player are pending, by player ID. */
    public static Map<String, String> getInviters(Context context, String playerID) {
        return entries(context, "server.invitation." + playerID + ".");
    }

    public static void setInvitation(Context context, String playerID, String inviterID, String facebookID) {
        SessionDataManager.put(context, "server.invitation." + playerID + "." + inviterID, facebookID);
    }
}
