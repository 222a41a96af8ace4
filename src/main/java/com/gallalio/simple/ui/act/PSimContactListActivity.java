package com.gallalio.simple.ui.act;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.ui.fragment.PSimContactListFragment;

/**
 * Host screen with its base title hidden; the contact list lives entirely in
 * PSimContactListFragment.
 */
public class PSimContactListActivity extends PSimBase2Activity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    hidePsimBaseTitle(true);

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_contact_list_psim;
  }

  @Override
  protected void initPsimView() {
    initFragment();
  }

  private void initFragment() {
    PSimContactListFragment fragment = new PSimContactListFragment();
    // Adds a new fragment on every initPsimView call; nothing checks fl_contact for an existing
    // one.
    getSupportFragmentManager().beginTransaction()
            .add(R.id.fl_contact, fragment)
            .commit();
  }
}
