/*
 * Finds the task-center screen's views by id under a root view and stores them in the activity's
 * fields. It also sends clicks on six of those views to the activity's single onClick. The
 * constructor does every lookup and listener setup in one pass, and unbind undoes it by clearing
 * the activity's fields and removing each listener. The six clickable views are also kept in this
 * object so unbind can still reach them after the activity's fields are cleared. Each instance can
 * be released only once, and a second unbind throws.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallalio.simple.R;

public class PSimTaskCenterActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared at the start of unbind; null here means the bindings were
     * already released.
     */
    private PSimTaskCenterActivity target;
    /**
     * Kept only so unbind can remove this view's click listener; the five fields below do the same
     * for their own views.
     */
    private View ivGiftStateView;
    private View ivCommentStateView;
    private View ivWatchStateView;
    private View ivInviteStateView;
    private View ivShareMessageView;
    private View ivTopBackView;

    @UiThread
    public PSimTaskCenterActivity_ViewBinding(PSimTaskCenterActivity target) {
        // Uses the window's decor view as the lookup root, so every id below may sit anywhere in
        // the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PSimTaskCenterActivity_ViewBinding(final PSimTaskCenterActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, from its lookup through the cast to the listener
        // registration.
        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
        target.tvStartLevel = Utils.findRequiredViewAsType(source, R.id.tv_start_level, "field 'tvStartLevel'", TextView.class);
        target.tvEndLevel = Utils.findRequiredViewAsType(source, R.id.tv_end_level, "field 'tvEndLevel'", TextView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.linNewReward = Utils.findRequiredViewAsType(source, R.id.lin_new_reward, "field 'linNewReward'", LinearLayout.class);
        target.tvGiftProgress = Utils.findRequiredViewAsType(source, R.id.tv_gift_progress, "field 'tvGiftProgress'", TextView.class);
        // Clickable views are first found untyped so one instance can be cast into the activity
        // field and also kept here for unbind; the description names both uses for the error
        // message.
        view = Utils.findRequiredView(source, R.id.iv_gift_state, "field 'ivGiftState' and method 'onClick'");
        target.ivGiftState = Utils.castView(view, R.id.iv_gift_state, "field 'ivGiftState'", ImageView.class);
        ivGiftStateView = view;
        // The debouncing listener drops rapid repeat taps before forwarding to the activity, which
        // tells the views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCommentProgress = Utils.findRequiredViewAsType(source, R.id.tv_comment_progress, "field 'tvCommentProgress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_comment_state, "field 'ivCommentState' and method 'onClick'");
        target.ivCommentState = Utils.castView(view, R.id.iv_comment_state, "field 'ivCommentState'", ImageView.class);
        ivCommentStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvWatchProgress = Utils.findRequiredViewAsType(source, R.id.tv_watch_progress, "field 'tvWatchProgress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_watch_state, "field 'ivWatchState' and method 'onClick'");
        target.ivWatchState = Utils.castView(view, R.id.iv_watch_state, "field 'ivWatchState'", ImageView.class);
        ivWatchStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvInviteProgress = Utils.findRequiredViewAsType(source, R.id.tv_invite_progress, "field 'tvInviteProgress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_invite_state, "field 'ivInviteState' and method 'onClick'");
        target.ivInviteState = Utils.castView(view, R.id.iv_invite_state, "field 'ivInviteState'", ImageView.class);
        ivInviteStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_share_message = Utils.findRequiredViewAsType(source, R.id.tv_share_message, "field 'tv_share_message'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_share_message, "field 'iv_share_message' and method 'onClick'");
        target.iv_share_message = Utils.castView(view, R.id.iv_share_message, "field 'iv_share_message'", ImageView.class);
        ivShareMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back arrow has a click listener but no activity field, so it is referenced only
        // here.
        view = Utils.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
        ivTopBackView = view;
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
        PSimTaskCenterActivity target = this.target;
        // Stops a second unbind; reaching this exception means the bindings were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so this object counts as released even if a later step
        // fails.
        this.target = null;

        target.ivAvatar = null;
        target.tvNickname = null;
        target.tvCoin = null;
        target.tvStartLevel = null;
        target.tvEndLevel = null;
        target.pbProgress = null;
        target.tvProgress = null;
        target.linNewReward = null;
        target.tvGiftProgress = null;
        target.ivGiftState = null;
        target.tvCommentProgress = null;
        target.ivCommentState = null;
        target.tvWatchProgress = null;
        target.ivWatchState = null;
        target.tvInviteProgress = null;
        target.ivInviteState = null;
        target.tv_share_message = null;
        target.iv_share_message = null;

        // Removing each listener means the views no longer hold the anonymous listeners that
        // capture the activity.
        ivGiftStateView.setOnClickListener(null);
        ivGiftStateView = null;
        ivCommentStateView.setOnClickListener(null);
        ivCommentStateView = null;
        ivWatchStateView.setOnClickListener(null);
        ivWatchStateView = null;
        ivInviteStateView.setOnClickListener(null);
        ivInviteStateView = null;
        ivShareMessageView.setOnClickListener(null);
        ivShareMessageView = null;
        ivTopBackView.setOnClickListener(null);
        ivTopBackView = null;
    }
}
