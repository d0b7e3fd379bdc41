package com.zalvovan.letsgod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SessionTest extends BridgeTestBase {
    @Test
    public void signInGivesPlayerTokenAndKeys() {
        assertTrue(NMUnityPlayerActivity.nm_session_createSession("GameObject"));
        assertNull(NMUnityPlayerActivity.nm_session_getCipherData(1));
        NMUnityPlayerActivity.nm_session_signIn(7);
        idle();
        assertEquals("7$12$net.zalvovan$0$7$success$0$", lastMessage("nm_session_signIn_callback"));
        assertNotNull(NMUnityPlayerActivity.nm_session_getPlayerID());
    }
}
