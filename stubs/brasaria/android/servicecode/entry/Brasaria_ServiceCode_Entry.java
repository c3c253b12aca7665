// Stand-in for the Brasaria SDK's service code (brasaria.android.servicecode.entry): the code that
// players quote to customer service, here taken from this install's guest id.
package brasaria.android.servicecode.entry;

import android.app.Activity;
import android.util.Log;

import brasaria.android.pay.Brasaria_Entry_Model;

public class Brasaria_ServiceCode_Entry {
    private final Activity mActivity;

    private Brasaria_ServiceCode_Entry(Activity activity) {
        mActivity = activity;
    }

    public static Brasaria_ServiceCode_Entry getInstance(Activity activity) {
        return new Brasaria_ServiceCode_Entry(activity);
    }

    public void SetLogs(boolean on) {
        Log.i("Brasaria", "ServiceCode SetLogs " + on);
    }

    public String Brasaria_getServiceCode(String extra) {
        String code = Brasaria_Entry_Model.installId(mActivity).substring(0, 8).toUpperCase();
        Log.i("Brasaria", "getServiceCode " + code);
        return code;
    }
}
