/*
 * Sends game analytics events through the Brasaria_Entry instance for
 * MainActivity.currentActivity. Most methods send a named event with
 * Brasaria_SendAnalyticsInfoLog, attaching a HashMap of attributes, or null when there are none.
 * TrackPropChangeLog and SendGameInfoLog instead call Brasaria_SendGameInfoLog with a numeric code
 * string and an action name.
 */
package com.velrara.sdkmgr;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.pay.Brasaria_Entry;

/**
 * Every method reads MainActivity.currentActivity, which is set in MainActivity.onCreate. Calls
 * made before that pass null to Brasaria_Entry.getInstance.
 */
public class AnalysisEvent {
    /**
     * @param method 注册方式
     */
    public static void RegisterLog(String method) {
        HashMap<String, Object> logValue = new HashMap<String, Object>();
        logValue.put("method", method);
        Brasaria_Entry.getInstance(MainActivity.currentActivity).Brasaria_SendAnalyticsInfoLog("registration", logValue);
    }

	/*
     * 	 * @param method 登录方式
	*/

    public static void LoginLog(String method) {
        HashMap<String, Object> logValue = new HashMap<String, Object>();
        logValue.put("method", method);
        Brasaria_Entry.getInstance(MainActivity.currentActivity).Brasaria_SendAnalyticsInfoLog("login", logValue);
    }

	/*
     * 	 * 新手引导完成事件
	*/

    public static void Tutorial_completeLog() {
        Brasaria_Entry.getInstance(MainActivity.currentActivity).Brasaria_SendAnalyticsInfoLog("tutorial_complete", null);
    }

	/*
     * 	 * 付费行为
	*/

    public static void PurchaseLog(String args) {
        String goodName = "";//内容名称
        String goodId = "";//商品ID
        String currency = "";//支付货币
        String chargeCash = "";//充值金额/转化金额
        try {
            // If args is not valid JSON or a key is missing, the exception stops the remaining
            // reads. Fields already read keep their values, the rest stay empty, and the purchase
            // event is still sent.
            JSONObject red = new JSONObject(args);
            goodName = red.getString("goodName");
            goodId = red.getString("goodId");
            currency = red.getString("currency");
            // paymoney must be an integer; it is multiplied by 100 and turned into a string, so
            // paymoney 6 is sent as price "600".
            chargeCash = red.getInt("paymoney") * 100 + "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> logValue = new HashMap<String, Object>();
        logValue.put("content_name", goodName);
        logValue.put("content_id", goodId);
        logValue.put("content_num", 1);
        // The currency read from args goes under content_type, while the currency key always holds
        // the fixed CNY and content_num is always 1.
        logValue.put("content_type", currency);
        logValue.put("price", chargeCash);
        logValue.put("currency", "CNY");
        logValue.put("payType", "第三方支付");
        Brasaria_Entry.getInstance(MainActivity.currentActivity).Brasaria_SendAnalyticsInfoLog("purchase", logValue);
    }

	/*
     * 	 * 游戏升级事件(检查版本)
	*/

    public static void UpdateGameLog() {
        Brasaria_Entry.getInstance(MainActivity.currentActivity).Brasaria_SendAnalyticsInfoLog("update", null);
    }

	/*
     * 	 * 等级提升事件
	*/

    public static void LevelUpLog(String args) {
        Log.d("LevelUpLog====", args);
        // args itself becomes the event name, and no attributes are attached.
        Brasaria_Entry.getInstance(MainActivity.currentActivity).Brasaria_SendAnalyticsInfoLog(args, null);
    }
    public static void OpenAppLog()
    {
        Brasaria_Entry.getInstance(MainActivity.currentActivity).Brasaria_SendAnalyticsInfoLog("open", null);
    }
    public static void TrackPropChangeLog(int rolelevel, int roleviplevel, String propkey, String propvalue, String rangeability) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Levels are stored as Integer values here, whereas SendGameInfoLog puts the string "0"
        // for both.
        map.put("roleLevel", rolelevel);//int	当前角色等级
        map.put("roleVipLevel", roleviplevel);
        map.put("propKey", propkey);  //string	角色属性的key
        map.put("propValue", propvalue);//	string	角色属性变化后的value
        map.put("rangeability", rangeability);//string	属性修改变化大小
        Brasaria_Entry.getInstance(MainActivity.currentActivity).Brasaria_SendGameInfoLog("10", "role-prop-update", map);
    }

    public static void SendGameInfoLog(String actId,String actName)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("roleLevel", "0");
        map.put("roleVipLevel", "0");
        map.put("actId",actId);
        map.put("actName",actName );
        // Every call reports both levels as "0" and detail as begin, whatever the action.
        map.put("detail","begin");
        Log.d("tmsk", "SendGameInfoLog actid=" + actId + " actname=" + actName);
        Brasaria_Entry.getInstance(MainActivity.currentActivity).Brasaria_SendGameInfoLog("1003", "role-act", map);
    }

}
