/*
 * Binds the home layout's views into HomeFragment's fields and sends clicks on eight of them to
 * the fragment's single onClick method, using ButterKnife's Utils lookups and debounced listeners.
 * The constructor looks up every id in the source view, and findRequiredView throws when an id is
 * absent, so the layout must contain all of them. The eight clickable views are also kept in this
 * object's own fields, so unbind can detach their listeners after the fragment's fields are
 * cleared. unbind works once: it nulls the fragment fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallalio.simple.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tx.player.PsimPlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private HomeFragment target;

  /**
   * Each clickable view is kept here as well, because v_search and tv_match_more have no fragment
   * field and the fragment fields are nulled before the listeners are removed.
   */
  private View tvMicroVideoMoreView;

  private View tvLiveMoreView;

  private View tvLoginView;

  private View ivAvatarView;

  private View cvPlayView;

  private View ivMuteView;

  private View vSearchView;

  private View tvMatchMoreView;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup; the description string only feeds the exception message
    // when the id is missing or has the wrong class.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_micro_video_more, "field 'tv_micro_video_more' and method 'onClick'");
    // castView fails with the given description if the view under this id is not a TextView.
    target.tv_micro_video_more = Utils.castView(view, R.id.tv_micro_video_more, "field 'tv_micro_video_more'", TextView.class);
    tvMicroVideoMoreView = view;
    // Every listener passes the clicked view itself to the same target.onClick, so that one
    // handler has to tell the eight sources apart from v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_more, "field 'tv_live_more' and method 'onClick'");
    target.tv_live_more = Utils.castView(view, R.id.tv_live_more, "field 'tv_live_more'", TextView.class);
    tvLiveMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, for views that need no
    // listener.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Bound as a plain View with no cast, so any widget type in the layout is accepted; the id
    // cl_match differs from the field name.
    target.cvMatch = Utils.findRequiredView(source, R.id.cl_match, "field 'cvMatch'");
    target.rvRecommendMatch = Utils.findRequiredViewAsType(source, R.id.rv_recommend_match, "field 'rvRecommendMatch'", RecyclerView.class);
    target.rg_category = Utils.findRequiredViewAsType(source, R.id.rg_category, "field 'rg_category'", RadioGroup.class);
    target.cvLiveHot = Utils.findRequiredView(source, R.id.cl_live_hot, "field 'cvLiveHot'");
    target.rvLiveHot = Utils.findRequiredViewAsType(source, R.id.rv_live_hot, "field 'rvLiveHot'", RecyclerView.class);
    target.cl_micro_video = Utils.findRequiredView(source, R.id.cl_micro_video, "field 'cl_micro_video'");
    target.rvMicroVideo = Utils.findRequiredViewAsType(source, R.id.rv_micro_video, "field 'rvMicroVideo'", RecyclerView.class);
    target.cl_hot_news = Utils.findRequiredView(source, R.id.cl_hot_news, "field 'cl_hot_news'");
    target.rv_hot_news = Utils.findRequiredViewAsType(source, R.id.rv_hot_news, "field 'rv_hot_news'", RecyclerView.class);
    target.iv_head_bg = Utils.findRequiredView(source, R.id.iv_head_bg, "field 'iv_head_bg'");
    target.v_top_search = Utils.findRequiredView(source, R.id.v_top_search, "field 'v_top_search'");
    view = Utils.findRequiredView(source, R.id.cv_play, "field 'cv_play' and method 'onClick'");
    target.cv_play = Utils.castView(view, R.id.cv_play, "field 'cv_play'", CardView.class);
    cvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.superPlayerView = Utils.findRequiredViewAsType(source, R.id.superPlayerView, "field 'superPlayerView'", PsimPlayerView.class);
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'iv_mute' and method 'onClick'");
    target.iv_mute = Utils.castView(view, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
    ivMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound only for its click, with no fragment field, so this class holds its only reference.
    view = Utils.findRequiredView(source, R.id.v_search, "method 'onClick'");
    vSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_match_more, "method 'onClick'");
    tvMatchMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy and nulling the field first lets the null check turn a repeated unbind
    // into an IllegalStateException.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to views of the destroyed layout.
    target.tv_micro_video_more = null;
    target.tv_live_more = null;
    target.tvLogin = null;
    target.ivAvatar = null;
    target.refreshLayout = null;
    target.cvMatch = null;
    target.rvRecommendMatch = null;
    target.rg_category = null;
    target.cvLiveHot = null;
    target.rvLiveHot = null;
    target.cl_micro_video = null;
    target.rvMicroVideo = null;
    target.cl_hot_news = null;
    target.rv_hot_news = null;
    target.iv_head_bg = null;
    target.v_top_search = null;
    target.cv_play = null;
    target.superPlayerView = null;
    target.iv_mute = null;

    // Each anonymous listener captured the fragment, so it is removed from its view before the
    // reference is dropped; otherwise the view would keep the fragment reachable.
    tvMicroVideoMoreView.setOnClickListener(null);
    tvMicroVideoMoreView = null;
    tvLiveMoreView.setOnClickListener(null);
    tvLiveMoreView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    cvPlayView.setOnClickListener(null);
    cvPlayView = null;
    ivMuteView.setOnClickListener(null);
    ivMuteView = null;
    vSearchView.setOnClickListener(null);
    vSearchView = null;
    tvMatchMoreView.setOnClickListener(null);
    tvMatchMoreView = null;
  }
}
