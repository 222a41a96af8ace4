/*
 * Connects the fragment's three annotated view fields to the inflated layout by id, and clears
 * them again on unbind. Only one unbind is allowed per binding.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallalio.simple.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class PSimSearchOtherScoreFragment_ViewBinding implements Unbinder {
  private PSimSearchOtherScoreFragment target;

  @UiThread
  public PSimSearchOtherScoreFragment_ViewBinding(PSimSearchOtherScoreFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, so these fields are never left
    // null after binding.
    target.rl_nothing = Utils.findRequiredView(source, R.id.rl_nothing, "field 'rl_nothing'");
    target.rv_follow = Utils.findRequiredViewAsType(source, R.id.rv_follow, "field 'rv_follow'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimSearchOtherScoreFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_nothing = null;
    target.rv_follow = null;
    target.refreshLayout = null;
  }
}
