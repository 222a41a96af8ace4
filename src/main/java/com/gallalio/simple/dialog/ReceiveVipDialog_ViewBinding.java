/*
 * Connects a ReceiveVipDialog's views to its fields and sends clicks from four views to its
 * onViewClicked method, following ButterKnife's Unbinder contract. The constructor looks up each
 * view by id in source and fails if an id is missing or is not a TextView. It keeps the clickable
 * views so unbind can later detach their listeners. unbind may run once: it clears the dialog's
 * fields and listeners so the views no longer hold the dialog.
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

public class ReceiveVipDialog_ViewBinding implements Unbinder {
  private ReceiveVipDialog target;

  private View viewBackground;

  private View viewReceiveTip;

  private View viewClose;

  private View viewConfirm;

  @UiThread
  public ReceiveVipDialog_ViewBinding(ReceiveVipDialog target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_got_tip = Utils.findRequiredViewAsType(source, R.id.tv_got_tip, "field 'tv_got_tip'", TextView.class);
    target.tv_got_title = Utils.findRequiredViewAsType(source, R.id.tv_got_title, "field 'tv_got_title'", TextView.class);
    // view is reused for each clickable lookup, because the listener goes on the found view
    // whether or not it is also stored in a field.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_receive_tip, "field 'tv_receive_tip' and method 'onViewClicked'");
    target.tv_receive_tip = Utils.castView(view, R.id.tv_receive_tip, "field 'tv_receive_tip'", TextView.class);
    viewReceiveTip = view;
    // DebouncingOnClickListener ignores further clicks until the main thread posts its re-enable,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onViewClicked'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // v_bg is bound only for its click and has no field on the dialog, so unbind just removes its
    // listener.
    view = Utils.findRequiredView(source, R.id.v_bg, "method 'onViewClicked'");
    viewBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveVipDialog target = this.target;
    // Clearing target on the next line makes any later unbind stop here, before it reaches the
    // already-null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_title = null;
    target.tv_got_tip = null;
    target.tv_got_title = null;
    target.tv_receive_tip = null;
    target.tv_close = null;
    target.tv_confirm = null;

    // Each listener captures target, so removing them stops the views from keeping the dialog
    // reachable.
    viewReceiveTip.setOnClickListener(null);
    viewReceiveTip = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBackground.setOnClickListener(null);
    viewBackground = null;
  }
}
