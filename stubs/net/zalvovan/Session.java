/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served). The
 * game server is played by the SDK's own store on the device: sign-in, tokens and keys are made
 * here and kept there. Answers arrive on the main thread.
 */
package net.zalvovan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.zalvovan.impl.ChannelStore;
import net.zalvovan.impl.SessionDataManager;

import org.json.JSONArray;
import org.json.JSONException;

public class Session {
    public interface SignInListener {
        void onSignIn(Result result, List<ChannelConnectOption> channelConnectOptionList);
    }

    public interface ChannelSignInListener {
        void onChannelSignIn(Result result, Channel channel);
    }

    public interface ConnectToChannelListener {
        void onConnect(Result result, List<ChannelConnectOption> channelConnectOptionList);
    }

    public interface SelectChannelConnectOptionListener {
        void onSelect(Result result);
    }

    public interface DisconnectFromChannelListener {
        void onDisconnect(Result result);
    }

    public enum ChannelConnectOptionType {
        Cancel(0), UpdateChannelConnection(1), LoadChannelConnection(2), CreateChannelConnection(3);

        private final int value;

        ChannelConnectOptionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class ChannelConnectOption {
        private final ChannelConnectOptionType type;
        private final String playerID;
        private final Channel channel;
        private final String channelID;

        public ChannelConnectOption(ChannelConnectOptionType type, String playerID, Channel channel, String channelID) {
            this.type = type;
            this.playerID = playerID;
            this.channel = channel;
            this.channelID = channelID;
        }

        public ChannelConnectOptionType getType() {
            return type;
        }

        public String getPlayerID() {
            return playerID;
        }

        public Channel getChannel() {
            return channel;
        }

        public String getChannelID() {
            return channelID;
        }
    }

    private static Session instance;

    private final Context context;
    private boolean foreground;
    private ChannelSignInListener channelSignInListener;

    private Session(Activity activity) {
        context = activity.getApplicationContext();
    }

    public static Session getInstance() {
        return instance;
    }

    public static boolean createSession(Activity activity) {
        if (instance == null) {
            instance = new Session(activity);
            com.google.android.gcm.GCMRegistrar.register(activity.getApplicationContext());
        }
        return true;
    }

    /** Answers a listener on the main thread, after the call has returned. */
    static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    static Context context() {
        return instance != null ? instance.context : Configuration.getContext();
    }

    /** Signs in the stored player, or a new one on this device, with a new token and keys. */
    public void signIn(final SignInListener listener) {
        String playerID = SessionDataManager.getPlayerID(context);
        if (playerID == null) {
            playerID = newID();
            addPlayer(playerID);
        }
        startSession(playerID);
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onSignIn(result(Result.SUCCESS), null);
            }
        });
    }

    /** Makes playerID the session's player with a new game token and new keys for both ciphers. */
    void startSession(String playerID) {
        SessionDataManager.setPlayerID(context, playerID);
        SessionDataManager.setGameToken(context, newID());
        for (CipherType type : CipherType.values()) {
            Cipher cipher = Cipher.generate(type);
            SessionDataManager.setCipherKeys(context, type, cipher.getSecretKey(), cipher.getAESInitialVector());
        }
    }

    private static String newID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The players that signed in on this device. */
    JSONArray getPlayers() {
        try {
            return new JSONArray(SessionDataManager.store(context).getString("server.players", "[]"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    void addPlayer(String playerID) {
        SharedPreferences store = SessionDataManager.store(context);
        store.edit().putString("server.players", getPlayers().put(playerID).toString()).commit();
    }

    public void setChannelSignInListener(ChannelSignInListener listener) {
        channelSignInListener = listener;
    }

    /** A result of that code, with its text. */
    static Result result(int code) {
        String[] texts = {"success", "not signed in", "invalid parameter", "not connected to channel",
                "linked to another player", "not supported"};
        return new Result(code, texts[code % 1000]);
    }

    /** The session's channel ID on that channel, or null when not connected to it. */
    static String channelID(Channel channel) {
        return SessionDataManager.getChannelID(context(), channel);
    }

    /** Success when the session is connected to the channel and valid holds. */
    static Result check(Channel channel, boolean valid) {
        int code = valid ? Result.SUCCESS : Result.INVALID_PARAMETER;
        return result(channelID(channel) == null ? Result.NOT_CONNECTED_TO_CHANNEL : code);
    }

    /**
     * Takes the channel's login on this device (a new one when there is none) and links it to the
     * player, unless another player has it: then answers the options to load that player or to
     * move the link to this one.
     */
    public void connectToChannel(Channel channel, final ConnectToChannelListener listener) {
        String playerID = getPlayerID();
        String channelID = ChannelStore.getLogin(context, channel);
        String linked = null;
        int code = playerID == null ? Result.NOT_SIGNED_IN
                : channel == Channel.AppleGameCenter ? Result.NOT_SUPPORTED : Result.SUCCESS;
        if (code == Result.SUCCESS) {
            if (channelID == null) {
                channelID = newID();
            }
            linked = ChannelStore.getLink(context, channel, channelID);
            if (linked == null || linked.equals(playerID)) {
                signInChannel(channel, channelID);
            } else {
                code = Result.LINKED_TO_ANOTHER_PLAYER;
            }
        }
        final Result result = result(code);
        final List<ChannelConnectOption> options = code != Result.LINKED_TO_ANOTHER_PLAYER ? null : Arrays.asList(
                new ChannelConnectOption(ChannelConnectOptionType.LoadChannelConnection, linked, channel, channelID),
                new ChannelConnectOption(ChannelConnectOptionType.UpdateChannelConnection, playerID, channel,
                        channelID));
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onConnect(result, options);
            }
        });
    }

    /** Logs in on the channel with that login, links it to the player and keeps its ID and a token. */
    private void signInChannel(final Channel channel, String channelID) {
        ChannelStore.setLogin(context, channel, channelID);
        ChannelStore.setLink(context, channel, channelID, getPlayerID());
        SessionDataManager.setChannelID(context, channel, channelID);
        SessionDataManager.setChannelToken(context, channel, newID());
        if (channel == Channel.GooglePlus) {
            GooglePlus.connect(channelID);
        }
        final ChannelSignInListener listener = channelSignInListener;
        if (listener != null) {
            answer(new Runnable() {
                @Override
                public void run() {
                    listener.onChannelSignIn(result(Result.SUCCESS), channel);
                }
            });
        }
    }

    /**
     * Load signs the session in as the option's player, Create as a new player, and both (as
     * Update does) link the channel ID to the session's player; Cancel changes nothing. Fails for a
     * channel ID that is no login of this device (the channel's current one or one linked).
     */
    public void selectChannelConnectOption(ChannelConnectOption option, final SelectChannelConnectOptionListener listener) {
        Channel channel = option.getChannel();
        String channelID = option.getChannelID();
        final boolean known = channelID != null && (channelID.equals(ChannelStore.getLogin(context, channel))
                || ChannelStore.getLink(context, channel, channelID) != null);
        String playerID = option.getPlayerID();
        switch (known ? option.getType() : ChannelConnectOptionType.Cancel) {
            case CreateChannelConnection:
                playerID = newID();
                addPlayer(playerID);
                // and signs the new player in as Load does
            case LoadChannelConnection:
                resetSession();
                startSession(playerID);
                // and links the channel to it as Update does
            case UpdateChannelConnection:
                signInChannel(channel, channelID);
                break;
            default:
                break;
        }
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onSelect(result(known ? Result.SUCCESS : Result.INVALID_PARAMETER));
            }
        });
    }

    /** Unlinks the channel's login when it is this player's, forgets the channel and logs out of it. */
    public void disconnectFromChannel(Channel channel, final DisconnectFromChannelListener listener) {
        final String channelID = ChannelStore.getLogin(context, channel);
        if (channelID != null) {
            String linked = ChannelStore.getLink(context, channel, channelID);
            if (linked != null && linked.equals(getPlayerID())) {
                ChannelStore.setLink(context, channel, channelID, null);
            }
            SessionDataManager.setChannelID(context, channel, null);
            SessionDataManager.setChannelToken(context, channel, null);
            ChannelStore.setLogin(context, channel, null);
        }
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onDisconnect(result(channelID != null ? Result.SUCCESS : Result.NOT_CONNECTED_TO_CHANNEL));
            }
        });
    }

    /** Forgets the session's player, token, keys and channel IDs. */
    public void resetSession() {
        SessionDataManager.setPlayerID(context, null);
        SessionDataManager.setGameToken(context, null);
        for (CipherType type : CipherType.values()) {
            SessionDataManager.setCipherKeys(context, type, null, null);
        }
        for (Channel channel : Channel.values()) {
            SessionDataManager.setChannelID(context, channel, null);
            SessionDataManager.setChannelToken(context, channel, null);
        }
    }

    public String getPlayerID() {
        return SessionDataManager.getPlayerID(context);
    }

    public String getGameToken() {
        return SessionDataManager.getGameToken(context);
    }

    public String getChannelID(Channel channel) {
        return SessionDataManager.getChannelID(context, channel);
    }

    /** Null before sign-in. */
    public Cipher getCipherData(CipherType type) {
        String key = SessionDataManager.getSecretKey(context, type);
        return key != null ? new Cipher(type, key, SessionDataManager.getInitialVector(context, type)) : null;
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public void onResume() {
        foreground = true;
    }

    public void onPause() {
        foreground = false;
    }

    public void onStop() {
        foreground = false;
    }

    /** No sign-in screen of the SDK's is started here, so no result is awaited. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
