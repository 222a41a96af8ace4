/*
 * Binds the activity's placeholder, list and refresh view fields to views found by id under a root
 * view, and sets those fields back to null on unbind.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallalio.simple.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 粉丝管理
 */
public class PSimFanMangActivity_ViewBinding implements Unbinder {
    private PSimFanMangActivity target;

    @UiThread
    public PSimFanMangActivity_ViewBinding(PSimFanMangActivity target) {
        // With no root view given, the window's decor view is used.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PSimFanMangActivity_ViewBinding(PSimFanMangActivity target, View source) {
        this.target = target;

        // The required-view lookup throws if the id is missing or the view has the wrong type, so
        // the layout must contain all three views.
        target.rl_nothing = Utils.findRequiredViewAsType(source, R.id.rl_nothing, "field 'rl_nothing'", RelativeLayout.class);
        target.rv_follow = Utils.findRequiredViewAsType(source, R.id.rv_follow, "field 'rv_follow'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PSimFanMangActivity target = this.target;
        // Unbinding can happen only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared first, so a repeated unbind fails at the check above
        // instead of touching the activity again.
        this.target = null;

        target.rl_nothing = null;
        target.rv_follow = null;
        target.refreshLayout = null;
    }
}
