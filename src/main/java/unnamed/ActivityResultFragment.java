/*
 * Lets a fragment take activity results; PaymentFragment uses it when the SMS app returns.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultFragment {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
