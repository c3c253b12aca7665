// Stand-in for a callback type of the Brasaria sign-in, billing and analytics SDK: only the
// methods that the project code implements.
package brasaria.android.callback;

public interface Brasaria_SpreadsCallBack {
    void Brasaria_Spreads(String id, String... arg);
}
