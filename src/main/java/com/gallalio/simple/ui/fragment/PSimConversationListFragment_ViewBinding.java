/*
 * Wires PSimConversationListFragment to its layout. It fills etSearch, rvConversation, tvCancel,
 * vBg and vSearchBg, and routes clicks on et_search, tv_cancel and tv_friends to
 * target.onClickView. The views that get listeners are kept, so unbind can null the fields, remove
 * the listeners and throw if it is called twice.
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
import com.gallalio.simple.widget.PSimClearEditText;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binds the conversation list's views and clicks. The literal id 2131363734 in @OnClick names no
 * view of the layout, so it gets no listener.
 */
public class PSimConversationListFragment_ViewBinding implements Unbinder {
  private PSimConversationListFragment target;
  /**
   * These hold the clickable views only so that unbind can clear their listeners. tv_friends has
   * no field on the target, so viewTvFriends is the binding's only reference to it.
   */
  private View viewEtSearch;
  private View viewTvCancel;
  private View viewTvFriends;

  @UiThread
  public PSimConversationListFragment_ViewBinding(final PSimConversationListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // PSimClearEditText. A layout change therefore fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClickView'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", PSimClearEditText.class);
    viewEtSearch = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners. A second tap on
    // any debounced view is ignored until the main thread has run its next posted task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.rvConversation = Utils.findRequiredViewAsType(source, R.id.rv_conversation, "field 'rvConversation'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClickView'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    target.vSearchBg = Utils.findRequiredView(source, R.id.v_search_bg, "field 'vSearchBg'");
    // tv_friends only takes a click; it is looked up but not stored on the target.
    view = Utils.findRequiredView(source, R.id.tv_friends, "method 'onClickView'");
    viewTvFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimConversationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvConversation = null;
    target.tvCancel = null;
    target.vBg = null;
    target.vSearchBg = null;

    // The listeners are removed so the views no longer hold the anonymous listener, and through it
    // the fragment, after unbind.
    viewEtSearch.setOnClickListener(null);
    viewEtSearch = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvFriends.setOnClickListener(null);
    viewTvFriends = null;
  }
}
