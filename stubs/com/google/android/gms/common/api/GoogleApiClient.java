/*
 * Stand-in for Google Play services' client (a sign-in service, not rebuilt here). It keeps the
 * signed-in account and what Games recorded for it.
 */
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleApiClient {
    private boolean connected;
    private String accountName;

    /** Recorded by Games: the unlocked achievement IDs, and the best score per leaderboard. */
    public final Set<String> achievements = new LinkedHashSet<String>();
    public final HashMap<String, Long> scores = new HashMap<String, Long>();

    public boolean isConnected() {
        return connected;
    }

    public void connect(String accountName) {
        this.accountName = accountName;
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public String getAccountName() {
        return accountName;
    }

    public void clearDefaultAccount() {
        accountName = null;
    }
}
