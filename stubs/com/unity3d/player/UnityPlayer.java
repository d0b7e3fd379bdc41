/*
 * Stand-in for Unity's engine bridge (the Unity player is not rebuilt here). It keeps the current
 * activity and, in place of delivering a message to a GameObject, prints it and keeps it.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Every message sent so far, as printed: "UnitySendMessage <gameObject> <method> <payload>". */
    public static final List<String> messages = new ArrayList<String>();

    public static void UnitySendMessage(String gameObject, String method, String payload) {
        String line = "UnitySendMessage " + gameObject + " " + method + " " + payload;
        messages.add(line);
        System.out.println(line);
    }
}
