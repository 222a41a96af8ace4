/*
 * Each required view is looked up by id and cast when the binding is built, which fails at once if
 * the layout lacks it. The confirm and back views are kept in fields only so that unbind can
 * remove their listeners. After unbind, target is null and a second call throws.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallalio.simple.R;

/**
 * Binds the VIP centre's views and sends clicks on back and confirm to target.onClick.
 */
public class PSimVIPCenterActivity_ViewBinding implements Unbinder {
  private PSimVIPCenterActivity target;

  private View viewConfirm;

  private View viewTopBack;

  /**
   * Uses the activity's decor view as the root, so ids are searched in the whole window.
   */
  @UiThread
  public PSimVIPCenterActivity_ViewBinding(PSimVIPCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PSimVIPCenterActivity_ViewBinding(final PSimVIPCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an IllegalStateException naming the field when the id is
    // missing or the view has the wrong type.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.rv_pac = Utils.findRequiredViewAsType(source, R.id.rv_pac, "field 'rv_pac'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    viewConfirm = view;
    // A debounced listener: a repeat click that comes before the first is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_contract_tip = Utils.findRequiredViewAsType(source, R.id.tv_contract_tip, "field 'tv_contract_tip'", TextView.class);
    // Back has no target field; only its view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    viewTopBack = view;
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
    PSimVIPCenterActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.rv_pac = null;
    target.tv_confirm = null;
    target.tv_nickname = null;
    target.tv_contract_tip = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
  }
}
