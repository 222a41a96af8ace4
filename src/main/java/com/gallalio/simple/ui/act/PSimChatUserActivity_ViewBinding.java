/*
 * Connects PSimChatUserActivity to its layout: each view field is looked up by id in a root view
 * and cast to its type. Four clickable views forward their clicks to target.OnClick through
 * DebouncingOnClickListener. unbind undoes all of this and may run only once; a second call
 * throws.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallalio.simple.R;

public class PSimChatUserActivity_ViewBinding implements Unbinder
{
    /**
     * Bound activity; set to null by unbind, which marks the binding as cleared.
     */
    private PSimChatUserActivity target;
    private View viewTvDeleteMark;
    private View viewTvRemark;
    private View viewTvSend;
    private View viewTvCopy;

    @UiThread
    public PSimChatUserActivity_ViewBinding(PSimChatUserActivity target)
    {
        // Without an explicit root, the activity's window decor view is searched, so the content
        // view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PSimChatUserActivity_ViewBinding(final PSimChatUserActivity target, View source)
    {
        this.target = target;

        View view;
        target.tv_regis_date = Utils.findRequiredViewAsType(source, R.id.tv_regis_date, "field 'tv_regis_date'", TextView.class);
        // tv_remark and tv_delete_mark are both fields and click targets, so the found view is
        // kept for both the cast and the listener.
        view = Utils.findRequiredView(source, R.id.tv_remark, "field 'tv_remark' and method 'OnClick'");
        target.tv_remark = Utils.castView(view, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        viewTvRemark = view;
        // DebouncingOnClickListener holds back clicks that follow another too quickly, so a fast
        // double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_mark, "field 'tv_delete_mark' and method 'OnClick'");
        target.tv_delete_mark = Utils.castView(view, R.id.tv_delete_mark, "field 'tv_delete_mark'", TextView.class);
        viewTvDeleteMark = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.OnClick(v);
            }
        });
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
        target.iv_online = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'iv_online'", ImageView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        // tv_send and tv_copy get only a listener; the activity has no field for them, and the
        // view is kept here for unbind.
        view = Utils.findRequiredView(source, R.id.tv_send, "method 'OnClick'");
        viewTvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'OnClick'");
        viewTvCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PSimChatUserActivity target = this.target;
        // A null target means unbind already ran, so repeating it is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_regis_date = null;
        target.tv_remark = null;
        target.tv_delete_mark = null;
        target.tv_name = null;
        target.tv_nickname = null;
        target.tv_id = null;
        target.iv_online = null;
        target.iv_avatar = null;

        // Listeners are removed through the views kept in this class, which covers tv_send and
        // tv_copy that have no activity field.
        viewTvRemark.setOnClickListener(null);
        viewTvRemark = null;
        viewTvDeleteMark.setOnClickListener(null);
        viewTvDeleteMark = null;
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
        viewTvCopy.setOnClickListener(null);
        viewTvCopy = null;
    }
}
