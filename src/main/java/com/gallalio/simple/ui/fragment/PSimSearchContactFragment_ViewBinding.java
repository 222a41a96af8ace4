package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallalio.simple.R;
import com.gallalio.simple.widget.PSimClearEditText;

/** Binds the contact search's views and its back, clear-history and search clicks. */
public class PSimSearchContactFragment_ViewBinding implements Unbinder {
  private PSimSearchContactFragment target;
  private View viewIvBack;
  private View viewTvClear;
  private View viewTvCancel;

  @UiThread
  public PSimSearchContactFragment_ViewBinding(final PSimSearchContactFragment target, View source) {
    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", PSimClearEditText.class);
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.rv_hot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rv_hot'", RecyclerView.class);
    target.ll_history_tiltle = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history_tiltle'", LinearLayout.class);
    target.v_recommend_expert = Utils.findRequiredView(source, R.id.v_recommend_expert, "field 'v_recommend_expert'");
    target.fl_history = Utils.findRequiredView(source, R.id.fl_history, "field 'fl_history'");
    target.v_search_result = Utils.findRequiredView(source, R.id.v_search_result, "field 'v_search_result'");
    target.tv_hot_title = Utils.findRequiredView(source, R.id.tv_hot_title, "field 'tv_hot_title'");
    target.rv_hot_expert = Utils.findRequiredViewAsType(source, R.id.rv_hot_expert, "field 'rv_hot_expert'", RecyclerView.class);
    target.rv_result = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rv_result'", RecyclerView.class);
    target.v_empty = Utils.findRequiredView(source, R.id.v_empty, "field 'v_empty'");
    viewIvBack = Utils.findRequiredView(source, R.id.iv_back_arrow, "method 'onClick'");
    viewTvClear = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    viewTvCancel = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    viewIvBack.setOnClickListener(click);
    viewTvClear.setOnClickListener(click);
    viewTvCancel.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimSearchContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.rv_history = null;
    target.rv_hot = null;
    target.ll_history_tiltle = null;
    target.v_recommend_expert = null;
    target.fl_history = null;
    target.v_search_result = null;
    target.tv_hot_title = null;
    target.rv_hot_expert = null;
    target.rv_result = null;
    target.v_empty = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvClear.setOnClickListener(null);
    viewTvClear = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
