/*
 * Stand-in for Google's GCM client (a push service, not served here).
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
    public static void register(Context context, String... senderIds) {
    }

    /** "" when the app has no registration ID. */
    public static String getRegistrationId(Context context) {
        return "";
    }
}
