/*
 * Picks a security screen from two intent extras and adds it to the base layout's container. Every
 * branch passes the whole extras bundle to its fragment as arguments. Nothing is added unless the
 * bundle exists and contains both "is_foreigner" and the user key. Any exception is swallowed,
 * including a ClassCastException when the user value is not a UserInfo.
 */
package com.valraren.gamesdk;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import unnamed.ForeignerSecurityFragment;
import unnamed.SecurityFragment;
import unnamed.DomesticSecurityFragment;
import unnamed.UserInfo;

public class AdvanceSecurityActivity extends SDKBaseActivity {

    private boolean isForeigner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            if (savedInstanceState == null) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null && bundle.containsKey("is_foreigner") && bundle.containsKey("com.valraren.gamesdk.user")) {
                    UserInfo userInfo = (UserInfo) bundle.get("com.valraren.gamesdk.user");
                    // A verified user gets the domestic or the foreign fragment, chosen by
                    // "is_foreigner". A null or unverified user falls through to SecurityFragment,
                    // and "is_foreigner" is then ignored.
                    if (userInfo != null && userInfo.isVerified) {
                        this.isForeigner = bundle.getBoolean("is_foreigner");

                        if (!isForeigner) {
                            DomesticSecurityFragment fragment = new DomesticSecurityFragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            fragment.setArguments(bundle);
                            transaction.add(R.id.container, fragment);
                            transaction.commit();
                        } else {
                            ForeignerSecurityFragment fragment = new ForeignerSecurityFragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            fragment.setArguments(bundle);
                            transaction.add(R.id.container, fragment);
                            transaction.commit();
                        }
                    } else {
                        SecurityFragment fragment = new SecurityFragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        fragment.setArguments(bundle);
                        transaction.add(R.id.container, fragment);
                        transaction.commit();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
