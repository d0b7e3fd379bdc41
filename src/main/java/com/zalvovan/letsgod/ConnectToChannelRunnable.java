/*
 * Connects the Session singleton to a channel chosen by number and reports the outcome to a Unity
 * game object as one concatenated string. The reply always starts with the handler number and the
 * result, then gives an option count followed by four fields for each option. Encoding and channel
 * mapping go through NMUnityPlayerActivity helpers.
 */
package com.zalvovan.letsgod;

import com.unity3d.player.UnityPlayer;

import java.util.List;

import net.zalvovan.Log;
import net.zalvovan.Result;
import net.zalvovan.Session;

class ConnectToChannelRunnable implements Runnable {
    private final int channel;
    private final int handlerNum;

    ConnectToChannelRunnable(final int channel, final int handlerNum) {
        this.channel = channel;
        this.handlerNum = handlerNum;
    }

    @Override
    public void run() {
        // The channel number is mapped to a Session channel by NMUnityPlayerActivity.getChannel,
        // and handlerNum is carried only so it can be echoed as the first field of the reply.
        Session.getInstance().connectToChannel(NMUnityPlayerActivity.getChannel(channel), new Session.ConnectToChannelListener() {
            @Override
            public void onConnect(Result result, List<Session.ChannelConnectOption> channelConnectOptionList) {
                String res = "";
                res += NMUnityPlayerActivity.addIntValue(handlerNum);
                res += NMUnityPlayerActivity.addResultValue(result);
                if(channelConnectOptionList != null) {
                	res += NMUnityPlayerActivity.addIntValue(channelConnectOptionList.size());
                	// Each option adds four fields in a fixed order: type value, player ID,
                	// channel number and channel ID.
                	for (Session.ChannelConnectOption channelConnectOption : channelConnectOptionList) {
                		res += NMUnityPlayerActivity.addIntValue(channelConnectOption.getType().getValue());
                		res += NMUnityPlayerActivity.addStringValue(channelConnectOption.getPlayerID());
                		res += NMUnityPlayerActivity.addIntValue(NMUnityPlayerActivity.getChannelNumber(channelConnectOption.getChannel()));
                		res += NMUnityPlayerActivity.addStringValue(channelConnectOption.getChannelID());
                	}
                }
                else {
                	// A null list is sent as a count of 0, so the reply keeps the same layout.
                	res += NMUnityPlayerActivity.addIntValue(0);
                }
                Log.i("Zalvovan UnityPlugin Android", "nm_session_connectToChannel_callback : " + res);
                // The message is delivered by method name to the game object named in
                // _cbGameObject.
                UnityPlayer.UnitySendMessage(NMUnityPlayerActivity._cbGameObject, "nm_session_connectToChannel_callback", res);
            }
        });
    }
}
