/*
 * Supplies the player panel's pages: position 0 is a notice filled from the game's reminder, and
 * every later position is an account page. The account page reads the account from the server each
 * time it resumes. It builds a UserInfo plus two derived flags and passes them to the screen that
 * its button opens; those screens read the user back under "com.valraren.gamesdk.user".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scoin.server.ScoinServer;
import com.valraren.gamesdk.AddIDActivity;
import com.valraren.gamesdk.AdvanceSecurityActivity;
import com.valraren.gamesdk.FloatActivity;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.RemoveOpenIdAccActivity;
import com.valraren.gamesdk.UpdatePassActivity;
import com.valraren.gamesdk.UpdatePhoneActivity;
import com.valraren.gamesdk.callback.OnGetGameReminderListener;
import com.valraren.gamesdk.core.ScoinGameSDK;

/** The panel's pages, titled by FloatActivity.CONTENT: the game's notice, then the account. */
public class FloatPagerAdapter extends FragmentPagerAdapter {

    public FloatPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The page count follows FloatActivity.CONTENT, so titles and pages keep the same length.
        return FloatActivity.CONTENT.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return FloatActivity.CONTENT[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields an AccountFragment.
        return position == 0 ? new NoticeFragment() : new AccountFragment();
    }

    /** THÔNG BÁO: the game's reminder from the server. */
    public static class NoticeFragment extends Fragment implements OnGetGameReminderListener {

        private TextView notice;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The view is built before the reminder request because getReminder calls back at once
            // on this thread, and the callback writes into notice.
            notice = new TextView(getActivity());
            notice.setPadding(24, 24, 24, 24);
            ScoinGameSDK.getInstance().getReminder(this);
            return notice;
        }

        @Override
        public void onError() {
            // Shown when the lookup throws, for example for a game the server does not know.
            notice.setText("Chưa có thông báo.");
        }

        @Override
        public void onSuccess(String reminder) {
            notice.setText(reminder);
        }
    }

    /** HỖ TRỢ: the signed-in account, read again on each return, and its screens. */
    public static class AccountFragment extends Fragment implements View.OnClickListener {

        private View view;
        /**
         * Starts empty, so a click before the first successful read still sends a UserInfo with no
         * phone and no ID.
         */
        private UserInfo user = new UserInfo();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.fragment_account, container, false);
            for (int id : new int[] { R.id.btn_update_pass, R.id.btn_update_phone, R.id.btn_id, R.id.btn_security, R.id.btn_remove_openid }) {
                view.findViewById(id).setOnClickListener(this);
            }
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            TextView info = view.findViewById(R.id.info);
            try {
                // The account is read on every resume, so returning from an account screen shows
                // and sends the changes it made.
                ScoinServer.Account account = ScoinServer.get().account(ScoinGameSDK.getInstance().getToken());
                // A new object is built only after the read succeeds. On failure the previous user
                // stays, and the error text replaces the summary.
                user = new UserInfo();
                user.userName = account.userName;
                user.phone = account.phone;
                user.idNumber = account.idNumber;
                // Verified means only that a phone is on file.
                user.isVerified = account.phone != null;
                user.security = account.security;
                info.setText("Tài khoản: " + user.userName + "\nSố điện thoại: " + orNone(user.phone)
                        + "\nSố CMND: " + orNone(user.idNumber) + "\nBảo mật nâng cao: " + (user.security ? "bật" : "tắt"));
            } catch (Exception e) {
                info.setText(e.getMessage());
            }
        }

        /**
         * Placeholder text for a missing phone or ID.
         */
        private static String orNone(String value) {
            return value == null ? "chưa có" : value;
        }

        /** Each screen gets the extras that any of them reads. */
        @Override
        public void onClick(View button) {
            int id = button.getId();
            // Any id not matched here falls to the last branch; only the five registered buttons
            // reach this method.
            Class<?> screen = id == R.id.btn_update_pass ? UpdatePassActivity.class
                    : id == R.id.btn_update_phone ? UpdatePhoneActivity.class
                    : id == R.id.btn_id ? AddIDActivity.class
                    : id == R.id.btn_security ? AdvanceSecurityActivity.class : RemoveOpenIdAccActivity.class;
            // A missing phone counts as domestic. Example: 0912345678 and +84912345678 are
            // domestic, while +14155550100 is foreign.
            boolean vietnamese = user.phone == null || user.phone.startsWith("0") || user.phone.startsWith("+84");
            // is_update_id becomes true once an ID exists.
            startActivity(new Intent(getActivity(), screen).putExtra("is_update_id", user.idNumber != null)
                    .putExtra("is_foreigner", !vietnamese).putExtra("com.valraren.gamesdk.user", user));
        }
    }
}
