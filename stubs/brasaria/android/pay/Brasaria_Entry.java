// Stand-in for the Brasaria sign-in, billing and analytics SDK (brasaria.android.pay.Brasaria_Entry).
// There is no SDK server here: each call is answered at once through the callback it was given,
// signing in a guest account of this install, and what would be sent is logged under the tag
// "Brasaria". Billing always answers unpaid.
package brasaria.android.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.callback.Brasaria_GiftExchangeCallBack;
import brasaria.android.callback.Brasaria_PaymentCallBack;
import brasaria.android.callback.Brasaria_PushCallBack;
import brasaria.android.callback.Brasaria_SpreadsCallBack;

public class Brasaria_Entry {
    private static final String TAG = "Brasaria";
    private static final String SERVICE_ID = "1";
    private static final String CHANNEL_ID = "guest";
    private static final String ENABLE_INTERFACE = "UserCenter,ActivityNotice,ServiceQuestion,PushToken,Share";
    private static Brasaria_Entry sInstance;
    /**
     * There is no store here, so every payment fails; only a test turns this on.
     */
    private static boolean sPaid = false;
    private Brasaria_CallBackListener mListener;
    private Brasaria_SpreadsCallBack mSpreadsCallBack;

    public static Brasaria_Entry getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new Brasaria_Entry();
        }
        if (activity != null) {
            Brasaria_Entry_Model.mActivity = activity;
        }
        return sInstance;
    }

    public void SetLogs(boolean on) {
        Log.i(TAG, "SetLogs " + on);
    }

    public void Brasaria_Init(String gameId, String version, String extra, Brasaria_CallBackListener listener) {
        Log.i(TAG, "Init " + gameId + " " + version + " " + extra);
        mListener = listener;
        mListener.Brasaria_InitSuccess();
    }

    public void Brasaria_Login() {
        Log.i(TAG, "Login");
        mListener.Brasaria_LoginSuccess(UUID.randomUUID().toString(), guestUserInfo());
    }

    public void Brasaria_SwitchAccount() {
        Log.i(TAG, "SwitchAccount");
        mListener.Brasaria_SwitchingAccount(true, UUID.randomUUID().toString(), guestUserInfo());
    }

    /**
     * The first sign-in of this install registers the guest account; later ones log in to it.
     */
    private String guestUserInfo() {
        Context context = Brasaria_Entry_Model.mActivity;
        SharedPreferences prefs = context.getSharedPreferences("brasaria_stub", Context.MODE_PRIVATE);
        String loginType = prefs.getBoolean("registered", false) ? "guestLogin" : "speedyRegister";
        prefs.edit().putBoolean("registered", true).apply();
        String id = Brasaria_Entry_Model.installId(context);
        return "{\"userId\":\"" + id + "\",\"userName\":\"guest_" + id.substring(0, 8)
                + "\",\"loginType\":\"" + loginType + "\"}";
    }

    public void Brasaria_Logout() {
        Log.i(TAG, "Logout");
        mListener.Brasaria_LogoutSuccess();
    }

    public void Brasaria_ExitGame(boolean confirm) {
        Log.i(TAG, "ExitGame " + confirm);
        mListener.Brasaria_ExitGame();
    }

    public void Brasaria_Pay(String propId, String chargeCash, String currencyType, String propName,
                             String propCount, String propDes, String gameUrl, String extendParams,
                             Brasaria_PaymentCallBack callBack, String roleLv, String roleVipLv) {
        Log.i(TAG, "Pay propId=" + propId + " chargeCash=" + chargeCash + " currencyType=" + currencyType
                + " propName=" + propName + " propCount=" + propCount + " propDes=" + propDes
                + " url=" + gameUrl + " extendParams=" + extendParams + " lv=" + roleLv + " vip=" + roleVipLv);
        String orderId = UUID.randomUUID().toString();
        callBack.Brasaria_OrderSuccess(0, orderId, "");
        if (sPaid) {
            callBack.Brasaria_PaymentSuccess(0, orderId, orderId);
        } else {
            callBack.Brasaria_PaymentFail(1, orderId, "");
        }
    }

    public void Brasaria_SendAnalyticsInfoLog(String event, Map<String, Object> params) {
        Log.i(TAG, "AnalyticsInfoLog " + event + " " + params);
    }

    public void Brasaria_SendGameInfoLog(String id, String name, Map<String, Object> params) {
        Log.i(TAG, "GameInfoLog " + id + " " + name + " " + params);
    }

    public void Brasaria_SetGameInfo(int type, String serverName, String serverId, String roleName,
                                     String roleId, String roleLv, String roleVipLv) {
        Log.i(TAG, "SetGameInfo " + type + " " + serverName + " " + serverId + " " + roleName + " "
                + roleId + " " + roleLv + " " + roleVipLv);
    }

    public void Brasaria_GoCenter() {
        Log.i(TAG, "GoCenter");
    }

    public void Brasaria_OpenActivityNoticeWebView() {
        Log.i(TAG, "OpenActivityNoticeWebView");
    }

    public String Brasaria_GetEnableInterface() {
        return ENABLE_INTERFACE;
    }

    public void Brasaria_GiftExchange(String giftCode, String url, String extendParams,
                                      Brasaria_GiftExchangeCallBack callBack) {
        Log.i(TAG, "GiftExchange " + giftCode + " " + url + " " + extendParams);
        // No gift server here.
        callBack.Brasaria_Fail(1);
    }

    public void Brasaria_GetPushToken(Brasaria_PushCallBack callBack) {
        Log.i(TAG, "GetPushToken");
        callBack.Success("{\"pushtoken\":\"" + Brasaria_Entry_Model.installId(Brasaria_Entry_Model.mActivity) + "\"}");
    }

    public String getServiceId() {
        return SERVICE_ID;
    }

    public String getChannelId() {
        return CHANNEL_ID;
    }

    public void Brasaria_SetSpreadsCallBack(Brasaria_SpreadsCallBack callBack) {
        mSpreadsCallBack = callBack;
    }

    /**
     * Answers through the spreads callback with the same id. There is no social network here: no
     * friends are known and there is no other page of them.
     */
    public void Brasaria_Channel_Spreads(String id, String... args) {
        Log.i(TAG, "Channel_Spreads " + id + " " + Arrays.toString(args));
        String answer = "";
        if (id.equals("PhotoShare")) {
            answer = args[0].isEmpty() ? "1" : "0";
        } else if (id.equals("share")) {
            answer = "0";
        } else if (id.equals("FB_GetFriendList") || id.equals("FB_GetFriendList_invitable")) {
            answer = "[]";
        } else if (id.equals("Friend_Invitation")) {
            answer = args[2].isEmpty() ? "1" : "0";
        }
        mSpreadsCallBack.Brasaria_Spreads(id, answer);
    }

    public void Brasaria_onPause() {
        Log.i(TAG, "onPause");
    }

    public void Brasaria_onRestart() {
        Log.i(TAG, "onRestart");
    }

    public void Brasaria_onResume() {
        Log.i(TAG, "onResume");
    }

    public void Brasaria_onStart() {
        Log.i(TAG, "onStart");
    }

    public void Brasaria_onStop() {
        Log.i(TAG, "onStop");
    }

    public void Brasaria_onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void Brasaria_onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void Brasaria_onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged " + newConfig);
    }

    public void Brasaria_onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void Brasaria_onBackPressed() {
        Log.i(TAG, "onBackPressed");
    }

    public void Brasaria_attchBassContext(Context base) {
        Log.i(TAG, "attchBassContext " + base);
    }
}
