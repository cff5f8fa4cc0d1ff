/*
 * Hosts the payment flow, chosen by the status of the SDK configuration. The status is checked on
 * every creation. Status 0 or 2 adds the payment fragment with the intent extras, but only on
 * first creation. Status 1 forwards the same extras, tagged as a quick-login account, to the
 * quick-login update activity and finishes this one. Any other status leaves the container empty.
 */
package com.valraren.gamesdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import unnamed.ActivityResultFragment;
import unnamed.AccountType;
import unnamed.PaymentFragment;
import unnamed.SdkConfig;

public class PaymentActivity extends SDKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        switch (SdkConfig.getInstance().getConfig(this).getStatus()) {
            case 0:
            case 2: {
                if (savedInstanceState == null) {
                    PaymentFragment fragment = new PaymentFragment();
                    fragment.setArguments(extras);
                    getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
                }
                break;
            }
            case 1: {
                // Status 1 redirects even after a recreation, because this branch does not check
                // savedInstanceState.
                Intent intent = new Intent(this, QuickLoginUserUpdateActivity.class);
                intent.putExtras(extras);
                intent.putExtra("com.valraren.gamesdk.acc.type", AccountType.QUICK_LOGIN);
                startActivity(intent);
                finish();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on only when the fragment in the container implements
        // ActivityResultFragment; otherwise only the super call handles them.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof ActivityResultFragment) {
            ((ActivityResultFragment) fragment).onActivityResult(requestCode, resultCode, data);
        }
    }
}
