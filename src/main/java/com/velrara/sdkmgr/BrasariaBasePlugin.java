/*
 * Exposes static entry points that the JS side calls to drive the payment and login SDK, and turns
 * the SDK's asynchronous answers into JS messages. Init must run first: it registers the listener
 * through which login, account-switch, logout and exit results arrive, so Login, Logout, ReLogin
 * and OnAppQuit only report back once it is in place. A successful login or switch stores the
 * token, user id and name in static fields and sends sid, platform name and app id to TmskConfig's
 * login handler. pay registers its own per-order callback that answers through PayCallback, and
 * most entry points run their SDK call on the activity's UI thread.
 */
package com.velrara.sdkmgr;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.tmsk.laya.JSBridge;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.callback.Brasaria_GiftExchangeCallBack;
import brasaria.android.callback.Brasaria_PaymentCallBack;
import brasaria.android.callback.Brasaria_PushCallBack;
import brasaria.android.opservice.Brasaria_OpService_Entry;
import brasaria.android.pay.Brasaria_Entry;
import brasaria.android.servicecode.entry.Brasaria_ServiceCode_Entry;

/**
 * Bridges the JS layer and the Brasaria SDK. Most entry points post their SDK call to the
 * activity's UI thread. Results come back asynchronously through the listeners registered here.
 */
public class BrasariaBasePlugin {
  private static final String TAG = "QJS";
  /**
   * Set by each successful login or account switch; starts empty so reads before any login see an
   * empty string rather than null.
   */
  private static String Brasaria_Token = "";
  /**
   * Filled from the userId and userName fields of the login JSON in that order; if userName is
   * missing, the UID is updated but the name keeps its previous value.
   */
  private static String Brasaria_UNAME = "";
  private static String Brasaria_UID = "";
  private static final String gameVer = "1.0.0";
  private static final String gameResVer = "0001";

  /**
   * Registers the SDK listener on the UI thread with the version from TmskConfig; these callbacks
   * are the only place in this class that updates login state or reports login and logout to JS.
   */
  public static void Init (final Activity act) {
    act.runOnUiThread(new Runnable() {
      public void run() {
        Brasaria_Entry.getInstance(act).Brasaria_Init("1", TmskConfig.GetVersion(act), "",new Brasaria_CallBackListener() {
          // 切换账号
          @Override
          public void Brasaria_SwitchingAccount(boolean Success,
                                               String tokenId, String userInfo) {
            // A failed switch sends nothing to JS.
            if (Success) {
              // Same sequence as Brasaria_LoginSuccess below: store the token, parse userInfo for
              // analytics, then notify JS.
              String cp_platname=TmskConfig.GetPlatName();
              String cp_gameid=TmskConfig.GetGameId();
              Brasaria_Token = tokenId;
              try {
                // A missing userId, userName or loginType throws here and skips the analytics
                // events, but the login message below is still sent because it needs only the
                // token.
                JSONObject json = new JSONObject(userInfo);
                Brasaria_UID = json.getString("userId");
                Brasaria_UNAME = json.getString("userName");
                String loginType = json.getString("loginType");
                Log.d(TAG,"loginType的值:"+loginType);
                // These five login types mark a new account, so they log a registration event as
                // well as the login event every type gets; e.g. phoneRegister logs RegisterLog
                // then LoginLog, while any other type logs only LoginLog.
                if (loginType.equals("speedyRegister") ||
                  loginType.equals("commonRegister") ||
                  loginType.equals("phoneRegister") ||
                  loginType.equals("thirdHiddenRegister") ||
                  loginType.equals("phoneVerifyCodeRegister")) {
                  AnalysisEvent.RegisterLog(loginType);
                }
                AnalysisEvent.LoginLog(loginType);
              } catch (JSONException e) {
                e.printStackTrace();
              }
              // sid is the SDK token; platform name and app id come from TmskConfig, read before
              // parsing so they are present even when userInfo fails.
              JSONObject obj = new JSONObject();
              try {
                obj.put("sid", Brasaria_Token);
                obj.put("strPlatName",cp_platname);
                obj.put("strAppId",cp_gameid);
              } catch (JSONException e) {
                e.printStackTrace();
              }
              JSBridge.SendMessageToJS(TmskConfig._unityLoginFunc, obj.toString());
              AnalysisEvent.SendGameInfoLog("SDKLogin","SDK登陆成功");
            }
          }

          @Override
          public void Brasaria_LogoutSuccess() {
            // Logout is reported with an empty payload; LogoutFail and LoginFail below send
            // nothing, so JS gets no answer on failure.
            JSBridge.SendMessageToJS(TmskConfig._unityLoginOutFunc, "");
          }

          @Override
          public void Brasaria_LogoutFail(int resultCode) {

          }

          @Override
          public void Brasaria_LoginSuccess(String tokenId, String userInfo) {
            // Duplicates the success branch of Brasaria_SwitchingAccount; a change to one must be
            // mirrored in the other to keep JS messages and analytics the same for both paths.
            String cp_platname=TmskConfig.GetPlatName();
            String cp_gameid=TmskConfig.GetGameId();
            Brasaria_Token = tokenId;
            try {
              JSONObject json = new JSONObject(userInfo);
              Brasaria_UID = json.getString("userId");
              Brasaria_UNAME = json.getString("userName");
              String loginType = json.getString("loginType");
              Log.d(TAG,"loginType的值:"+loginType);
              if (loginType.equals("speedyRegister") ||
                loginType.equals("commonRegister") ||
                loginType.equals("phoneRegister") ||
                loginType.equals("thirdHiddenRegister") ||
                loginType.equals("phoneVerifyCodeRegister")) {
                AnalysisEvent.RegisterLog(loginType);
              }
              AnalysisEvent.LoginLog(loginType);
            } catch (JSONException e) {
              e.printStackTrace();
            }
            JSONObject obj = new JSONObject();
            try {
              obj.put("sid", Brasaria_Token);
              obj.put("strPlatName",cp_platname);
              obj.put("strAppId",cp_gameid);
            } catch (JSONException e) {
              e.printStackTrace();
            }
            JSBridge.SendMessageToJS(TmskConfig._unityLoginFunc, obj.toString());
            AnalysisEvent.SendGameInfoLog("SDKLogin","SDK登陆成功");
          }

          @Override
          public void Brasaria_LoginFail(int resultCode) {
          }

          @Override
          public void Brasaria_InitSuccess() {
            // Its return value is not kept here; GetServiceCode makes the same call and returns
            // the value.
            Brasaria_ServiceCode_Entry.getInstance(act).Brasaria_getServiceCode("");
            /* 打开LOG */
            Brasaria_ServiceCode_Entry.getInstance(act).SetLogs(true);

          }

          @Override
          public void Brasaria_InitFail(int resultCode) {
          }

          @Override
          public void Brasaria_ExitGame() {
            // The activity is finished before the process is killed, so nothing queued after this
            // callback runs.
            act.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
          }

          @Override
          public void Brasaria_PayInventorySuccess(String productId,
                                                  String orderId) {
          }
        });
      }
    });
  }

  /**
   * The outcome arrives through Brasaria_LoginSuccess or Brasaria_LoginFail in Init's listener.
   */
  public static void Login (final Activity act) {
    act.runOnUiThread(new Runnable() {
      public void run() {
        Brasaria_Entry.getInstance(act).Brasaria_Login();
      }
    });
  }

  public static void Logout (final Activity act) {
    act.runOnUiThread(new Runnable() {
      public void run() {
        Brasaria_Entry.getInstance(act).Brasaria_Logout();
      }
    });
  }

  /**
   * The outcome arrives through Brasaria_SwitchingAccount in Init's listener.
   */
  public static void ReLogin (final Activity act) {
    act.runOnUiThread(new Runnable() {
      public void run() {
        Brasaria_Entry.getInstance(act).Brasaria_SwitchAccount();
      }
    });
  }

  /**
   * args must hold goodId, paymoney, itemId, CallbackUrl, orderId, lv and vip. Any missing key
   * skips Brasaria_Pay, and JS gets no PayCallback.
   */
  public static void pay(final Activity act, final String args){
    act.runOnUiThread(new Runnable() {
      public void run() {
        Log.d(TAG, "SDK_PAY args ==========" + args);
        try {
          String currencyType = "1";
          String propName = "金钻";
          String propDes = "充值";
          JSONObject red = new JSONObject(args);
          final String propId = red.getString("goodId");
          // paymoney is read as an int: chargeCash is 100 times it and the default propCount 10
          // times it, e.g. paymoney 30 gives chargeCash "3000" and propCount "300".
          String chargeCash = red.getInt("paymoney") * 100 + "";
          String propCount = red.getInt("paymoney") * 10 + "";
          final String zhigouId = red.getString("itemId"); //需要支付的物品ID
          // The string form of paymoney is used only to name direct-purchase packs.
          String money = red.getString("paymoney"); //需要支付的多少钱
          String Gameurl = red.getString("CallbackUrl"); // 回调URL
          final String ExtendParams = red.getString("orderId"); //透传参数
          final String rolelv = red.getString("lv"); //角色等级
          final String roleviplv = red.getString("vip"); //角色VIP等级
          // goodId 9 with itemId 4 and goodId 4 with itemId 5 are the two card products with count
          // 1; any other non-zero itemId is a direct-purchase pack named after the price, e.g.
          // paymoney 6 gives "6元每日直购礼包"; itemId "0" keeps the defaults.
          if(propId.equals("9") && zhigouId.equals("4")){
            propName = "周卡";
            propCount = "1";
            propDes = "周卡";
          }else if(propId.equals("4") && zhigouId.equals("5")){
            propName = "月卡";
            propCount = "1";
            propDes = "月卡";
          }else if (!zhigouId.equals("0")){
            propName=money+"元每日直购礼包";
            propCount = "1";
            propDes = "直购";
          }
          // ExtendParams carries the game's orderId through the SDK; role level and VIP level go
          // after the callback.
          Brasaria_Entry.getInstance(act).Brasaria_Pay(propId, chargeCash, currencyType, propName, propCount, propDes, Gameurl, ExtendParams, new Brasaria_PaymentCallBack() {
            @Override
            public void Brasaria_PaymentSuccess(int returncode, String orderId, String transactionID) {
              Log.d(TAG, "Ourpalm_PaymentSuccess===========" + returncode + orderId + transactionID);
              // Only success is logged to analytics, with the raw args string.
              AnalysisEvent.PurchaseLog(args);
              JSONObject obj = new JSONObject();
              try {
                // result is 0 on success and 1 on failure; ssid is the SDK's order id and orderid
                // the game's own, so JS can match the reply to its request.
                obj.put("result", 0);
                obj.put("ssid",orderId);
                obj.put("orderid",ExtendParams);
                obj.put("propId",propId);
                obj.put("zhigouid",zhigouId);
              } catch (JSONException e) {
                e.printStackTrace();
              }
              JSBridge.SendMessageToJS("PayCallback", obj.toString());
            }

            @Override
            public void Brasaria_PaymentFail(int returncode, String orderId, String transactionID) {
              Log.d(TAG, "Ourpalm_PaymentFail===========" + returncode + orderId + transactionID);
              JSONObject obj = new JSONObject();
              try {
                obj.put("result", 1);
                obj.put("ssid",orderId);
                obj.put("orderid",ExtendParams);
                obj.put("propId",propId);
                obj.put("zhigouid",zhigouId);
              } catch (JSONException e) {
                e.printStackTrace();
              }
              JSBridge.SendMessageToJS("PayCallback", obj.toString());
            }

            @Override
            public void Brasaria_OrderSuccess(int returncode, String orderId, String transactionID) {
              // Order creation is only logged; JS is told nothing until success or failure.
              Log.d(TAG, "Ourpalm_OrderSuccess===========" + returncode + orderId + transactionID);
            }
          }, rolelv, roleviplv);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }


  public static void ShowUserCenter(final Activity act, final String args){
    act.runOnUiThread(new Runnable() {
      public void run() {
        Brasaria_Entry.getInstance(act).Brasaria_GoCenter();
      }
    });
  }

  /**
   * type is passed to the SDK unchanged.
   */
  public static void SetGameInfo(final Activity act, final String args, final int type) {
    act.runOnUiThread(new Runnable() {
      public void run() {
        Log.d(TAG,"type的值??="+type);
        Log.d(TAG,"SetGameInfo args的值??="+args);
        String ServerName="";
        String ServerId="";
        String RoleName="";
        String RoleId="";
        String RoleLv="";
        String RoleVipLv="";
        // Keys are read in order, so a missing key leaves it and every later field empty; e.g.
        // missing roleName leaves RoleName empty and nothing is sent below.
        try {
          JSONObject red = new JSONObject(args);
          ServerName = red.getString("serverName");
          ServerId=red.getString("serverId");
          RoleName = red.getString("roleName");
          RoleId=red.getString("roleId");
          RoleLv = red.getString("lv");
          RoleVipLv=red.getString("vipLevel");
        }catch (JSONException e) {
          e.printStackTrace();
        }
        // A role name is required; without it neither the SDK nor analytics hears about the role.
        if( !RoleName.isEmpty() && RoleName!="")
        {
          Brasaria_Entry.getInstance(act).Brasaria_SetGameInfo(type,ServerName, ServerId, RoleName, RoleId, RoleLv, RoleVipLv);
          AnalysisEvent.SendGameInfoLog("SelectRole","创建角色或者选择角色");
        }
      }
    });
  }

  public static void UserUpLevelCallBack(final Activity act, final String args){
    act.runOnUiThread(new Runnable() {
      public void run() {
        Log.d(TAG,"UserUpLevelCallBack args的值??="+args);
        // args is the new level as a string; only 5, 10, 20, 30 and 70 produce a level event, e.g.
        // "15" logs nothing.
        if(args.equals("5"))
        {
          AnalysisEvent.LevelUpLog("level5");
        }
        else if(args.equals("10"))
        {
          AnalysisEvent.LevelUpLog("level10");
        }
        else if(args.equals("20"))
        {
          AnalysisEvent.LevelUpLog("level20");
        }
        else if(args.equals("30"))
        {
          AnalysisEvent.LevelUpLog("level30");
        }
        else if(args.equals("70"))
        {
          AnalysisEvent.LevelUpLog("level70");
        }
      }
    });
  }


  public static void OnAppQuit (final Activity act) {
    act.runOnUiThread(new Runnable() {
      public void run() {
        // The outcome arrives through Brasaria_ExitGame in Init's listener, which ends the process.
        Brasaria_Entry.getInstance(act).Brasaria_ExitGame(true);
      }
    });
  }

  /**
   * Runs on the caller's thread and uses MainActivity.currentActivity instead of an activity
   * argument, so that field must be set first; the SDK's string goes to JS unchanged.
   */
  public static void GetEnableInterface(){
    Log.d(TAG,"SDK_GetEnableInterface");
    String enable=Brasaria_Entry.getInstance(MainActivity.currentActivity).Brasaria_GetEnableInterface();
    Log.d(TAG,"SDK_GetEnableInterface enable的值:"+enable);
    JSBridge.SendMessageToJS(TmskConfig._unityEnableInterfaceFunc,enable);
  }


  /**
   * Unlike most entry points here, this and GetNewReplyInfo run on the caller's thread and need no
   * activity.
   */
  public static void EnterServiceQuestion(){
    Brasaria_OpService_Entry.getInstance().EnterServiceQuestion();
  }

  public static void GetNewReplyInfo(){
    Brasaria_OpService_Entry.getInstance().GetNewReplyInfo(new Brasaria_OpService_Entry.BrasariaOpServiceCallBack() {
      public void Brasaria_OpServiceResult(int resultcode) {
        // Only resultcode 0 shows the new-reply toast; other codes are ignored.
        if(resultcode==0)
        {
          Toast.makeText(MainActivity.currentActivity,"您在客服提的问题有回复了，请查看",Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  public static void GiftExchange(final Activity act,final String giftcode,final String url,final String extendparams){
    act.runOnUiThread(new Runnable() {
      public void run() {
        Brasaria_Entry.getInstance(act).Brasaria_GiftExchange(giftcode,url,extendparams,new Brasaria_GiftExchangeCallBack() {
          public void Brasaria_Success(String packageId,String extendparams) {

          }
          public void Brasaria_Fail(int returncode) {

          }
        });
      }
    });
  }

  public static void GetPushToken(final Activity act){
    act.runOnUiThread(new Runnable() {
      public void run() {
        Brasaria_Entry.getInstance(act).Brasaria_GetPushToken(new BrasariaGetPushTokenCallBack());
      }
    });
  }

  private static class BrasariaGetPushTokenCallBack implements Brasaria_PushCallBack{
    public void Success(String jsondata) {
      String tokenid="";
      try {
        JSONObject obj = new JSONObject(jsondata);
        // Throws and leaves tokenid empty when jsondata has no pushtoken field.
        tokenid = obj.getString("pushtoken");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    public void Fail(String jsondata) {
    }
  }

  public static void OpenActivityNoticeWebView(final Activity act) {
    act.runOnUiThread(new Runnable() {
      public void run() {
        Brasaria_Entry.getInstance(act).Brasaria_OpenActivityNoticeWebView();
      }
    });
  }
  
  /**
   * These three getters run synchronously on the caller's thread and return the SDK's value
   * directly.
   */
  public static String GetServiceId(Activity act) {
    String ServiceId= Brasaria_Entry.getInstance(act).getServiceId();
    return ServiceId;
  }

  public static String GetServiceCode(Activity act) {
    String ServiceCode= Brasaria_ServiceCode_Entry.getInstance(act).Brasaria_getServiceCode("");
    return ServiceCode;
  }

  public static String GetChannelId(Activity act) {
    String ChannelId= Brasaria_Entry.getInstance(act).getChannelId();
    return ChannelId;
  }

}
