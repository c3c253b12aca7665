// Stand-in for a callback type of the Brasaria sign-in, billing and analytics SDK: only the
// methods that the project code implements.
package brasaria.android.callback;

public interface Brasaria_CallBackListener {
    void Brasaria_SwitchingAccount(boolean Success, String tokenId, String userInfo);

    void Brasaria_LogoutSuccess();

    void Brasaria_LogoutFail(int resultCode);

    void Brasaria_LoginSuccess(String tokenId, String userInfo);

    void Brasaria_LoginFail(int resultCode);

    void Brasaria_InitSuccess();

    void Brasaria_InitFail(int resultCode);

    void Brasaria_ExitGame();

    void Brasaria_PayInventorySuccess(String productId, String orderId);
}
