/*
 * Adds UpdatePhoneFragment, with the intent extras as arguments, on first creation only. Any
 * exception during setup is swallowed, which leaves the container empty.
 */
package com.valraren.gamesdk;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import unnamed.UpdatePhoneFragment;

public class UpdatePhoneActivity extends SDKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null == savedInstanceState) {
            try {
                UpdatePhoneFragment fragment = new UpdatePhoneFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                fragment.setArguments(getIntent().getExtras());
                transaction.add(R.id.container, fragment);
                transaction.commit();
            } catch (Exception ignored) {
            }
        }
    }
}
