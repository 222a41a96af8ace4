/*
 * Wires OpenVipDialog to its inflated layout. The constructor looks up the tip, close, background
 * and confirm views in source and stores the tip view in the dialog's tv_receive_tip field. It
 * routes clicks on all four views to onViewClicked and keeps each view so that unbind can detach
 * its listener later.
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

public class OpenVipDialog_ViewBinding implements Unbinder {
  private OpenVipDialog target;

  private View viewTvReceiveTip;

  private View viewTvClose;

  private View viewVBg;

  private View viewTvConfirm;

  @UiThread
  public OpenVipDialog_ViewBinding(final OpenVipDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a layout lacking any of
    // these four views fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.tv_receive_tip, "field 'tv_receive_tip' and method 'onViewClicked'");
    target.tv_receive_tip = Utils.castView(view, R.id.tv_receive_tip, "field 'tv_receive_tip'", TextView.class);
    viewTvReceiveTip = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap produces a single onViewClicked call and cannot fire onConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    viewTvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_bg, "method 'onViewClicked'");
    viewVBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind may run only once; a second call finds target null and throws IllegalStateException.
   * Clearing the field and the listeners means the binding no longer holds the dialog or its views
   * after teardown.
   */
  @Override
  @CallSuper
  public void unbind() {
    OpenVipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_receive_tip = null;

    viewTvReceiveTip.setOnClickListener(null);
    viewTvReceiveTip = null;
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
    viewVBg.setOnClickListener(null);
    viewVBg = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
