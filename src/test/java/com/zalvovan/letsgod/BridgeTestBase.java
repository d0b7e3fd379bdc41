package com.zalvovan.letsgod;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

import net.zalvovan.Session;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the game's activity as Android does, with the SDK's one session forgotten. */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestBase {
    protected ActivityController<NMUnityPlayerActivity> controller;
    protected NMUnityPlayerActivity activity;

    @Before
    public void startGame() throws Exception {
        Field instance = Session.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        UnityPlayer.messages.clear();
        controller = Robolectric.buildActivity(NMUnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates the session and signs in, as the game's scripts do first. */
    protected static void signIn() {
        NMUnityPlayerActivity.nm_session_createSession("GameObject");
        NMUnityPlayerActivity.nm_session_signIn(1);
        idle();
    }

    /** The payload of the last message sent to Unity under that method name, or null. */
    protected static String lastMessage(String method) {
        String prefix = "UnitySendMessage GameObject " + method + " ";
        for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
            if (UnityPlayer.messages.get(i).startsWith(prefix)) {
                return UnityPlayer.messages.get(i).substring(prefix.length());
            }
        }
        return null;
    }
}
