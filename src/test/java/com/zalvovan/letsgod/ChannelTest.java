/*
 * Drives the channel bridge the way the game scripts do: each call is made by name, and its reply
 * is read from the last message sent to its callback. The fresh and player helpers reset the
 * session and optionally link a new channel login, so later calls see several players of one
 * device with their channel ids. Expected payloads are built from the shared success Result and
 * the profile layout, and failures are checked by result code alone.
 */
package com.zalvovan.letsgod;

import static com.zalvovan.letsgod.NMUnityPlayerActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ChannelTest extends BridgeTestBase {
    /**
     * Every callback payload starts with the request id passed as the call's last argument,
     * followed by a Result; OK is code 0 with the message success.
     */
    static final String OK = "12$net.zalvovan$0$7$success$", CONNECT = "nm_session_connectToChannel",
            SELECT = "nm_session_selectChannelConnectOption", DISCONNECT = "nm_session_disconnectFromChannel";

    @Before
    public void start() {
        signIn();
        nm_session_setChannelSignIn(9);
    }

    /** Calls the bridge method by name as Unity does; the payload of its callback. */
    private String run(String name, Object... args) throws Exception {
        // Every public method with this name receives the same arguments. The looper is then idled
        // so the posted callback arrives.
        for (Method m : NMUnityPlayerActivity.class.getMethods()) {
            if (m.getName().equals(name)) {
                m.invoke(activity, args);
            }
        }
        idle();
        // If the call sent nothing, an older payload of the same callback, or null, comes back,
        // because lastMessage searches the whole message history.
        return lastMessage(name + "_callback");
    }

    private static String fresh() {
        // Resetting before signing in yields a player other than the previous one.
        nm_session_resetSession();
        nm_session_signIn(1);
        return nm_session_getPlayerID();
    }

    /** A new player of this device, connected to the channel with a login of its own. */
    private String player(int channel) throws Exception {
        fresh();
        // Disconnecting first makes the following connect create a channel login of its own
        // instead of reusing the one already on this device; connecting after a disconnect yields
        // a new channel id.
        run(DISCONNECT, channel, 1);
        run(CONNECT, channel, 1);
        return nm_session_getPlayerID();
    }

    private static String id(int channel) {
        return nm_session_getChannelID(channel);
    }

    private static String profile(String player, String id, String net) {
        // The profile is a 32-character player id, a 32-character channel id, then a nickname made
        // of the network name, a space and the first six characters of the channel id. Its length
        // is the name's length plus 7, so for Kakao it is 12.
        return "32$" + player + "$32$" + id + "$" + (net.length() + 7) + "$" + net + " " + id.substring(0, 6) + "$";
    }

    private void fails(int code, String name, Object... args) throws Exception {
        String payload = run(name, args);
        // The Result domain ends in 'n', so n$ followed by the code matches the code field right
        // after the domain and not a number elsewhere.
        assertTrue(payload, payload.contains("n$" + code + "$"));
    }

    @Test
    public void connectOffersAnotherPlayersLinkAndLoadsIt() throws Exception {
        String a = player(1), fb = id(1), b = fresh();
        assertEquals("1$" + OK + "0$", lastMessage(CONNECT + "_callback"));
        assertEquals("9$" + OK + "1$", lastMessage("nm_session_setChannelSignIn_callback"));
        // Player b connecting with the login already linked to a gets code 1004, and both players
        // are listed against fb.
        assertEquals("2$12$net.zalvovan$1004$24$linked to another player$2$2$32$" + a + "$1$32$" + fb + "$1$32$" + b
                + "$1$32$" + fb + "$", run(CONNECT, 1, 2));
        // Option 2 with a and fb makes a the session's player, with fb as its channel id.
        assertEquals("3$" + OK, run(SELECT, 2, 1, a, fb, 3));
        assertEquals(a, nm_session_getPlayerID());
        assertEquals(fb, id(1));
    }

    @Test
    public void updateCreateDisconnectAndFailures() throws Exception {
        String a = player(1), fb = id(1), b = fresh();
        assertEquals("3$" + OK, run(SELECT, 1, 1, b, fb, 3));
        fresh();
        assertTrue(run(CONNECT, 1, 2).contains("$2$2$32$" + b + "$"));
        run(SELECT, 3, 1, "", fb, 3);
        assertNotEquals(b, nm_session_getPlayerID());
        assertEquals("2$" + OK + "0$", run(CONNECT, 1, 2));
        // A channel id that is not linked, none, is rejected with 1002.
        fails(1002, SELECT, 2, 1, a, "none", 3);
        assertEquals("4$" + OK, run(DISCONNECT, 1, 4));
        assertNull(id(1));
        // A second disconnect of a channel that is already disconnected fails with 1003.
        fails(1003, DISCONNECT, 1, 4);
        run(CONNECT, 1, 2);
        assertNotEquals(fb, id(1));
        fails(1005, CONNECT, 6, 2);
        nm_session_resetSession();
        // After a reset there is no signed-in player, and connect answers 1001.
        fails(1001, CONNECT, 1, 2);
    }

    @Test
    public void facebookFriendsInvitationsAndPosts() throws Exception {
        String a = player(1), fa = id(1), b = player(1), fb = id(1), f = "Facebook", c = player(1);
        String me = profile(c, id(1), f);
        String friends = run("nm_facebook_requestFriends", 1), invited = run("nm_facebook_inviteFriends", "m", "t", 2);
        assertTrue(friends.startsWith("1$" + OK + "2$") && friends.contains(profile(a, fa, f))
                && friends.contains(profile(b, fb, f)));
        assertTrue(invited.startsWith("2$" + OK + "2$") && invited.contains(fa) && invited.contains(fb));
        assertEquals("3$" + OK + me, run("nm_facebook_requestMyProfile", 3));
        // After switching to a, c, who sent the invitations above, is a's one inviter; deleting c
        // empties that list.
        run(SELECT, 2, 1, a, fa, 4);
        assertEquals("5$" + OK + "1$" + me, run("nm_facebook_requestInviters", 5));
        fails(1002, "nm_facebook_deleteInviters", "bad", 6);
        assertEquals("6$" + OK, run("nm_facebook_deleteInviters", "[\"" + c + "\"]", 6));
        assertEquals("5$" + OK + "0$", run("nm_facebook_requestInviters", 5));
        fails(1002, "nm_facebook_postPhoto", "m", "/none.png", 7);
        assertEquals("8$" + OK, run("nm_facebook_postStatusUpdate", "m", "n", "p", "l", "c", "d", 8));
    }

    @Test
    public void kakaoFriendsMessagesStoryUnregisterAndExecuteUrl() throws Exception {
        String a = player(2), ka = id(2), b = player(2), tail = "0$$0$$false$true$";
        assertEquals("1$" + OK + profile(b, id(2), "Kakao") + tail, run("nm_kakao_requestMyProfile", 1));
        assertEquals("2$" + OK + "1$" + profile(a, ka, "Kakao") + tail + "0$", run("nm_kakao_requestFriends", 2));
        assertEquals("3$" + OK, run("nm_kakao_sendMessage", ka, "t", "u", "{}", 3));
        fails(1002, "nm_kakao_sendMessage", "nobody", "t", "u", "{}", 3);
        run("nm_kakao_sendMessageWithBitmap", ka, "t", "/none.png", "u", "{}", 4);
        // The reply of the bitmap variant comes on the sendMessage callback, and request id 4
        // marks it as this call's reply.
        assertTrue(lastMessage("nm_kakao_sendMessage_callback").startsWith("4$12$net.zalvovan$1002$"));
        fails(1002, "nm_kakao_postStory", "/none.png", "m", "u", 5);
        assertEquals("6$" + OK, run("nm_kakao_unregister", 6));
        fails(1003, "nm_kakao_requestMyProfile", 7);
        assertNull(nm_kakao_getExecuteURL());
        Robolectric.buildActivity(NMUnityPlayerActivity.class,
                new Intent(null, Uri.parse("letsgod://kakao?room=7"))).setup();
        assertEquals("room=7", nm_kakao_getExecuteURL());
    }

    @Test
    public void naverGooglePlusAndEveryZalvovanProfilesAndFriends() throws Exception {
        String n = "32$" + player(7) + "$32$" + id(7) + "$0$$0$$12$Naver " + id(7).substring(0, 6) + "$0$$2$";
        assertEquals("1$" + OK + n, run("nm_naver_requestMyProfile", 1));
        String[][] nets = {{"googlePlus", "GooglePlus", "0$$2$"}, {"everyZalvovan", "EveryZalvovan", "0$$0$$0$$"}};
        for (String[] net : nets) {
            // googlePlus has 10 letters and selects channel 5; everyZalvovan has 13 and selects
            // channel 0.
            int ch = net[0].length() == 10 ? 5 : 0;
            String a = player(ch), ia = id(ch), b = player(ch);
            String m = "nm_" + net[0] + "_request";
            assertEquals("1$" + OK + profile(b, id(ch), net[1]) + net[2], run(m + "MyProfile", 1));
            assertEquals("2$" + OK + "1$" + profile(a, ia, net[1]) + net[2] + "0$", run(m + "Friends", 2));
        }
    }

    @Test
    public void gameCenterIsNotSupported() throws Exception {
        String answer = "12$net.zalvovan$196611$17$Not Supported API$";
        // The unsupported calls still answer, with code 196611 and empty data fields.
        assertEquals("1$" + answer + "0$$0$$0$$", run("nm_appleGameCenter_requestMyProfile", 1));
        assertEquals("2$" + answer + "0$0$", run("nm_appleGameCenter_requestFriends", 2));
    }

    @Test
    public void playGamesRecordsShowsAndDisconnects() throws Exception {
        player(5);
        activity.ReportAchievement("a");
        activity.ReportLeaderBoard("b", 5);
        activity.ReportLeaderBoard("b", 3);
        activity.ShowAchievement();
        // Of the two scores for one leaderboard, the later and lower 3 does not replace 5.
        assertEquals("[a]", shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("achievements") + "");
        activity.ShowLeaderBoard();
        assertEquals("{b=5}", shadowOf(activity).getNextStartedActivity().getSerializableExtra("scores") + "");
        activity.DisconnectToGoogle();
        // Disconnect answers true while connected and false the second time.
        assertEquals("true", lastMessage("RecvGoogleDisconnectCallback"));
        activity.DisconnectToGoogle();
        assertEquals("false", lastMessage("RecvGoogleDisconnectCallback"));
    }
}
