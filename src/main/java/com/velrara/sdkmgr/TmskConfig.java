package com.velrara.sdkmgr;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's fixed settings: the platform and game sent with every login, the JS functions that
 * receive the SDK's results, and key=value ini files from the assets.
 */
public class TmskConfig {
    public static final String _unityLoginFunc = "LoginCallback";
    public static final String _unityLoginOutFunc = "LoginOutCallback";
    public static final String _unityEnableInterfaceFunc = "EnableInterfaceCallback";
    public static final String _unityGetFBFriendList = "FBFriendListCallback";
    public static final String _unityFBInviteSuccess = "FBInviteSuccessCallback";

    public static String GetPlatName() {
        return "brasaria";
    }

    public static String GetGameId() {
        return "1";
    }

    /**
     * Returns the value of key in the asset file, or null when the file or the key is missing.
     */
    public static String GetConfigIni(Context context, String file, String key) {
        Properties ini = new Properties();
        try {
            InputStream is = context.getAssets().open(file);
            ini.load(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ini.getProperty(key);
    }

    public static String GetVersion(Activity act) {
        try {
            return act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
