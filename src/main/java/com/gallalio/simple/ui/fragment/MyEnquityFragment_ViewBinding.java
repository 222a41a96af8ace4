/*
 * Binds MyEnquityFragment's single RecyclerView, rv_index, when it is created and clears it in
 * unbind. The lookup throws at bind time if the layout lacks that id or the view is not a
 * RecyclerView. Calling unbind a second time throws, because target is already null.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallalio.simple.R;

/**
 * Looks up the coupon grid of MyEnquityFragment.
 */
public class MyEnquityFragment_ViewBinding implements Unbinder {
  private MyEnquityFragment target;

  @UiThread
  public MyEnquityFragment_ViewBinding(MyEnquityFragment target, View source) {
    this.target = target;

    target.rv_index = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rv_index'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEnquityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_index = null;
  }
}
