/*
 * A permission prompt built from a Builder that holds the message, the button texts, the click
 * listeners and the cancel flag. The dialog keeps the builder and reads it only in initDialogView,
 * which the base class calls while it creates the view. A showing flag is set in
 * show(FragmentManager) and cleared by both dismiss paths, which are the direct dismiss() call and
 * onDismiss. Through isShowing, callers can see a prompt that is already requested but not yet
 * attached.
 */
package com.gallalio.common.base;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.gallalio.simple.R;

/**
 * The permission prompt of PermissionUtils: a message with a confirm and a cancel button. The
 * buttons only call their listeners; the listeners close the dialog.
 */
public class PermissionDialog extends PermissionBaseDialog {

    /**
     * This is the builder object itself, not a copy. Builder setters called after build but before
     * the view exists still change what is shown.
     */
    private final Builder builder;
    private boolean showing;

    /**
     * Private, so instances come only from Builder.build.
     */
    private PermissionDialog(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void initDialogView() {
        ((TextView) getRootperView().findViewById(R.id.tv_permission_message)).setText(builder.message);
        // A null text keeps the layout's own label. A null listener leaves the button with no
        // click handler, so a tap does nothing.
        bind(R.id.tv_confirm, builder.confirmText, builder.onConfirm);
        bind(R.id.tv_cancel, builder.cancelText, builder.onCancel);
        // cancelAble defaults to false, so unless it is set, the back key and outside touches do
        // not close the dialog. Then only the button listeners can close it.
        setCancelable(builder.cancelAble);
        // These run inside onCreateView, before the base onStart reads them, so the window is
        // centred and full width on the first show.
        setGravity(Gravity.CENTER);
        setFillWidth(true);
    }

    private void bind(int id, String text, View.OnClickListener listener) {
        TextView button = getRootperView().findViewById(id);
        if (text != null) {
            button.setText(text);
        }
        button.setOnClickListener(listener);
    }

    @Override
    public int getPermissionLayout() {
        return R.layout.dialog_permission_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    /** Showing from this call until dismissed, also while the show is still being committed. */
    public void show(FragmentManager manager) {
        showing = true;
        // Every instance uses the same fixed tag.
        show(manager, "PermissionDialog");
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void dismiss() {
        // The flag is cleared in both places because a dismissal that does not pass through this
        // method, such as a cancel, reaches only onDismiss.
        showing = false;
        super.dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        showing = false;
        super.onDismiss(dialog);
    }

    public static class Builder {
        private String message;
        private String confirmText;
        private String cancelText;
        private View.OnClickListener onConfirm;
        private View.OnClickListener onCancel;
        /**
         * False unless setCancelAble(true) is called.
         */
        private boolean cancelAble;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfirmBtn(View.OnClickListener onConfirm, String text) {
            this.onConfirm = onConfirm;
            this.confirmText = text;
            return this;
        }

        public Builder setCancelBtn(View.OnClickListener onCancel, String text) {
            this.onCancel = onCancel;
            this.cancelText = text;
            return this;
        }

        public Builder setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        /**
         * Each call makes a new dialog that shares this builder, so later setter calls affect
         * every dialog built from it whose view is not yet created.
         */
        public PermissionDialog build() {
            return new PermissionDialog(this);
        }
    }
}
