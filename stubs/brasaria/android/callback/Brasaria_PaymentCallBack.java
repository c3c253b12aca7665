// Stand-in for a callback type of the Brasaria sign-in, billing and analytics SDK: only the
// methods that the project code implements.
package brasaria.android.callback;

public interface Brasaria_PaymentCallBack {
    void Brasaria_PaymentSuccess(int returncode, String orderId, String transactionID);

    void Brasaria_PaymentFail(int returncode, String orderId, String transactionID);

    void Brasaria_OrderSuccess(int returncode, String orderId, String transactionID);
}
