/*
 * One-button form that asks the server to unbind this device's quick login from the account. Its
 * title names the account from the UserInfo argument, which must be present.
 */
package unnamed;

import com.scoin.server.ScoinServer;

public class RemoveOpenIdFragment extends FormFragment {

    public RemoveOpenIdFragment() {
        super(null, null, "Hủy liên kết thiết bị", null);
    }

    @Override
    protected String title() {
        UserInfo user = (UserInfo) getArguments().getSerializable("com.valraren.gamesdk.user");
        return "Hủy liên kết chơi ngay của thiết bị này với tài khoản " + user.userName + ".";
    }

    @Override
    protected String submit(int action, String unused1, String unused2) throws Exception {
        return ScoinServer.get().unbindDevice(token());
    }
}
