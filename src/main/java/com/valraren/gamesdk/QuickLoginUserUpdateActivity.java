/*
 * Hosts one form: submit registers the typed name and password against the current token, stores
 * status 0 to mark a named account, then relaunches payment before FormFragment closes this
 * screen. If register throws, the later steps are skipped and the server's refusal stays on the
 * form.
 */
package com.valraren.gamesdk;

import android.content.Intent;
import android.os.Bundle;

import com.scoin.server.ScoinServer;

import unnamed.FormFragment;
import unnamed.SdkConfig;

/**
 * A quick-login player picks a user name and password before paying; on success PaymentActivity
 * opens again with the extras this screen was given.
 */
public class QuickLoginUserUpdateActivity extends SDKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds the form only on first creation. After a restore the fragment manager brings the
        // form back, so adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new UpdateFragment()).commit();
        }
    }

    public static class UpdateFragment extends FormFragment {

        public UpdateFragment() {
            super("Tên đăng nhập", "Mật khẩu", "Cập nhật tài khoản", null);
        }

        @Override
        protected String title() {
            return "Đặt tên đăng nhập và mật khẩu để thanh toán.";
        }

        @Override
        protected String submit(int action, String userName, String password) throws Exception {
            String answer = ScoinServer.get().register(token(), userName, password);
            // Status 0 tells later code that this account now has a password.
            SdkConfig.getInstance().getConfig(getActivity()).setStatus(0);
            startActivity(new Intent(getActivity(), PaymentActivity.class).putExtras(getActivity().getIntent()));
            return answer;
        }
    }
}
