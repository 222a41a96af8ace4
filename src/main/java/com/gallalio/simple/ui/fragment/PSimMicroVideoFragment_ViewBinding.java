/*
 * Links the fragment's three annotated view fields to views looked up by id under the given root
 * view, and unbind sets those fields back to null. The binding holds the fragment only until
 * unbind runs, so unbind works once and a second call throws.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallalio.simple.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class PSimMicroVideoFragment_ViewBinding implements Unbinder {
  private PSimMicroVideoFragment target;

  @UiThread
  public PSimMicroVideoFragment_ViewBinding(PSimMicroVideoFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the id is absent or the view
    // has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mRVShortView = Utils.findRequiredViewAsType(source, R.id.rv_short_view, "field 'mRVShortView'", RecyclerView.class);
    target.rl_null = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rl_null'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimMicroVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.refreshLayout = null;
    target.mRVShortView = null;
    target.rl_null = null;
  }
}
