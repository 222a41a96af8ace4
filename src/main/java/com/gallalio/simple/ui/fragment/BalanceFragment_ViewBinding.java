/*
 * Butter Knife binding for BalanceFragment: the constructor finds the three TextViews, stores them
 * in the fragment's fields, and gives the two buttons debounced listeners that call onClick.
 * unbind clears those fields and listeners and may run only once.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallalio.simple.R;

public class BalanceFragment_ViewBinding implements Unbinder {
  private BalanceFragment target;

  /**
   * This field and the next keep the clickable views so unbind can detach their listeners.
   */
  private View view7f0a0706;

  private View view7f0a0690;

  @UiThread
  public BalanceFragment_ViewBinding(final BalanceFragment target, View source) {
    this.target = target;

    View view;
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    // findRequiredView throws if the layout lacks the id, and the message names the field and
    // method for that case.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tv_recharge' and method 'onClick'");
    target.tv_recharge = Utils.castView(view, R.id.tv_recharge, "field 'tv_recharge'", TextView.class);
    view7f0a0706 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // passing the view on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_use, "field 'tv_goto_use' and method 'onClick'");
    target.tv_goto_use = Utils.castView(view, R.id.tv_goto_use, "field 'tv_goto_use'", TextView.class);
    view7f0a0690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceFragment target = this.target;
    // A second call finds target already set to null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_balance = null;
    target.tv_recharge = null;
    target.tv_goto_use = null;

    view7f0a0706.setOnClickListener(null);
    view7f0a0706 = null;
    view7f0a0690.setOnClickListener(null);
    view7f0a0690 = null;
  }
}
