/*
 * Adds the remove-OpenID fragment, with the intent extras as its arguments, on first creation
 * only. After a recreation the fragment manager restores the existing fragment, while extras are
 * read from the intent again.
 */
package com.valraren.gamesdk;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import unnamed.RemoveOpenIdFragment;

public class RemoveOpenIdAccActivity extends SDKBaseActivity {

    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.extras = getIntent().getExtras();

        if (savedInstanceState == null) {
            RemoveOpenIdFragment removeOpenIdFragment = new RemoveOpenIdFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            removeOpenIdFragment.setArguments(extras);
            transaction.add(R.id.container, removeOpenIdFragment).commit();
        }
    }
}
