package unnamed;

import com.scoin.server.ScoinServer;

/**
 * Form that takes the old and new passwords and passes both to changePassword; a refusal shows in
 * the message line.
 */
public class UpdatePassFragment extends FormFragment {

    public UpdatePassFragment() {
        super("Mật khẩu cũ", "Mật khẩu mới", "Đổi mật khẩu", null);
    }

    @Override
    protected String submit(int action, String oldPassword, String newPassword) throws Exception {
        return ScoinServer.get().changePassword(token(), oldPassword, newPassword);
    }
}
