/*
 * Routes share, invite and friend-list requests from JS to the SDK's spreads channel and reacts to
 * their results. Init registers one callback that dispatches on the id string each request passes,
 * so Init must run before any request for its result to be seen. Share and invite results become
 * toasts, with successful invites also signalling JS, while every kind of friend-list page goes to
 * the same JS handler. Most requests are posted to the UI thread; the two share calls are not.
 */
package com.velrara.sdkmgr;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.tmsk.laya.JSBridge;

import brasaria.android.callback.Brasaria_SpreadsCallBack;
import brasaria.android.pay.Brasaria_Entry;
import brasaria.android.pay.Brasaria_Entry_Model;

/**
 * Share and friend features go through Brasaria_Channel_Spreads. Results come back in the callback
 * registered by Init, keyed by the same id string as the request.
 */
public class BrasariaSpecialPlugin {
  private static String TAG = "QJS";

  public static void Init(final Activity act) {
    act.runOnUiThread(new Runnable() {
      public void run() {
         Brasaria_Entry.getInstance(act).Brasaria_SetSpreadsCallBack(
          new Brasaria_SpreadsCallBack() {
            @Override

            public void Brasaria_Spreads(String id, String... arg) {
              // arg[0] holds the result: for photo shares and invites "0" is success, "1" an error
              // and "2" a user cancel, and any other code shows nothing; for friend-list ids it is
              // the list data, with an empty string meaning failure. Playing, invitable, next and
              // previous lists all go to the same JS handler.
              Log.d(TAG, "  Brasaria_Spreads  id = " + id);
              if (id.equals("PhotoShare")){
                // 分享图片
                if (arg[0].equals("0")) {
                  Toast.makeText(act, "分享成功", Toast.LENGTH_LONG).show();
                } else if (arg[0].equals("1")) {
                  Toast.makeText(act, "分享失敗 錯誤", Toast.LENGTH_LONG)
                    .show();
                } else if (arg[0].equals("2")) {
                  Toast.makeText(act, "分享失敗 用戶取消", Toast.LENGTH_LONG)
                    .show();
                }
              } else if(id.equals("share")){
                // 分享文字
              } else if (id.equals("FB_GetFriendList")) {
                // 取好友列表(使用過這款遊戲的好友)
                if (arg[0].equals("")) {
                  Toast.makeText(act, "好友獲取失敗", Toast.LENGTH_LONG)
                    .show();
                } else {
                  // 好友列表
                  JSBridge.SendMessageToJS(TmskConfig._unityGetFBFriendList,arg[0]);
                }
              } else if (id
                .equals("FB_GetFriendList_invitable")) {
                // 取好友列表(未玩這款遊戲的好友)
                if (arg[0].equals("")) {
                  Toast.makeText(act, "好友獲取失敗", Toast.LENGTH_LONG)
                    .show();
                } else {
                  // 好友列表
                  JSBridge.SendMessageToJS(TmskConfig._unityGetFBFriendList,arg[0]);
                }
              } else if (id
                .equals("Friend_Invitation")) {
                // FB 邀請
                if (arg[0].equals("0")) {
                  Toast.makeText(act, "邀請成功", Toast.LENGTH_LONG).show();
                  // Only a successful invite notifies JS, with an empty payload.
                  JSBridge.SendMessageToJS(TmskConfig._unityFBInviteSuccess,"");
                } else if (arg[0].equals("1")) {
                  Toast.makeText(act, "邀請失敗 錯誤", Toast.LENGTH_LONG)
                    .show();
                } else if (arg[0].equals("2")) {
                  Toast.makeText(act, "邀請失敗 用戶取消", Toast.LENGTH_LONG)
                    .show();
                }
              } else if (id
                .equals("FB_GetFriendList_next")) {
                // 取好友列表“下頁”
                if (arg[0].equals("")) {
                  // Page data goes to the same JS handler as the first page.
                  Toast.makeText(act, "好友獲取失敗", Toast.LENGTH_LONG)
                    .show();
                } else {
                  JSBridge.SendMessageToJS(TmskConfig._unityGetFBFriendList,arg[0]);
                }
              } else if (id
                .equals("FB_GetFriendList_previous")) {
                // 取好友列表“上頁”
                if (arg[0].equals("")) {
                  Toast.makeText(act, "好友獲取失敗", Toast.LENGTH_LONG)
                    .show();
                } else {
                  JSBridge.SendMessageToJS(TmskConfig._unityGetFBFriendList,arg[0]);
                }
              }
            }
          });
      }
    });
  }

  /* FB 分享 */
  public static void FBShare(String sharetitle, String sharemsg, String shareurl){
    // FBShare and PhotoShare are not posted to the UI thread. They use
    // Brasaria_Entry_Model.mActivity.
    Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity)
      .Brasaria_Channel_Spreads("share",sharetitle,sharemsg,shareurl);
  }

  /**
   * The result returns under the id PhotoShare and is shown only as a toast.
   */
  public static void PhotoShare(String picurl){
    Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity)
      .Brasaria_Channel_Spreads("PhotoShare",picurl);
  }

  /**
   * The list returns under the id FB_GetFriendList; this and UnFBPlayGameFriend differ only in the
   * id sent.
   */
  public static void FBPlayGameFriend(final Activity act){
    act.runOnUiThread(new Runnable() {
      public void run() {
        Brasaria_Entry.getInstance(act)
          .Brasaria_Channel_Spreads("FB_GetFriendList");
      }
    });
  }

  public static void UnFBPlayGameFriend(final Activity act){
    act.runOnUiThread(new Runnable() {
      public void run() {
        Brasaria_Entry.getInstance(act)
          .Brasaria_Channel_Spreads("FB_GetFriendList_invitable");
      }
    });
  }

  /* 邀请好友*/
  public static void InviteFBFriend(final Activity act,final String hostname,final String ids){
    // ids is comma-separated and each id gets its own invitation call, e.g. "a,b" sends two and
    // can produce two result toasts; an empty ids string still makes one call with an empty id.
    // hostname is prefixed to the message.
    act.runOnUiThread(new Runnable() {
      public void run() {
        String[] idArr = ids.split(",");
        for(int i=0;i<idArr.length;i++) {
          Brasaria_Entry.getInstance(act)
            .Brasaria_Channel_Spreads("Friend_Invitation", "邀請",
              hostname+"與百萬玩家見證神話永恆的誕生，以神的傲視姿態，正式邀您參戰！", idArr[i]);
        }
      }
    });
  }

  /**
   * The page returns under the id FB_GetFriendList_previous and goes to the same JS handler as the
   * first page.
   */
  public static void FB_GetFriendList_previous(final Activity act){
    act.runOnUiThread(new Runnable() {
      public void run() {
        Brasaria_Entry.getInstance(act)
          .Brasaria_Channel_Spreads("FB_GetFriendList_previous");
      }
    });
  }

  /**
   * The page returns under the id FB_GetFriendList_next.
   */
  public static void FB_GetFriendList_next(final Activity act){
    act.runOnUiThread(new Runnable() {
      public void run() {
        Brasaria_Entry.getInstance(act)
          .Brasaria_Channel_Spreads("FB_GetFriendList_next");
      }
    });
  }

}
