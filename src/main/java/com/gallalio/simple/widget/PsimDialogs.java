/*
 * Builds the loading dialog entirely in code, with no layout resource. A rounded, translucent dark
 * box holds a spinner above a label. It is placed in a dialog whose window is made transparent and
 * undimmed, so only the box shows over the screen.
 */
package com.gallalio.simple.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallalio.common.tools.DpUtils;

public class PsimDialogs {

    /**
     * A small "加载中..." box with a spinner on a transparent window. Back dismisses it, a tap
     * outside does not. The caller shows it.
     */
    public static Dialog createLoadingDialog(Context context) {
        // Every size is given in dp and converted to pixels for this context's density; the label
        // gets half of this padding as its top gap.
        int padding = DpUtils.dp2px(16f, context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB colour: alpha 0xCC (about 80 percent opaque) over black.
        background.setColor(0xCC000000);
        background.setCornerRadius(DpUtils.dp2px(8f, context));
        box.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        box.addView(progressBar, new LinearLayout.LayoutParams(DpUtils.dp2px(40f, context), DpUtils.dp2px(40f, context)));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, padding / 2, 0, 0);
        box.addView(text);

        Dialog dialog = new Dialog(context);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background removes the dialog's default frame around the
            // rounded box, and dim 0 leaves the screen behind it undarkened.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        return dialog;
    }
}
