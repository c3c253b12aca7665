/*
 * Answers the engine's value lookups for the host app: key CacheDir returns the activity's cache
 * directory path, and any other key returns null.
 */
package com.tmsk.laya;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * Answers the engine's questions about the host app.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }

    public Object laya_get_value(String key) {
        if (key.equals("CacheDir")) {
            return mActivity.getCacheDir().toString();
        }
        return null;
    }
}
