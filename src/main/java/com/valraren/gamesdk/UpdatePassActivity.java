/*
 * Adds UpdatePassFragment, with no arguments, on first creation only; after a recreation the
 * fragment manager restores the existing one.
 */
package com.valraren.gamesdk;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import unnamed.UpdatePassFragment;

public class UpdatePassActivity extends SDKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            UpdatePassFragment updatePassFragment = new UpdatePassFragment();
            transaction.add(R.id.container, updatePassFragment).commit();
        }
    }
}
