/*
 * Starts the app as the launcher does and checks how MainActivity is wired: the fullscreen window,
 * the splash and its timeout, and the game engine's options and views. It also covers the network
 * check and engine rebuild, the auto-update path, lifecycle forwarding to the engine and the SDK,
 * the back-key exit, and reading the CPU name. Engines are read through AppRun.engine, and SDK
 * calls through Brasaria log lines.
 */
package com.velrara.sdkmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tencent.bugly.crashreport.CrashReport;
import com.tmsk.laya.JSBridge;
import com.tmsk.laya.SplashDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import layaair.game.Market.GameEngine;
import layaair.game.config.config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Also the README's start: prints what the app shows and the calls it made. */
    @Test
    public void startShowsGameAndInitialisesSdk() throws Exception {
        // Sends log output to stdout while the view tree is printed, then switches it off so the
        // other tests stay quiet.
        ShadowLog.stream = System.out;
        MainActivity activity = AppRun.start().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            System.out.println("content view " + i + ": " + content.getChildAt(i));
        }
        System.out.println("splash showing: " + MainActivity.mSplashDialog.isShowing());
        ShadowLog.stream = null;

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        GameEngine engine = AppRun.engine(activity);
        assertEquals("http://127.0.0.1:8080/game/index.js", engine.options.get("gameUrl"));
        assertEquals("false", engine.options.get("localize"));
        ViewGroup gameView = (ViewGroup) engine.game_plugin_get_view();
        // The engine's view is the first content child and holds sview, and a second FrameLayout
        // child holds the RenderUtil.
        assertSame(gameView, content.getChildAt(0));
        assertSame(MainActivity.sview, gameView.getChildAt(0));
        assertTrue(((FrameLayout) content.getChildAt(1)).getChildAt(0) instanceof RenderUtil);
        // Init logs the game id and the version, followed by a trailing space.
        assertEquals("Init 1 1.0.0 ", AppRun.log("Brasaria", "Init"));
        assertTrue(AppRun.log("Brasaria", "GameInfoLog 1003 role-act").contains("actId=OpenApp"));
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
    }

    @Test
    public void splashHidesWhenGameLoadsElseShowsLoadFailure() throws Exception {
        AppRun.start();
        // Dismissing the splash before the timeout means the delayed check finds it hidden and
        // shows no alert.
        JSBridge.hideSplash();
        assertFalse(MainActivity.mSplashDialog.isShowing());
        ShadowLooper.idleMainLooper(SplashDialog.TIMEOUT_MS, TimeUnit.MILLISECONDS);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AppRun.start();
        // Without hideSplash, the check after TIMEOUT_MS (30,000 ms) sends message 1 to
        // mSplashHandler, and the load-failure alert appears.
        ShadowLooper.idleMainLooper(SplashDialog.TIMEOUT_MS, TimeUnit.MILLISECONDS);
        assertEquals("加载游戏失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void hideBarSetsImmersiveFlagsFromCurrentOnes() throws Exception {
        MainActivity activity = AppRun.start().get();
        View decor = activity.getWindow().getDecorView();
        // From 0x1 the flags become 0x1007, while a start of 0x1001, which already holds the
        // 0x1000 bit, is left as it is by the second call.
        decor.setSystemUiVisibility(0x1);
        activity.HideBar();
        assertEquals(0x1007, decor.getSystemUiVisibility());
        decor.setSystemUiVisibility(0x1001);
        activity.HideBar();
        assertEquals(0x1001, decor.getSystemUiVisibility());
    }

    @Test
    public void checkApkUpdateAsksForNetworkThenBuildsEngineAgain() throws Exception {
        MainActivity activity = AppRun.start().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, checkApkUpdate shows the connection-failure dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.checkApkUpdate(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连接失败，请检查网络或与开发商联系", shadowOf(dialog).getTitle());
        // The dialog's positive button opens the wireless settings for a result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());

        GameEngine first = AppRun.engine(activity);
        shadowOf(cm).setActiveNetworkInfo(online);
        // Returning from settings with the network back builds a new engine and puts its view
        // first in the content view.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertNotSame(first, AppRun.engine(activity));
        assertSame(AppRun.engine(activity).game_plugin_get_view(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        shadowOf(cm).setActiveNetworkInfo(null);
        activity.checkApkUpdate(activity);
        // The negative button finishes the activity instead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void apkUpdateHandledByAutoUpdateWhenConfigAsks() throws Exception {
        MainActivity activity = AppRun.start().get();
        // IsHandleUpdateAPK=1 in the engine config sends the check down the auto-update path,
        // which answers 1 and logs once under AutoUpdateAPK.
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=1".getBytes()));
        final Integer[] answer = new Integer[1];
        activity.checkApkUpdate(activity, new ValueCallback<Integer>() {
            public void onReceiveValue(Integer value) {
                answer[0] = value;
            }
        });
        assertEquals(Integer.valueOf(1), answer[0]);
        assertEquals(1, AppRun.logs("AutoUpdateAPK").size());
    }

    @Test
    public void loginShowsWebViewOnItsUrl() throws Exception {
        MainActivity activity = AppRun.start().get();
        activity.Login();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView webView = (WebView) content.getChildAt(content.getChildCount() - 1);
        // Login opens a WebView on its URL as the last content child, and TestJscalljava joins its
        // string and number, so x and 3 give x3.
        assertEquals("http://www.baidu.com", shadowOf(webView).getLastLoadedUrl());
        assertEquals("x3", activity.TestJscalljava(3, "x"));
    }

    @Test
    public void lifecycleReachesEngineOnceLoadedAndSdkAlways() throws Exception {
        ActivityController<MainActivity> controller = AppRun.start();
        MainActivity activity = controller.get();
        GameEngine engine = AppRun.engine(activity);
        activity.onConfigurationChanged(new Configuration());
        // After a configuration change and a new intent, a full lifecycle run reaches the engine
        // only as resume and pause pairs plus a destroy spelt onDestory, while every step reaches
        // the SDK's log.
        controller.newIntent(new Intent()).pause().stop().restart().start().resume().pause().stop().destroy();
        assertEquals(List.of("onResume", "onPause", "onResume", "onPause", "onDestory"),
                engine.calls.subList(engine.calls.size() - 5, engine.calls.size()));
        for (String call : new String[] {"attchBassContext", "onConfigurationChanged", "onNewIntent", "onStart",
                "onResume", "onPause", "onStop", "onRestart", "onDestroy"}) {
            assertNotNull(call, AppRun.log("Brasaria", call));
        }

        controller = AppRun.start();
        activity = controller.get();
        engine = AppRun.engine(activity);
        // With isLoad false, pause is not forwarded, so the engine's last call stays onResume.
        activity.isLoad = false;
        controller.pause();
        assertEquals("onResume", engine.calls.get(engine.calls.size() - 1));
        // The back key asks the SDK to exit with true, then finishes the activity and kills the
        // process.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("ExitGame true", AppRun.log("Brasaria", "ExitGame"));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        activity.onBackPressed();
        assertEquals("onBackPressed", AppRun.log("Brasaria", "onBackPressed"));
    }

    @Test
    public void cpuNameIsTheHardwareLineOfCpuinfo() throws Exception {
        String expected = "";
        for (String line : Files.readAllLines(Paths.get("/proc/cpuinfo"))) {
            if (line.startsWith("Hardware")) {
                // The expected name is the text after the colon of the first Hardware line, with
                // spaces turned into commas. For example, "Hardware : X Y" gives ",X,Y", and a
                // file without such a line gives "".
                expected = line.substring(line.indexOf(':') + 1).replace(' ', ',');
                break;
            }
        }
        assertEquals(expected, RenderUtil.GetCpuName());
    }
}
