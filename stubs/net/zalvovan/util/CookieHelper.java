/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served): the
 * web views' cookies, set with Android's CookieManager.
 */
package net.zalvovan.util;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.Map;

public class CookieHelper {
    /** One name=value cookie per entry on that domain, then flushed to storage. */
    public static void setCookies(Context context, String domain, Map<String, String> values) {
        CookieManager cookieManager = CookieManager.getInstance();
        for (Map.Entry<String, String> value : values.entrySet()) {
            cookieManager.setCookie(domain, value.getKey() + "=" + value.getValue());
        }
        cookieManager.flush();
    }
}
