package unnamed;

import com.scoin.server.ScoinServer;

/**
 * One-field form that sends the phone to setPhone; FormFragment toasts any non-empty answer and
 * closes.
 */
public class UpdatePhoneFragment extends FormFragment {

    public UpdatePhoneFragment() {
        super("Số điện thoại", null, "Cập nhật số điện thoại", null);
    }

    @Override
    protected String submit(int action, String phone, String unused) throws Exception {
        return ScoinServer.get().setPhone(token(), phone);
    }
}
