/*
 * Stand-in for Google+ sign-in (a sign-in service, not rebuilt here).
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Plus {
    public static final class AccountApi {
        public static void clearDefaultAccount(GoogleApiClient client) {
            client.clearDefaultAccount();
        }
    }
}
