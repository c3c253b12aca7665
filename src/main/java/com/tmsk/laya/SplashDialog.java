package com.tmsk.laya;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.velrara.sdkmgr.MainActivity;

/**
 * A plain full-screen splash shown over the game until the game calls JSBridge.hideSplash. If it
 * is still showing after TIMEOUT_MS, MainActivity.mSplashHandler gets what == 1, the load-failure
 * message.
 */
public class SplashDialog extends Dialog {
    public static final long TIMEOUT_MS = 30000;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View splash = new View(context);
        splash.setBackgroundColor(0xFF1E3A5F);
        setContentView(splash);
        setCancelable(false);
    }

    public void showSplash() {
        show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                if (isShowing() && MainActivity.mSplashHandler != null) {
                    MainActivity.mSplashHandler.sendEmptyMessage(1);
                }
            }
        }, TIMEOUT_MS);
    }
}
