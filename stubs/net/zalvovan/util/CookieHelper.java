/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served).
 */
package net.zalvovan.util;

import android.content.Context;

import java.util.Map;

public class CookieHelper {
    public static void setCookies(Context context, String domain, Map<String, String> values) {
    }
}
