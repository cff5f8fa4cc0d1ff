/*
 * Order payment form whose three actions share submit: 1 pays by Scoin, 2 opens the SMS app and
 * keeps the screen, and 3, run when that app returns, asks the server for the SMS payment. Each
 * successful payment is broadcast with its transaction id and kind, and then the screen closes.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.scoin.server.ScoinServer;
import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.models.ScoinTransResult;

/** Pays by Scoin, or by SMS: when the SMS app returns, the server says whether the SMS arrived. */
public class PaymentFragment extends FormFragment implements ActivityResultFragment {

    private static final int REQUEST_SMS = 7001;

    public PaymentFragment() {
        super("Số Scoin", null, "Thanh toán bằng Scoin", "Thanh toán bằng SMS");
    }

    private String orderId() {
        return getArguments().getString(ScoinGameSDK.EXTRA_ORDER_ID);
    }

    @Override
    protected String title() {
        return "Đơn hàng: " + orderId();
    }

    @Override
    protected String submit(int action, String amount, String unused) throws Exception {
        if (action == 2) {
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:8079"));
            // Started from the activity, so the result goes to the activity, which must pass it on
            // through ActivityResultFragment.
            getActivity().startActivityForResult(sms.putExtra("sms_body", "SCOIN " + orderId()), REQUEST_SMS);
            return null;
        }
        ScoinServer server = ScoinServer.get();
        boolean scoin = action == 1;
        // Action 3 takes the SMS branch; a refusal there shows in the message line, and nothing is
        // broadcast.
        long transId = scoin ? server.pay(token(), orderId(), amount) : server.smsPayment(token(), orderId());
        ScoinGameSDK.getInstance().broadcast(getActivity(), scoin ? "com.scoin.payment.success" : "com.scoin.payment.sms",
                new ScoinTransResult(transId, scoin ? "scoin" : "sms"));
        return "Thanh toán thành công";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SMS) {
            // The result code is not checked, so a cancelled SMS app still triggers the server
            // check.
            run(3);
        }
    }
}
