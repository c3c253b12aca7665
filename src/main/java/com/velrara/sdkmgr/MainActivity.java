/*
 * Hosts the game. onCreate sets up a full-screen window, builds the engine view in initEngine, and
 * starts the Brasaria SDK, the plugin wrappers, local push and GPU rendering, then reports an
 * app-open event. currentActivity and JSBridge.mMainActivity point at this activity, so classes
 * such as AnalysisEvent reach it statically. A long run of small public methods pass straight to
 * BrasariaBasePlugin, and most overridden callbacks forward to Brasaria_Entry. The update path
 * loops through checkApkUpdate, a network settings dialog and onActivityResult until the network
 * is up or the user declines.
 */
package com.velrara.sdkmgr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.AbsoluteLayout;

import com.tencent.bugly.crashreport.CrashReport;
import com.tmsk.laya.JSBridge;
import com.tmsk.laya.RuntimeProxy;
import com.tmsk.laya.SplashDialog;
import com.velrara.notification.LocalPushPlugin;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import brasaria.android.pay.Brasaria_Entry;

public class MainActivity extends Activity {

    /**
     * Request code that settingNetwork passes to startActivityForResult during the update check;
     * onActivityResult matches it to run the check again.
     */
    public static final int AR_CHECK_UPDATE = 1;
    public static MainActivity currentActivity = null;
    public static Handler mSplashHandler = null;
    public static SplashDialog mSplashDialog;
    public static SurfaceView sview;
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    boolean isLoad = false;//游戏引擎加载成功最重要的true !!!
    boolean isExit = false;
    public RenderUtil _renderUtil = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 没有标题栏、全屏
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window win = this.getWindow();
        win.setFormat(PixelFormat.RGB_565);
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Assigned before SendGameInfoLog further down, which reaches Brasaria_Entry through this
        // field.
        currentActivity = this;
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        initEngine();
        //初始化SDK
        Brasaria_Entry.getInstance(this).SetLogs(false);//发布模式关闭日志
        BrasariaBasePlugin.Init(this);
        BrasariaSpecialPlugin.Init(this);
        LocalPushPlugin.Init(this);

        //渲染初始化
       _renderUtil = new RenderUtil(this);
       _renderUtil.InitGpu(this);

        // Handler bound to the main looper: a message with what == 1 shows the load-failure
        // dialog, and any other what is ignored.
        mSplashHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message message) {
                super.handleMessage(message);

                switch (message.what) {
                    case 1: {
                        OnInitError();
                        break;
                    }
                }
            }
        };
        //打开游戏
        AnalysisEvent.SendGameInfoLog("OpenApp","启动游戏");
        //绑定bugly
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * @brief java进入全屏模式
     */
    public void HideBar() {

        final int uioption = getWindow().getDecorView().getSystemUiVisibility();
        int newUioption = uioption;
        // OR-ing in the sticky immersive bit leaves the value unchanged only when that bit is
        // already set, so the method returns early once immersive mode is on; flags 0 give 0 |
        // sticky, which differs from 0, so they proceed.
        boolean isImmersive = (uioption | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uioption;
        if (isImmersive) {
            return;
        }
        // Each flag is added only on API levels that define it, so older devices get just the
        // subset they support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            newUioption = newUioption | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            newUioption = newUioption | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            newUioption = newUioption | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(newUioption);

    }

    public void initEngine() {
        // The game script path is the configured url with /index.js appended, so a url already
        // ending in / gives a double slash.
        String url = TmskConfig.GetConfigIni(this, "appconfig.ini", "url");
        mProxy = new RuntimeProxy(this);

        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl", url + "/index.js");
        mPlugin.game_plugin_init(3);
        AbsoluteLayout gameView = (AbsoluteLayout) mPlugin.game_plugin_get_view();
        // The first child of the engine view is cast to SurfaceView and kept in the static sview;
        // any other child type would throw ClassCastException here.
        sview = (SurfaceView) (gameView.getChildAt(0));
        setContentView(gameView);
        isLoad = true;
    }

    public boolean isOpenNetwork(Context context) {
        boolean netstate = true;
        // When the engine config turns network checking off, this reports a connection without
        // asking ConnectivityManager.
        boolean stats = config.GetInstance().m_bCheckNetwork;
        if (stats) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The active network must exist, be available and be connected; a missing active
            // network counts as offline.
            if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable()
                    && connManager.getActiveNetworkInfo().isConnected()) {
                netstate = true;
            } else {
                netstate = false;
            }
        }

        return netstate;
    }

    public void settingNetwork(final Context context, int p_nType) {
        final int nType = p_nType;
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(context);
        pBuilder.setTitle("连接失败，请检查网络或与开发商联系")
                .setMessage("是否对网络进行设置?");
        pBuilder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface p_pDialog, int arg1) {
                Intent intent = null;
                // Build.VERSION.SDK holds the API level as a string. Above GINGERBREAD_MR1 (10)
                // the public wireless settings action is used; otherwise the settings app's
                // WirelessSettings screen is opened by explicit component. It is started with
                // nType so that onActivityResult can rerun the step that needed the network.
                try {
                    String sdkVersion = android.os.Build.VERSION.SDK;
                    if (Integer.valueOf(sdkVersion) > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent, nType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pBuilder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            // Declining closes the dialog and finishes the calling activity, so context must be an
            // Activity, since it is cast to one.
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog alertdlg = pBuilder.create();
        // A touch outside does not dismiss the dialog, but the back key still cancels it because
        // it stays cancelable.
        alertdlg.setCanceledOnTouchOutside(false);
        alertdlg.show();
    }

    public void OnInitError() {
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle("加载游戏失败").setMessage("加载游戏失败，可能由于您的网络不稳定，请退出重进");
        pBuilder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                // Ends the whole process at once instead of finishing the activity.
                System.exit(0);
            }
        });
        AlertDialog alertdlg = pBuilder.create();
        alertdlg.setCanceledOnTouchOutside(false);
        alertdlg.show();
    }

    public void checkApkUpdate(final Context context, final ValueCallback<Integer> callback) {
        // When offline, this shows the settings dialog instead. Its result returns through
        // onActivityResult to checkApkUpdate(Context), which reloads the config and checks again.
        if (isOpenNetwork(context)) {
            String pValue = config.GetInstance().getProperty("IsHandleUpdateAPK", "0");
            // IsHandleUpdateAPK defaults to "0", and then the callback gets 1 at once, which
            // checkApkUpdate(Context) treats as success. Any other value hands the check to
            // AutoUpdateAPK, whose result is passed on unchanged.
            if (!"0".equals(pValue)) {
                Log.e("0", "==============Java流程 checkApkUpdate");
                AutoUpdateAPK autoUpdate = new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    public void onReceiveValue(Integer value) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(value);
                    }
                });
            } else {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        } else {
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }

    public void checkApkUpdate(final Context context) {
        // config.ini is read from the classpath into the config singleton first, because
        // isOpenNetwork and the IsHandleUpdateAPK lookup both read that singleton.
        InputStream is = this.getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(is);

        checkApkUpdate(context, new ValueCallback<Integer>() {
            public void onReceiveValue(Integer value) {
                // Result 1 builds the engine; any other result finishes the activity.
                if (value == 1) {
                    initEngine();
                } else {
                    finish();
                }
            }
        });
    }

    public void Login() {
        JSBridge.ShowWebview("http://www.baidu.com");
    }

    public void LoginOut() {
        BrasariaBasePlugin.Logout(this);
    }

    public void Pay(String args) {
        BrasariaBasePlugin.pay(this, args);
    }

    public void GCVoicePersionCheck() {
    }

    public void OnAppQuit() {
        BrasariaBasePlugin.OnAppQuit(this);
    }

    public void ReLogin() {
        BrasariaBasePlugin.ReLogin(this);
    }

    public void ShowUserCenter(String args) {
        BrasariaBasePlugin.ShowUserCenter(this, args);
    }

    //进入游戏
    public void EnterGame(String args) {
        // Same call as CreateRole except for the last argument, which is 2 here and 1 for role
        // creation.
        BrasariaBasePlugin.SetGameInfo(this, args, 2);
    }

    //角色创建
    public void CreateRole(String args) {
        BrasariaBasePlugin.SetGameInfo(this, args, 1);
    }

    //升级通知
    public void UserUpLevelCallBack(String args) {
        BrasariaBasePlugin.UserUpLevelCallBack(this, args);
    }

    //返回支持的功能
    public void GetEnableInterface() {
        BrasariaBasePlugin.GetEnableInterface();
    }

    //进入客户反馈
    public void EnterServiceQuestion() {
        BrasariaBasePlugin.EnterServiceQuestion();
    }

    public void GetNewReplyInfo() {
        BrasariaBasePlugin.GetNewReplyInfo();
    }

    //礼品码兑换
    public void GiftExchange(String giftcode, String url, String ext) {
        BrasariaBasePlugin.GiftExchange(this, giftcode, url, ext);
    }

    //拉取游戏内公告
    public void OpenActivityNoticeWebView() {
        BrasariaBasePlugin.OpenActivityNoticeWebView(this);
    }

    public void GetPushToken() {
        BrasariaBasePlugin.GetPushToken(this);
    }

    public String GetServiceId() {
        return BrasariaBasePlugin.GetServiceId(this);
    }

    public String TestJscalljava(int a, String b) {
        // String concatenation with the int appended, so (5, "x") returns "x5".
        return b + a;
    }

    public String GetServiceCode() {
        return BrasariaBasePlugin.GetServiceCode(this);
    }

    public String GetChannelId() {
        return BrasariaBasePlugin.GetChannelId(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Engine calls run only when isLoad is true, which initEngine sets after creating the
        // engine; the SDK call below runs regardless.
        if (this.isLoad) {
            mPlugin.game_plugin_onPause();
        }
        Brasaria_Entry.getInstance(this).Brasaria_onPause();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Brasaria_Entry.getInstance(this).Brasaria_onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.isLoad) {
            mPlugin.game_plugin_onResume();
        }
        Brasaria_Entry.getInstance(this).Brasaria_onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        Brasaria_Entry.getInstance(this).Brasaria_onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Brasaria_Entry.getInstance(this).Brasaria_onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The engine is torn down only if initEngine finished, but the SDK's onDestroy is called
        // either way.
        if (this.isLoad) {
            mPlugin.game_plugin_onDestory();
        }
        Brasaria_Entry.getInstance(this).Brasaria_onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the settings screen opened by settingNetwork returns, the update check runs again.
        // The SDK then receives every result, including this one.
        if (requestCode == AR_CHECK_UPDATE) {
            checkApkUpdate(this);
        }
        Brasaria_Entry.getInstance(this).Brasaria_onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to OnAppQuit, so the default back handling in
        // super.onKeyDown does not run for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OnAppQuit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Brasaria_Entry.getInstance(this).Brasaria_onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Brasaria_Entry.getInstance(this).Brasaria_onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the activity's default back action happens before the SDK is told.
        super.onBackPressed();
        Brasaria_Entry.getInstance(this).Brasaria_onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs before onCreate, so this is the earliest point at which the activity is handed to
        // Brasaria_Entry.
        Brasaria_Entry.getInstance(this).Brasaria_attchBassContext(newBase);
    }

}
