package com.velrara.sdkmgr;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import layaair.game.Market.GameEngine;

/**
 * Starts the app as the launcher does and reads what it logged.
 */
public class AppRun {
    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> start() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.velrara.sdkmgr");
        Class<MainActivity> clazz = (Class<MainActivity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(clazz, launch).setup();
    }

    public static GameEngine engine(MainActivity activity) {
        return ReflectionHelpers.getField(activity, "mPlugin");
    }

    /** The messages logged under tag since the test began. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The last message logged under tag that starts with prefix, or null. */
    public static String log(String tag, String prefix) {
        String found = null;
        for (String msg : logs(tag)) {
            if (msg.startsWith(prefix)) {
                found = msg;
            }
        }
        return found;
    }

    /** The string arguments that the game's JS function func was called with, in order. */
    public static List<String> jsCalls(String func) throws JSONException {
        List<String> args = new ArrayList<String>();
        for (String script : logs("ConchJNI")) {
            if (script.startsWith(func + "(")) {
                args.add((String) new JSONTokener(script.substring(func.length() + 1, script.length() - 1)).nextValue());
            }
        }
        return args;
    }
}
