/*
 * Form whose only button sends the player to UpdatePhoneActivity.
 */
package unnamed;

import android.content.Intent;

import com.valraren.gamesdk.UpdatePhoneActivity;

/** For an account without a phone: advanced security needs one first. */
public class SecurityFragment extends FormFragment {

    public SecurityFragment() {
        super(null, null, "Cập nhật số điện thoại", null);
    }

    @Override
    protected String title() {
        return "Bảo mật nâng cao cần số điện thoại đã xác thực.";
    }

    @Override
    protected String submit(int action, String unused1, String unused2) throws Exception {
        startActivity(new Intent(getActivity(), UpdatePhoneActivity.class));
        // The empty answer closes this screen once the phone screen starts, so going back does not
        // return here.
        return "";
    }
}
