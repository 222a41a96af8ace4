/*
 * Binds the fragment's annotated view fields to views in an inflated layout and clears them again.
 * The constructor looks up each id in source and assigns it to the matching field on target,
 * failing at once if a required view is missing or of another type. unbind sets every one of those
 * fields to null and drops target, so a second unbind throws.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallalio.simple.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PSimFllowFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fields. It is null once bindings are cleared.
   */
  private PSimFllowFragment target;

  @UiThread
  public PSimFllowFragment_ViewBinding(PSimFllowFragment target, View source) {
    // Every lookup below must succeed before the fragment can use its fields.
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another class. The
    // quoted string names the field in that error.
    target.rv_living = Utils.findRequiredViewAsType(source, R.id.rv_living, "field 'rv_living'", RecyclerView.class);
    // vRoot and rl_null are declared as plain View, so no type cast is needed.
    target.vRoot = Utils.findRequiredView(source, R.id.v_root, "field 'vRoot'");
    target.rv_no_living = Utils.findRequiredViewAsType(source, R.id.rv_no_living, "field 'rv_no_living'", RecyclerView.class);
    target.rv_fllow_match = Utils.findRequiredViewAsType(source, R.id.rv_fllow_match, "field 'rv_fllow_match'", RecyclerView.class);
    target.tv_living_num = Utils.findRequiredViewAsType(source, R.id.tv_living_num, "field 'tv_living_num'", TextView.class);
    target.tv_no_living_num = Utils.findRequiredViewAsType(source, R.id.tv_no_living_num, "field 'tv_no_living_num'", TextView.class);
    target.tv_booking_match_num = Utils.findRequiredViewAsType(source, R.id.tv_booking_match_num, "field 'tv_booking_match_num'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_null = Utils.findRequiredView(source, R.id.rl_null, "field 'rl_null'");
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.rl_follow = Utils.findRequiredViewAsType(source, R.id.rl_follow, "field 'rl_follow'", RelativeLayout.class);
    target.mTvMatchMore = Utils.findRequiredViewAsType(source, R.id.tv_match_more, "field 'mTvMatchMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimFllowFragment target = this.target;
    // Acts as a one-shot guard: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of a destroyed layout.
    target.rv_living = null;
    target.vRoot = null;
    target.rv_no_living = null;
    target.rv_fllow_match = null;
    target.tv_living_num = null;
    target.tv_no_living_num = null;
    target.tv_booking_match_num = null;
    target.refreshLayout = null;
    target.rl_null = null;
    target.ll_all = null;
    target.rl_follow = null;
    target.mTvMatchMore = null;
  }
}
