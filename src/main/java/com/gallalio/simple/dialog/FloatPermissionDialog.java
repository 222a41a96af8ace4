/*
 * Builds a centered, full-width, cancelable dialog that prompts for the floating-window
 * permission. Callers set a confirm click listener and a dismiss listener on a Builder and call
 * build(). The dialog then reads those listeners from the shared builder when initDialogView wires
 * its close, confirm and cancel views.
 */
package com.gallalio.simple.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.gallalio.common.base.PermissionBaseDialog;
import com.gallalio.simple.R;

/**
 * 悬浮窗打开统一提示
 *
 */
public class FloatPermissionDialog extends PermissionBaseDialog {
    /**
     * Set only by the private constructor, so instances come solely from Builder.build() and this
     * field is non-null whenever the click and dismiss handlers read it.
     */
    Builder builder;
    @Override
    public void initDialogView() {

        closeView = getRootperView().findViewById( R.id.rl_close );
        confirmBtn = getRootperView().findViewById( R.id.tv_confirm );
        cancelBtn = getRootperView().findViewById( R.id.tv_cancel );
        // Cancel and close both dismiss the dialog, but close uses dismissAllowingStateLoss, which
        // still works after the host has saved its state instead of throwing.
        cancelBtn.setOnClickListener( (view)->dismiss() );
        // Confirm does not dismiss the dialog itself; the confirm listener must close it if
        // needed, and with no listener set the button does nothing.
        confirmBtn.setOnClickListener( (view -> {
            if (builder.onConfirmListener != null) {
                builder.onConfirmListener.onClick( view );
            }

        }) );
        closeView.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        } );

        // Dismissal by any of the buttons is forwarded to the builder's listener, and skipped when
        // none was supplied.
        setOnDismissListener( new OnDismissListener() {
            @Override
            public void onDismiss() {
                if(builder.onDismissListener != null){
                    builder.onDismissListener.onDismiss();
                }

            }
        } );

        setCancelable(true);
        setGravity(Gravity.CENTER);
        setFillWidth(true);
    }

    private FloatPermissionDialog(Builder builder) {
        this.builder = builder;
    }


    @Override
    public int getPermissionLayout() {
        return R.layout.dialog_float_persmission;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }


    public static class Builder {
        private View.OnClickListener onConfirmListener;
        private OnDismissListener onDismissListener;



        public FloatPermissionDialog build() {
            return new FloatPermissionDialog(this);
        }

        /**
         * 设置确定按钮监听
         */
        public Builder setConfirmBtn( View.OnClickListener onConfirmListener) {
            this.onConfirmListener = onConfirmListener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }
    }


    View closeView;
    TextView cancelBtn;
    TextView confirmBtn;
}
