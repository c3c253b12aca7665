// Stand-in for the Brasaria SDK's customer service (brasaria.android.opservice). There is no
// service desk here: opening it is logged, and there is never a new reply.
package brasaria.android.opservice;

import android.util.Log;

public class Brasaria_OpService_Entry {
    public interface BrasariaOpServiceCallBack {
        void Brasaria_OpServiceResult(int resultcode);
    }

    public static Brasaria_OpService_Entry getInstance() {
        return new Brasaria_OpService_Entry();
    }

    public void EnterServiceQuestion() {
        Log.i("Brasaria", "EnterServiceQuestion");
    }

    public void GetNewReplyInfo(BrasariaOpServiceCallBack callBack) {
        Log.i("Brasaria", "GetNewReplyInfo");
        // 0 would mean a new reply.
        callBack.Brasaria_OpServiceResult(1);
    }
}
