// Stand-in for the MSA device-id SDK (com.bun.miitmdid.core.MdidSdkHelper). The real SDK asks a
// native library and the phone maker's service; this one answers from the device it runs on: its
// Settings.Secure.ANDROID_ID is the OAID, and there is no VAID or AAID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {
    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            listener.OnSupport(false, null);
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        listener.OnSupport(true, new IdSupplier() {
            public String getOAID() {
                return androidId;
            }

            public String getVAID() {
                return null;
            }

            public String getAAID() {
                return null;
            }

            public void shutDown() {
                Log.i("MdidSdkHelper", "shutDown");
            }
        });
        return INIT_OK;
    }
}
