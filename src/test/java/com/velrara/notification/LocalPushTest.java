/*
 * Drives LocalPushPlugin's static calls on a started MainActivity and checks what reaches
 * Robolectric's shadow AlarmManager and NotificationManager. It covers parsed start times,
 * intervals and alarm types, one alarm per key, cancelling every key, and whether AlarmReceiver
 * posts or drops a fired alarm. The tests share plugin state through statics, so each one begins
 * by clearing it.
 */
package com.velrara.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.velrara.sdkmgr.AppRun;
import com.velrara.sdkmgr.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {
    /**
     * A far-off end date keeps repeats from being refused for having no time left before their
     * end.
     */
    private static final String END = "2099-01-01 00:00:00";
    private MainActivity activity;
    private ShadowAlarmManager alarms;

    @Before
    public void start() throws Exception {
        // Both fields are static and outlive a test, so they are reset before the next activity
        // starts.
        LocalPushPlugin._nation = null;
        AlarmReceiver.mAppRunning = false;
        activity = AppRun.start().get();
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
        assertEquals(1, alarms.getScheduledAlarms().size());
        return alarms.getScheduledAlarms().get(0);
    }

    /**
     * Idling the main looper delivers the fired broadcast to AlarmReceiver before the posted
     * notifications are read.
     */
    private List<Notification> fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void setPushRepeatsFromStartAndSkipsBadDates() {
        // The doubled space and the missing seconds keep the start from parsing, so no alarm is
        // set.
        LocalPushPlugin.SetPush("k1", "t", "c", "2027-01-02  10:00", END, 3600);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        LocalPushPlugin.SetPush("k1", "t", "c", "2027-01-02 10:00:00", "2027-03-01 00:00:00", 3600);
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        // The start is read as local time with a zero-based month, and 3600 seconds become
        // 3,600,000 ms.
        assertEquals(new GregorianCalendar(2027, 0, 2, 10, 0, 0).getTimeInMillis(), alarm.triggerAtTime);
        assertEquals(3600 * 1000L, alarm.interval);
    }

    @Test
    public void dailyAndWeeklyPushStartAtNextTimeOnTheirGrid() {
        long now = System.currentTimeMillis();
        // A start that is already past moves forward by whole intervals. For example, a start of
        // yesterday 20:30 with now at 10:00 lies 13.5 hours back, which rounds up to one day and
        // gives today 20:30.
        LocalPushPlugin.SetDailyPush("day", "t", "c", 20, 30, 0, END);
        ShadowAlarmManager.ScheduledAlarm daily = onlyAlarm();
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(daily.triggerAtTime);
        assertTrue(daily.triggerAtTime >= now && daily.triggerAtTime < now + 86400000L);
        assertEquals(20, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, next.get(Calendar.MINUTE));
        assertEquals(86400000L, daily.interval);

        // Cancelling first leaves only the weekly alarm for onlyAlarm to find.
        LocalPushPlugin.CancelAllPush();
        LocalPushPlugin.SetWeakPush("week", "t", "c", 2, 8, 0, 0, END);
        ShadowAlarmManager.ScheduledAlarm weekly = onlyAlarm();
        next.setTimeInMillis(weekly.triggerAtTime);
        assertTrue(weekly.triggerAtTime >= now && weekly.triggerAtTime < now + 7 * 86400000L);
        // Day 2 must land on Calendar.TUESDAY, whose constant is 3, so the plugin does not use
        // Calendar's day numbering.
        assertEquals(Calendar.TUESDAY, next.get(Calendar.DAY_OF_WEEK));
        assertEquals(8, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(7 * 86400000L, weekly.interval);
    }

    @Test
    public void callUserBackPushSchedulesOneWakingNotification() {
        LocalPushPlugin.SetCallUserBackPush("back", "t", "c", 2027, 5, 6, 7, 8, 9);
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        // Month 5 becomes GregorianCalendar month 4, and an interval of 0 marks a one-shot alarm.
        assertEquals(new GregorianCalendar(2027, 4, 6, 7, 8, 9).getTimeInMillis(), alarm.triggerAtTime);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(0, alarm.interval);
    }

    @Test
    public void alarmPostsNotificationOnlyWhileAppNotRunningAndBeforeEnd() {
        LocalPushPlugin.SetCallUserBackPush("back", "title", "content", 2027, 5, 6, 7, 8, 9);
        AlarmReceiver.mAppRunning = true;
        assertTrue(fire(onlyAlarm()).isEmpty());
        AlarmReceiver.mAppRunning = false;
        // The alarm is scheduled again under the same key, so that onlyAlarm again finds exactly
        // one alarm.
        LocalPushPlugin.SetCallUserBackPush("back", "title", "content", 2027, 5, 6, 7, 8, 9);
        Notification posted = fire(onlyAlarm()).get(0);
        assertEquals("title", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("content", posted.extras.getString(Notification.EXTRA_TEXT));
        // The content intent targets MainActivity, the class of the activity the plugin was
        // started with.
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        LocalPushPlugin.SetPush("over", "t", "c", "2027-01-02 10:00:00", "2027-03-01 00:00:00", 3600);
        ShadowAlarmManager.ScheduledAlarm over = alarms.getScheduledAlarms().get(0);
        // Setting end to 1 on the saved intent puts the end in the past. The receiver then cancels
        // the repeat and posts nothing, so the list still holds only the earlier notification.
        shadowOf(over.operation).getSavedIntent().putExtra("end", 1L);
        assertEquals(1, fire(over).size());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void cancelAllCancelsEveryKeyAndAKeyKeepsOneAlarm() {
        LocalPushPlugin.SetCallUserBackPush("a", "t", "c", 2027, 5, 6, 7, 8, 9);
        // The second call for key a replaces the first alarm, so only the later day remains.
        LocalPushPlugin.SetCallUserBackPush("a", "t", "c", 2027, 5, 7, 7, 8, 9);
        assertEquals(new GregorianCalendar(2027, 4, 7, 7, 8, 9).getTimeInMillis(), onlyAlarm().triggerAtTime);
        LocalPushPlugin.SetDailyPush("b", "t", "c", 20, 30, 0, END);
        assertEquals(2, alarms.getScheduledAlarms().size());
        // CancelAllPush reaches both keys through the key list that LocalPushNotification keeps in
        // its file.
        LocalPushPlugin.CancelAllPush();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * Records the focus value, so the test can see that the plugin passes it on to the activity.
     */
    public static class FocusActivity extends Activity {
        Boolean focus;

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            focus = hasFocus;
        }
    }

    @Test
    public void focusSetsAppRunningAndServiceInitUsesPlainContext() {
        FocusActivity focusActivity = Robolectric.buildActivity(FocusActivity.class).setup().get();
        LocalPushPlugin.onWindowFocusChanged(focusActivity, true);
        assertTrue(focusActivity.focus && AlarmReceiver.mAppRunning);
        LocalPushPlugin.onWindowFocusChanged(focusActivity, false);
        assertFalse(focusActivity.focus || AlarmReceiver.mAppRunning);

        LocalPushPlugin._nation = null;
        Context context = RuntimeEnvironment.getApplication();
        // With _nation cleared, the service path builds the plugin from an application context,
        // and its alarms land on that context's AlarmManager.
        LocalPushPlugin.InitBySerivice(MainActivity.class.getName(), context);
        LocalPushPlugin.SetCallUserBackPush("svc", "t", "c", 2027, 5, 6, 7, 8, 9);
        assertEquals(1, shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }
}
