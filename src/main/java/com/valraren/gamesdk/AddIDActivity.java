/*
 * Hosts either the add-ID fragment or the update-ID fragment in the base layout's container. The
 * choice comes from the "is_update_id" extra, which defaults to false when absent. A fragment is
 * added only on first creation, because after a recreation the fragment manager restores the
 * existing one. Any exception thrown while choosing or committing is swallowed, which leaves the
 * container empty.
 */
package com.valraren.gamesdk;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import unnamed.AddIdFragment;
import unnamed.UpdateIdFragment;

public class AddIDActivity extends SDKBaseActivity {

    /**
     * Read from the intent only when savedInstanceState is null, so it keeps its default of false
     * after a recreation.
     */
    private boolean isUpdateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            if (savedInstanceState == null) {
                this.isUpdateId = getIntent().getBooleanExtra("is_update_id", false);
                if (!isUpdateId) {
                    AddIdFragment fragment = new AddIdFragment();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.container, fragment);
                    transaction.commit();
                } else {
                    UpdateIdFragment fragment = new UpdateIdFragment();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.container, fragment);
                    transaction.commit();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
