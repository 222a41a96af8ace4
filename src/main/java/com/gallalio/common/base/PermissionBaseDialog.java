/*
 * A DialogFragment base that subclasses finish with their own layout and view setup, with the
 * window placed when the dialog starts. onCreateView inflates the subclass layout into rootView
 * before it calls initDialogView, so initDialogView can find views through getRootperView and can
 * call setGravity or setFillWidth. onStart runs later and copies those two fields into the window
 * attributes. onDismiss forwards to the one stored listener after DialogFragment's own handling.
 */
package com.gallalio.common.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the permission prompts: inflates getPermissionLayout, then initDialogView; the window
 * takes the gravity and width set there, and getTheme (DialogFragment's) gives the style.
 */
public abstract class PermissionBaseDialog extends DialogFragment {

    /** Told when the dialog goes away, however it was closed. */
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Null until onCreateView runs, so getRootperView returns null if it is called earlier.
     */
    private View rootView;
    private OnDismissListener onDismissListener;
    /**
     * With fillWidth starting false, the defaults are a centred window that wraps its content.
     */
    private int gravity = Gravity.CENTER;
    private boolean fillWidth;

    public abstract void initDialogView();

    public abstract int getPermissionLayout();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the dialog itself.
        // Inflating must come before initDialogView, which reads views from rootView.
        rootView = inflater.inflate(getPermissionLayout(), container, false);
        initDialogView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment shows no dialog, and then the window is left
        // untouched.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            // The fields are read only here, so a setter called after onStart takes effect at the
            // next onStart.
            params.width = fillWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public View getRootperView() {
        return rootView;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setFillWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener runs after the framework's handling. With no listener set, the dismissal is
        // not reported.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
