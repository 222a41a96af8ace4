/*
 * Hosts the contact search screen: it hides the base title bar and places
 * PSimSearchContactFragment in fl_search_contact.
 */
package com.gallalio.simple.ui.act;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.ui.fragment.PSimSearchContactFragment;

/** Finding people to chat with: hosts PSimSearchContactFragment, which has its own search bar. */
public class PSimSearchContactListActivity extends PSimBase2Activity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_contact_list_psim;
    }

    @Override
    protected void initPsimView() {
        hidePsimBaseTitle(true);
        // After the activity is recreated, the fragment manager has already restored the fragment,
        // so adding another would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_search_contact) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_search_contact, new PSimSearchContactFragment())
                    .commit();
        }
    }
}
