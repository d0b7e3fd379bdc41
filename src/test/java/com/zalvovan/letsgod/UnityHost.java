/*
 * Reads the script file, launches NMUnityPlayerActivity with Robolectric, then runs each line in
 * order. A JSON array is matched by reflection to a declared activity method and invoked with
 * converted arguments. An @ line drives lifecycle, clock, broadcasts, notifications or dialogs.
 * The main looper is idled after every line, so work the step posted finishes before the next line
 * runs. The fields hold the controller, a lifecycle state kept in step with every controller
 * transition, and the last returned value.
 */
package com.zalvovan.letsgod;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: plays the Unity scripts' part. Run as {@code mvn -q test -Dtest=UnityHost -Dscript=FILE}.
 * Each script line is a JSON array {@code ["method", arg, ...]} calling the bridge's method of that name
 * and number of arguments ("$_" stands for the previous answer), or an {@code @} command doing
 * Android's part. The default test run leaves this class out.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private ActivityController<NMUnityPlayerActivity> controller;
    /**
     * One of "resumed", "paused" or "stopped". It starts as resumed because setup() ends resumed,
     * and each command checks it so only transitions valid from there are issued.
     */
    private String state = "resumed";
    /**
     * Only non-void calls set this, and a null return stores null. Before any such call, "$_"
     * becomes the text "null".
     */
    private Object last;

    @Test
    public void run() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("script")), StandardCharsets.UTF_8);
        // The app reads the wall clock: the alarm clock starts there too, and alarms fire as it moves on.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ShadowAlarmManager.setAutoSchedule(true);
        Intent start = new Intent(Intent.ACTION_MAIN);
        // Only the first line may be @launch. It is removed so the loop never sees it; otherwise
        // it would print an unknown-command line.
        if (!lines.isEmpty() && lines.get(0).startsWith("@launch ")) {
            start.setData(Uri.parse(lines.remove(0).substring("@launch ".length()).trim()));
        }
        controller = Robolectric.buildActivity(NMUnityPlayerActivity.class, start).setup();
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            if (line.startsWith("@")) {
                // Splitting on whitespace turns "@advance 60" into ["advance", "60"].
                android(line.substring(1).split("\\s+"));
            } else {
                call(new JSONArray(line));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void call(JSONArray step) throws Exception {
        String name = step.getString(0);
        // Unity reaches methods of any access, as InitNoteSound is.
        for (Method method : NMUnityPlayerActivity.class.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || types.length != step.length() - 1) {
                continue;
            }
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = convert(step.get(i + 1), types[i]);
            }
            method.setAccessible(true);
            try {
                Object target = Modifier.isStatic(method.getModifiers()) ? null : controller.get();
                Object value = method.invoke(target, args);
                // Void methods print nothing and leave last unchanged, so "$_" still refers to the
                // earlier answer.
                if (method.getReturnType() != void.class) {
                    last = value;
                    System.out.println("-> " + value);
                }
            } catch (InvocationTargetException e) {
                System.out.println("!! " + e.getCause());
            }
            return;
        }
        // Reached only when no declared method matches both name and argument count.
        System.out.println("!! no method " + name + " with " + (step.length() - 1) + " arguments");
    }

    private Object convert(Object value, Class<?> type) {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (type == int.class) {
            // JSON numbers may arrive as Integer, Long or Double, so they are narrowed through
            // Number: 2.7 passed to an int gives 2.
            return ((Number) value).intValue();
        }
        if (type == float.class) {
            return ((Number) value).floatValue();
        }
        if (type == boolean.class) {
            return value;
        }
        // Every non-primitive parameter gets text. The exact string "$_" becomes
        // String.valueOf(last), so a last Integer 3 gives "3". Other values are stringified, so 5
        // gives "5".
        return "$_".equals(value) ? String.valueOf(last) : String.valueOf(value);
    }

    private void android(String[] command) {
        Application app = RuntimeEnvironment.getApplication();
        switch (command[0]) {
            case "pause":
                pause();
                break;
            case "stop":
                // The activity must pass through paused before stopping. Repeating stop changes
                // nothing.
                pause();
                if (!state.equals("stopped")) {
                    controller.stop();
                    state = "stopped";
                }
                break;
            case "start":
                // Only acts when stopped. restart() leaves the activity started but not resumed,
                // hence "paused".
                restart();
                break;
            case "resume":
                // From stopped, this goes through restart first and then resume. From paused, it
                // resumes directly.
                restart();
                if (!state.equals("resumed")) {
                    controller.resume();
                    state = "resumed";
                }
                break;
            case "advance":
                // Moves the looper clock by the given seconds and runs everything due. With
                // auto-scheduled alarms, "@advance 3600" fires the alarms due within that hour.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(command[1])));
                break;
            case "boot":
                app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
                break;
            case "notifications":
                NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                // Prints one line per active notification as id | title | text, and nothing when
                // none are posted.
                for (StatusBarNotification posted : manager.getActiveNotifications()) {
                    Notification notification = posted.getNotification();
                    System.out.println("notification " + posted.getId() + " | "
                            + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                            + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
                }
                break;
            case "dialog":
                // This is the latest dialog ever shown, so isShowing is checked to report a
                // dismissed dialog as absent.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog instanceof AlertDialog && dialog.isShowing()) {
                    // "positive" and "negative" select their buttons, and any other word clicks
                    // the neutral button.
                    int button = command[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE
                            : command[1].equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
                    ((AlertDialog) dialog).getButton(button).performClick();
                } else {
                    System.out.println("!! no dialog on screen");
                }
                break;
            default:
                System.out.println("!! unknown command @" + command[0]);
        }
    }

    private void pause() {
        if (state.equals("resumed")) {
            controller.pause();
            state = "paused";
        }
    }

    private void restart() {
        // Only a stopped activity is restarted. Paused or resumed states are left as they are.
        if (state.equals("stopped")) {
            controller.restart();
            state = "paused";
        }
    }
}
