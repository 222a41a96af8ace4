/*
 * Connects OrderConfirmDialog to its layout. It assigns the four text fields for title, name,
 * price and balance and routes cancel and sure clicks to onViewClicked. It keeps both button views
 * so unbind can remove their listeners.
 */
package com.gallalio.simple.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallalio.simple.R;

public class OrderConfirmDialog_ViewBinding implements Unbinder {
  private OrderConfirmDialog target;

  private View viewTvCancel;

  private View viewTvSure;

  @UiThread
  public OrderConfirmDialog_ViewBinding(final OrderConfirmDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not a TextView, so a layout mismatch
    // surfaces when the binding is created.
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_pac_price = Utils.findRequiredViewAsType(source, R.id.tv_pac_price, "field 'tv_pac_price'", TextView.class);
    target.tv_pac_name = Utils.findRequiredViewAsType(source, R.id.tv_pac_name, "field 'tv_pac_name'", TextView.class);
    target.tv_pac_title = Utils.findRequiredViewAsType(source, R.id.tv_pac_title, "field 'tv_pac_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    // Debouncing listeners ignore rapid repeat clicks, so one quick double tap on sure yields a
    // single onConfirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_balance = null;
    target.tv_pac_price = null;
    target.tv_pac_name = null;
    target.tv_pac_title = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
