/*
 * Stand-in for Google's GCM client (a push service, not served here). Registering stores a new
 * random registration ID, as the service would answer, in the client's own preferences.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
    }

    public static void register(Context context, String... senderIds) {
        store(context).edit().putString("regId", UUID.randomUUID().toString()).commit();
    }

    /** "" when the app has no registration ID. */
    public static String getRegistrationId(Context context) {
        return store(context).getString("regId", "");
    }
}
