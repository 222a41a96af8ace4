/*
 * Hosts a PSimContactListFragment in fl_contact with the base title hidden; the fragment is added
 * from initPsimView.
 */
package com.gallalio.simple.ui.act;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.ui.fragment.PSimContactListFragment;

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
    // After a recreation (e.g. rotation) the restored fragment already fills fl_contact.
    if (getSupportFragmentManager().findFragmentById(R.id.fl_contact) != null) {
      return;
    }
    // commit runs asynchronously, so the fragment is not yet attached when initFragment returns.
    PSimContactListFragment fragment = new PSimContactListFragment();
    getSupportFragmentManager().beginTransaction()
            .add(R.id.fl_contact, fragment)
            .commit();
  }
}
