/*
 * Signs in and hands the server session to ScoinGameSDK.onLogin, which stores and broadcasts it.
 * The empty answer then closes the form without a toast, and a refusal stays in the message line.
 */
package unnamed;

import android.provider.Settings;

import com.scoin.server.ScoinServer;
import com.valraren.gamesdk.core.ScoinGameSDK;

/** Sign-in by user name and password, or Play now: quick login by the device's ANDROID_ID. */
public class AuthenFragment extends FormFragment {

    public AuthenFragment() {
        this("Chơi ngay");
    }

    /**
     * A null label hides button2, which is the only way to reach action 2.
     */
    protected AuthenFragment(String playNow) {
        super("Tên đăng nhập", "Mật khẩu", "Đăng nhập", playNow);
    }

    @Override
    protected String submit(int action, String userName, String password) throws Exception {
        ScoinServer.Session session;
        // Action 1 is the sign-in button; any other action is Play now.
        if (action == 1) {
            session = ScoinServer.get().login(userName, password);
        } else {
            String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            session = ScoinServer.get().quickLogin(deviceId);
        }
        ScoinGameSDK.getInstance().onLogin(getActivity(), session);
        return "";
    }
}
