// Stand-in for the Brasaria SDK's shared state (brasaria.android.pay.Brasaria_Entry_Model): the
// activity last handed to Brasaria_Entry, and the guest id of this install that the stand-in
// signs in with.
package brasaria.android.pay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Brasaria_Entry_Model {
    public static Activity mActivity;

    /**
     * Made on first use and kept in the stand-in's preferences, so it stays across runs.
     */
    public static String installId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("brasaria_stub", Context.MODE_PRIVATE);
        String id = prefs.getString("installId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("installId", id).apply();
        }
        return id;
    }
}
