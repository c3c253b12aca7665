/*
 * Schedules local notifications through one shared LocalPushNotification kept in the static
 * _nation. Init or InitBySerivice must run first: both build _nation only while it is still null,
 * so the first call wins, and every Set method calls _nation without a null check. SetPush,
 * SetDailyPush and SetWeakPush turn their inputs into year, one-based month, day, hour, minute and
 * second fields plus a repeat interval for scheduleLocalRepeat. SetCallUserBackPush passes its
 * fields straight to scheduleLocal.
 */
package com.velrara.notification;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LocalPushPlugin {

    public static LocalPushNotification _nation = null;

    public static void Init(Activity act) {
        if (_nation == null) {
            _nation = new LocalPushNotification(act);
        }
    }

    public static void InitBySerivice(String clazName,Context ctx) {
        if (_nation == null) {
            // Unlike Init, this takes a class name, plus the package name and files directory read
            // from the given context, so any Context will do, not just an Activity.
            _nation = new LocalPushNotification(clazName,ctx.getPackageName(),ctx.getFilesDir(),ctx);
        }
    }

    public static void CancelAllPush(){
        if(_nation != null){
            _nation.cancelAllLocals();
        }
    }

    public static void SetPush(String key, String title, String content, String starttime,String overDate,int durtime){
        //开始时间
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//日期格式
        Log.d("tianma_notification","overdate="+overDate);
        // Both strings must match yyyy-MM-dd HH:mm:ss. The start time is parsed first, so a bad
        // start aborts before the end time is read, and a ParseException leaves nothing scheduled
        // and only logs its message.
        try {
            Date st = bartDateFormat.parse(starttime);
            Log.d("tianma_notification","SetPush=1");
            Calendar stdate = Calendar.getInstance();
            Log.d("tianma_notification","SetPush=2");
            stdate.setTime(st);
            Log.d("tianma_notification","SetPush=3");
            Date dd = bartDateFormat.parse(overDate);
            Log.d("tianma_notification","SetPush=4");
            Calendar date = Calendar.getInstance();
            Log.d("tianma_notification","SetPush=5");
            date.setTime(dd);
            Log.d("tianma_notification","SetPush=6");
            // MONTH is zero-based, so +1 turns March from 2 into 3.
            _nation.scheduleLocalRepeat(stdate.get(Calendar.YEAR),stdate.get(Calendar.MONTH) + 1,stdate.get(Calendar.DAY_OF_MONTH),stdate.get(Calendar.HOUR_OF_DAY),stdate.get(Calendar.MINUTE),stdate.get(Calendar.SECOND),durtime,
                                         date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND),
                                         key, title, content, "");
            Log.d("tianma_notification","SetPush=7");
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("tianma_notification","error="+e.getMessage());
        }
    }

    /**
     * Read only by SetWeakPush, which splits it on '-' into year, month and day parts.
     */
    private static final String monday = "2015-3-1";
    public static void SetDailyPush(String key, String title, String content,int hour,int minute,int second,String overDate)
    {
        // 60*60*24 = 86400, the number of seconds in a day, given as the repeat interval.
        int durtime = 60*60*24;
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//日期格式
        try {
            Date dd = bartDateFormat.parse(overDate);
            Calendar date = Calendar.getInstance();
            date.setTime(dd);
            // The start is a fixed day written into the call, and only the time of day comes from
            // the caller; its month 3 is already one-based, matching the +1 applied to the end
            // fields.
            _nation.scheduleLocalRepeat(2015,3,16,hour,minute,second,durtime,
                    date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND),
                    key, title, content, "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    public static void SetWeakPush(String key,String title,String content,int weekday,int hour,int minute,int second,String overDate)
    {
        // 60*60*24*7 = 604800, the number of seconds in a week.
        int durtime = 60*60*24*7;
        String[] temp = monday.split("-");
        int yea = Integer.parseInt(temp[0]);
        int mon = Integer.parseInt(temp[1]);
        // The weekday is added to the constant's day part with no range check, so weekday 2 gives
        // day 1 + 2 = 3.
        int day = Integer.parseInt(temp[2]) + weekday;
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//日期格式
        try {
            Date dd = bartDateFormat.parse(overDate);
            Calendar date = Calendar.getInstance();
            date.setTime(dd);
            _nation.scheduleLocalRepeat(yea,mon,day,hour,minute,second,durtime,
                    date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND),
                    key, title, content, "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    public static void SetCallUserBackPush(String key,String title,String content,int year,int month,int day,int hour,int minute,int second){
        // There is no parsing or month shift here: month reaches scheduleLocal exactly as given,
        // so the caller decides its numbering.
        _nation.scheduleLocal(year,month, day, hour, minute, second, key, title,  content, "",true);
    }
    public static void onWindowFocusChanged(Activity father,boolean hasFocus)
    {
        // Forwards the focus change to the activity first, then sets AlarmReceiver.mAppRunning to
        // true while focused and false otherwise.
        father.onWindowFocusChanged(hasFocus);
        if(hasFocus)
        {
            AlarmReceiver.mAppRunning = true;
        }
        else
        {
            AlarmReceiver.mAppRunning = false;
        }
    }

}
