/*
 * Base DialogFragment that builds its Dialog from a layout and theme supplied by the subclass. It
 * applies one cancelable flag to both the back key and outside touches and lets the subclass
 * configure the window. When hosted by PSimHomeActivity, it registers itself with that activity.
 */
package com.gallalio.simple.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.gallalio.simple.ui.act.PSimHomeActivity;

/**
 * 对话框基类
 */
public abstract class PSimAbsDialogFragment extends DialogFragment {
    protected View contentView;
    protected Context activity;

    /**
     * 判断当前弹窗是否可以取消，如果可以取消，点击dialog外部可以关闭，如果不可以，点击外部无效
     * true可以 false不可以
     */
    protected abstract boolean isCancelableDialog();

    protected abstract int getDialogTheme();

    protected abstract void configureWindow(Window window);

    /**
     * 获取根布局ID
     */
    protected abstract int getLayoutId();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity is assigned in onCreateDialog, which the fragment lifecycle runs before
        // onActivityCreated; if it were still null, instanceof is false and registration is
        // skipped.
        if (activity instanceof PSimHomeActivity) {
            ((PSimHomeActivity) activity).addDialogFragment(this);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        // Inflating with a null parent means the root view's XML layout parameters are ignored;
        // setContentView then gives it the dialog's own parameters.
        contentView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        Dialog dialog = new Dialog(activity, getDialogTheme());
        dialog.setContentView(contentView);
        dialog.setCancelable(isCancelableDialog());
        dialog.setCanceledOnTouchOutside(isCancelableDialog());


        configureWindow(dialog.getWindow());

        return dialog;
    }
}
