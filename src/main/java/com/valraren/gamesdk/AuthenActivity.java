/*
 * Adds an authentication fragment chosen by the optional app-status extra, and does so only on
 * first creation. "InReview" selects the in-review fragment and "Release" selects the normal one.
 * When there are no extras, or the status key is missing, the normal fragment is used with
 * whatever extras exist, which may be null.
 */
package com.valraren.gamesdk;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import unnamed.InReviewAuthenFragment;
import unnamed.AuthenFragment;

public class AuthenActivity extends SDKBaseActivity {

    private Bundle extras;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("com.valraren.gamesdk.app.status")) {
                String status = extras.getString("com.valraren.gamesdk.app.status");
                // TextUtils.equals accepts null, so a status key that holds null, or any value
                // other than the two handled, leaves the container empty.
                if (TextUtils.equals(status, "InReview")) {
                    InReviewAuthenFragment fragment = new InReviewAuthenFragment();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    fragment.setArguments(extras);
                    transaction.add(R.id.container, fragment).commit();
                } else if (TextUtils.equals(status, "Release")) {
                    AuthenFragment fragment = new AuthenFragment();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    fragment.setArguments(extras);
                    transaction.add(R.id.container, fragment).commit();
                }
            } else {
                AuthenFragment fragment = new AuthenFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                fragment.setArguments(extras);
                transaction.add(R.id.container, fragment).commit();
            }
        }
    }
}
