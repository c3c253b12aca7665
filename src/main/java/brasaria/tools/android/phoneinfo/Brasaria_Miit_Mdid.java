/*
 * Gets the device's oaid, vaid and aaid through the mdid SDK and hands them to a caller as a JSON
 * string. getDeviceCode stores the callback, then starts the SDK with this object as listener, and
 * the SDK answers through OnSupport.
 */
package brasaria.tools.android.phoneinfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

import org.json.JSONException;
import org.json.JSONObject;

public class Brasaria_Miit_Mdid implements IIdentifierListener
{
    public interface MdidCallback 
    {
        void result(String idinfo);
    }

    /**
     * Shared by getDeviceCode and OnSupport; each getDeviceCode call replaces it.
     */
    private MdidCallback mMdidCallback;

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier)
    {
        Log.i("msg", "OnSupport, isSupport == " + isSupport);
        // On this path the supplier is not shut down.
        if(_supplier == null | !isSupport)
        {
            if(mMdidCallback != null)
            {
                mMdidCallback.result(null);
            }
            return;
        }
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        JSONObject idjson = new JSONObject();
        try{
            idjson.put("oaid", getValue(oaid));
            idjson.put("vaid", getValue(vaid));
            idjson.put("aaid", getValue(aaid));
        }catch (JSONException e){
            e.printStackTrace();
        }

        // Because getValue turns a null or empty id into "", all three keys are normally present,
        // so JSON is sent even when every id is empty.
        if(idjson.length() > 0 && mMdidCallback != null)
        {
            mMdidCallback.result(idjson.toString());
        }
        else if(mMdidCallback != null)
        {
            mMdidCallback.result(null);
        }

        _supplier.shutDown();
    }

    public boolean getDeviceCode(Context context, MdidCallback callback)
    {
        // Set before InitSdk so that OnSupport finds it when the SDK reports back.
        mMdidCallback = callback;
        long starttime = System.currentTimeMillis();
        int nres = InitSdk(context);
        long endtime = System.currentTimeMillis();
        long offsettime = endtime - starttime;
        Log.i("msg", "getDeviceCode, nres == " + nres + ", offsettime == " + offsettime);
        // these InitSdk result codes mean the identifier cannot be obtained
        if(nres == 1008611 | nres == 1008612 | nres == 1008613 | nres == 1008615)
        {
            return false;
        }
        // True only means initialisation went ahead; the ids themselves reach the caller through
        // the callback.
        return true;
    }

    private int InitSdk(Context context)
    {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    private String getValue(String id)
    {
        return  TextUtils.isEmpty(id) ? "" : id;
    }
}
