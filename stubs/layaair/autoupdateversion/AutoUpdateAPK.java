// Stand-in for the LayaAir engine's APK updater (layaair.autoupdateversion.AutoUpdateAPK). There is
// no update server here, so it answers at once that the installed APK is current (1).
package layaair.autoupdateversion;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        Log.i("AutoUpdateAPK", "no update server: the installed APK is current");
        callback.onReceiveValue(1);
    }
}
