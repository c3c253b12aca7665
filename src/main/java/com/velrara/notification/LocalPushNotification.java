package com.velrara.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Schedules the game's local notifications on AlarmManager; AlarmReceiver posts them. Each key has
 * at most one pending notification. AlarmManager cannot list its alarms, so the scheduled keys are
 * kept in a file in filesDir for cancelAllLocals.
 */
public class LocalPushNotification {
    private static final String KEYS_FILE = "localpush_keys";
    private final String mClazName;
    private final String mPackageName;
    private final File mKeysFile;
    private final Context mCtx;

    public LocalPushNotification(Activity act) {
        this(act.getClass().getName(), act.getPackageName(), act.getFilesDir(), act);
    }

    /**
     * @param clazName the activity that a tapped notification opens
     */
    public LocalPushNotification(String clazName, String packageName, File filesDir, Context ctx) {
        mClazName = clazName;
        mPackageName = packageName;
        mKeysFile = new File(filesDir, KEYS_FILE);
        mCtx = ctx;
    }

    /**
     * One notification at that local time; month is 1-12. wakeup says whether the alarm wakes the
     * device or waits until it is awake.
     */
    public void scheduleLocal(int year, int month, int day, int hour, int minute, int second,
                              String key, String title, String content, String extra, boolean wakeup) {
        long when = new GregorianCalendar(year, month - 1, day, hour, minute, second).getTimeInMillis();
        schedule(key, title, content, extra, when, 0, 0, wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC);
    }

    /**
     * Repeats every interval seconds from the start time until the end time. A start in the past
     * moves to the first time at or after now on that grid.
     */
    public void scheduleLocalRepeat(int year, int month, int day, int hour, int minute, int second, int interval,
                                    int endYear, int endMonth, int endDay, int endHour, int endMinute, int endSecond,
                                    String key, String title, String content, String extra) {
        long start = new GregorianCalendar(year, month - 1, day, hour, minute, second).getTimeInMillis();
        long end = new GregorianCalendar(endYear, endMonth - 1, endDay, endHour, endMinute, endSecond).getTimeInMillis();
        long intervalMillis = interval * 1000L;
        long now = System.currentTimeMillis();
        if (start < now) {
            start += (now - start + intervalMillis - 1) / intervalMillis * intervalMillis;
        }
        if (start > end) {
            Log.d("tianma_notification", "no time left before the end: " + key);
            return;
        }
        schedule(key, title, content, extra, start, intervalMillis, end, AlarmManager.RTC_WAKEUP);
    }

    public void cancelAllLocals() {
        AlarmManager am = (AlarmManager) mCtx.getSystemService(Context.ALARM_SERVICE);
        for (String key : readKeys()) {
            am.cancel(pendingAlarm(key, null));
        }
        mKeysFile.delete();
    }

    private void schedule(String key, String title, String content, String extra,
                          long when, long intervalMillis, long end, int type) {
        Intent intent = new Intent().putExtra("key", key).putExtra("title", title)
                .putExtra("content", content).putExtra("extra", extra).putExtra("end", end)
                .putExtra("clazName", mClazName).putExtra("packageName", mPackageName);
        AlarmManager am = (AlarmManager) mCtx.getSystemService(Context.ALARM_SERVICE);
        // The same key gives the same PendingIntent, so AlarmManager replaces its earlier alarm.
        if (intervalMillis > 0) {
            am.setRepeating(type, when, intervalMillis, pendingAlarm(key, intent));
        } else {
            am.set(type, when, pendingAlarm(key, intent));
        }
        List<String> keys = readKeys();
        if (!keys.contains(key)) {
            keys.add(key);
            try {
                Files.write(mKeysFile.toPath(), keys);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private PendingIntent pendingAlarm(String key, Intent extras) {
        Intent intent = new Intent(mCtx, AlarmReceiver.class).setAction("localpush." + key);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return PendingIntent.getBroadcast(mCtx, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private List<String> readKeys() {
        try {
            return new ArrayList<String>(Files.readAllLines(mKeysFile.toPath()));
        } catch (IOException e) {
            // No file yet: nothing has been scheduled.
            return new ArrayList<String>();
        }
    }
}
