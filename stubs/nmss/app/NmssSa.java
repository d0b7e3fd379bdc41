/*
 * Stand-in for a native security module (not served, not rebuilt here).
 */
package nmss.app;

import android.app.Activity;

public class NmssSa {
    /** What the module reports to the app; nothing is reported on this device. */
    public interface DetectCallBack {
    }

    private static final NmssSa instance = new NmssSa();

    public static NmssSa getInstObj() {
        return instance;
    }

    public void init(Activity activity, DetectCallBack callBack) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void run(String playerID) {
    }

    public String getCertValue(String key) {
        return null;
    }

    public void detectApkIntgError(boolean a, boolean b) {
    }
}
