/*
 * A confirm dialog on the PSimBaseDialog base, which takes its layout and theme from getLayout and
 * getTheme. The click handlers are bound in onViewCreated, after the base has created the view, so
 * initViewAndData has nothing to do.
 */
package com.gallalio.simple.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseDialog;

/** Asks before a conversation is deleted; "删除" calls onDel and closes. */
public class PSimDelConvDialog extends PSimBaseDialog {

    private OnDeleteConv onDeleteConv;

    public interface OnDeleteConv {
        void onDel();
    }

    /**
     * Set this before showing; if it is null, confirming just closes the dialog.
     */
    public void setOnDeleteConv(OnDeleteConv onDeleteConv) {
        this.onDeleteConv = onDeleteConv;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_del_conv_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public void initViewAndData() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_del_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_del_confirm).setOnClickListener(v -> {
            // Dismiss comes before the callback, so the callback runs with the dialog already
            // closing.
            dismiss();
            if (onDeleteConv != null) {
                onDeleteConv.onDel();
            }
        });
    }
}
