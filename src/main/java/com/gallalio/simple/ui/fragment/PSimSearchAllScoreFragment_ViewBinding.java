/*
 * Connects a search-results fragment to its inflated layout. The constructor looks up each
 * required view in the given root, stores it in the matching field of the target fragment, and
 * attaches click listeners to four "more" views. Each listener forwards its click to the
 * fragment's onViewClick. Those four views are also kept here, so unbind can detach their
 * listeners. unbind then clears every field, and it may run only once per binding.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallalio.simple.R;

public class PSimSearchAllScoreFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that null to reject a second call.
   */
  private PSimSearchAllScoreFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the same applies to the three View
   * fields below.
   */
  private View tvFinishMatchMoreView;

  private View tvLeaueMatchMoreView;

  private View tvTeamMoreView;

  private View tvMatchMoreView;

  @UiThread
  public PSimSearchAllScoreFragment_ViewBinding(final PSimSearchAllScoreFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the layout lacks the id, so
    // a layout change shows up here at bind time rather than later as a null field.
    target.rl_nothing = Utils.findRequiredViewAsType(source, R.id.rl_nothing, "field 'rl_nothing'", RelativeLayout.class);
    target.mLinMatch = Utils.findRequiredViewAsType(source, R.id.lin_match, "field 'mLinMatch'", LinearLayout.class);
    target.mRvMatch = Utils.findRequiredViewAsType(source, R.id.rv_match, "field 'mRvMatch'", RecyclerView.class);
    target.fl_history = Utils.findRequiredView(source, R.id.fl_history, "field 'fl_history'");
    target.mLinFinishedMatch = Utils.findRequiredViewAsType(source, R.id.lin_finished_match, "field 'mLinFinishedMatch'", LinearLayout.class);
    target.mRvFinishedMatch = Utils.findRequiredViewAsType(source, R.id.rv_finish_match, "field 'mRvFinishedMatch'", RecyclerView.class);
    // This view serves both as a field and as a click source, so it is looked up once as a plain
    // View, then cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_finish_match_more, "field 'mTvFinishedMore' and method 'onViewClick'");
    target.mTvFinishedMore = Utils.castView(view, R.id.tv_finish_match_more, "field 'mTvFinishedMore'", TextView.class);
    tvFinishMatchMoreView = view;
    // ButterKnife's debouncing listener drops quick repeat clicks, so onViewClick is not run twice
    // for one double tap; all four "more" views share that one handler, which must tell them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mLinLeaueMatch = Utils.findRequiredViewAsType(source, R.id.lin_league_match, "field 'mLinLeaueMatch'", LinearLayout.class);
    target.mRvLeaueMatch = Utils.findRequiredViewAsType(source, R.id.rv_league_match, "field 'mRvLeaueMatch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_league_match_more, "field 'mTvLeaueMatchMore' and method 'onViewClick'");
    target.mTvLeaueMatchMore = Utils.castView(view, R.id.tv_league_match_more, "field 'mTvLeaueMatchMore'", TextView.class);
    tvLeaueMatchMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mLinTeam = Utils.findRequiredViewAsType(source, R.id.lin_team, "field 'mLinTeam'", LinearLayout.class);
    target.mRvTeam = Utils.findRequiredViewAsType(source, R.id.rv_team, "field 'mRvTeam'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_team_more, "field 'mTvTeamMore' and method 'onViewClick'");
    target.mTvTeamMore = Utils.castView(view, R.id.tv_team_more, "field 'mTvTeamMore'", TextView.class);
    tvTeamMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.rv_hot_match = Utils.findRequiredViewAsType(source, R.id.rv_hot_match, "field 'rv_hot_match'", RecyclerView.class);
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    // tv_match_more has no field in the fragment, only the click binding, so it is kept solely for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.tv_match_more, "method 'onViewClick'");
    tvMatchMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimSearchAllScoreFragment target = this.target;
    // A second unbind, or one after a failed bind, ends here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so the binding no longer refers to the
    // fragment even if a later step throws.
    this.target = null;

    target.rl_nothing = null;
    target.mLinMatch = null;
    target.mRvMatch = null;
    target.fl_history = null;
    target.mLinFinishedMatch = null;
    target.mRvFinishedMatch = null;
    target.mTvFinishedMore = null;
    target.mLinLeaueMatch = null;
    target.mRvLeaueMatch = null;
    target.mTvLeaueMatchMore = null;
    target.mLinTeam = null;
    target.mRvTeam = null;
    target.mTvTeamMore = null;
    target.rv_history = null;
    target.rv_hot_match = null;
    target.ll_history = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views
    // cannot keep it in memory after unbind.
    tvFinishMatchMoreView.setOnClickListener(null);
    tvFinishMatchMoreView = null;
    tvLeaueMatchMoreView.setOnClickListener(null);
    tvLeaueMatchMoreView = null;
    tvTeamMoreView.setOnClickListener(null);
    tvTeamMoreView = null;
    tvMatchMoreView.setOnClickListener(null);
    tvMatchMoreView = null;
  }
}
