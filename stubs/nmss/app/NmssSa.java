/*
 * Stand-in for a native security module (not served, not rebuilt here). Its cert value is an
 * HMAC-SHA256 of the key under the player last run; it holds no integrity data on this device.
 */
package nmss.app;

import android.app.Activity;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class NmssSa {
    /** What the module reports to the app; nothing is reported on this device. */
    public interface DetectCallBack {
    }

    private static final NmssSa instance = new NmssSa();

    private Activity activity;
    private DetectCallBack callBack;
    private boolean resumed;
    private String playerID;

    public static NmssSa getInstObj() {
        return instance;
    }

    public void init(Activity activity, DetectCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void run(String playerID) {
        this.playerID = playerID;
    }

    /** Hex HMAC-SHA256 of key with the player as secret; null before run. */
    public String getCertValue(String key) {
        if (playerID == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(playerID.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(key.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public void detectApkIntgError(boolean a, boolean b) {
        Log.i("NmssSa", "detectApkIntgError(" + a + ", " + b + "): no integrity data on this device");
    }
}
