// Stand-in for a callback type of the Brasaria sign-in, billing and analytics SDK: only the
// methods that the project code implements.
package brasaria.android.callback;

public interface Brasaria_GiftExchangeCallBack {
    void Brasaria_Success(String packageId, String extendparams);

    void Brasaria_Fail(int returncode);
}
