/*
 * Turns each alarm broadcast that LocalPushNotification scheduled into a posted notification,
 * reading the title, content, key, target activity and end time from the intent's extras. A repeat
 * whose end has passed cancels itself instead, and nothing is posted while mAppRunning is true.
 */
package com.velrara.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarms that LocalPushNotification schedules and posts their notifications.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "localpush";

    /**
     * Set by LocalPushPlugin.onWindowFocusChanged. While it is true, no notification is posted.
     */
    public static boolean mAppRunning = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // One-shot alarms carry an end of 0, so only repeats can reach the cancel branch.
        long end = intent.getLongExtra("end", 0);
        if (end > 0 && System.currentTimeMillis() > end) {
            // A repeat past its end stops.
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Cancelling matches the scheduled PendingIntent by the intent's action and component,
            // not by its extras, so the received intent is enough to find it.
            am.cancel(PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            return;
        }
        if (mAppRunning) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "游戏通知",
                NotificationManager.IMPORTANCE_DEFAULT));
        // Tapping the notification opens the activity named by the packageName and clazName extras
        // and hands it the game's extra string.
        Intent open = new Intent().setClassName(intent.getStringExtra("packageName"), intent.getStringExtra("clazName"))
                .putExtra("extra", intent.getStringExtra("extra"));
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("content"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .build();
        // The id comes from the key, so a later alarm with the same key replaces that key's
        // notification if it is still shown.
        nm.notify(intent.getStringExtra("key").hashCode(), notification);
    }
}
