package com.tmsk.laya;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velrara.sdkmgr.MainActivity;

import org.json.JSONObject;

import layaair.game.browser.ConchJNI;

/**
 * Calls between the game's JS and Java. Static methods here are the ones the game calls.
 */
public class JSBridge {
    public static Activity mMainActivity = null;

    /**
     * Calls the game's JS function func with msg as its one string argument.
     */
    public static void SendMessageToJS(String func, String msg) {
        ConchJNI.RunJS(func + "(" + JSONObject.quote(msg) + ")");
    }

    public static void ShowWebview(final String url) {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                WebView webView = new WebView(mMainActivity);
                webView.loadUrl(url);
                mMainActivity.addContentView(webView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    /**
     * Called by the game once it has loaded.
     */
    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                MainActivity.mSplashDialog.dismiss();
            }
        });
    }
}
