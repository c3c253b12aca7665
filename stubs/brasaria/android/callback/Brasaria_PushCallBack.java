// Stand-in for a callback type of the Brasaria sign-in, billing and analytics SDK: only the
// methods that the project code implements.
package brasaria.android.callback;

public interface Brasaria_PushCallBack {
    void Success(String jsondata);

    void Fail(String jsondata);
}
