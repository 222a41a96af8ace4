/*
 * A DialogFragment whose content is set only through its Builder, which writes straight into the
 * fields of the one instance it holds, so build() returns that same object. The fields are read
 * once, when onCreateView inflates the layout. They are plain fields rather than fragment
 * arguments, so they live only as long as this instance. show(manager) adds the fragment under a
 * fixed tag.
 */
package com.gallalio.simple.dialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gallalio.simple.R;

/** A dialog with a title, a styled message whose clickable spans work, and two buttons with their own listeners. */
public class PSimCommonDialog extends DialogFragment {

    private String title;
    private SpannableString message;
    private String cancelText;
    private String confirmText;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the platform title bar; the layout's own title view is used
        // instead.
        setStyle(STYLE_NO_TITLE, R.style.dialog_base);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comm_psim, container, false);
        ((TextView) view.findViewById(R.id.tv_comm_title)).setText(title);
        TextView msg = view.findViewById(R.id.tv_comm_msg);
        msg.setText(message);
        // Without LinkMovementMethod, ClickableSpans in the message would be drawn but would not
        // respond to taps.
        msg.setMovementMethod(LinkMovementMethod.getInstance());
        TextView cancel = view.findViewById(R.id.tv_comm_cancel);
        cancel.setText(cancelText);
        // Neither button dismisses the dialog by itself here, so a listener that should close it
        // must call dismiss.
        cancel.setOnClickListener(cancelListener);
        TextView confirm = view.findViewById(R.id.tv_comm_confirm);
        confirm.setText(confirmText);
        confirm.setOnClickListener(confirmListener);
        return view;
    }

    public void show(FragmentManager manager) {
        // A fixed tag, so the shown fragment can be found again with findFragmentByTag.
        show(manager, "PSimCommonDialog");
    }

    public static class Builder {
        /**
         * One instance per Builder; each setter changes it, and calling build() twice returns the
         * same dialog.
         */
        private final PSimCommonDialog dialog = new PSimCommonDialog();

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setSpannableString(SpannableString message) {
            dialog.message = message;
            return this;
        }

        public Builder setCancelBtn(String text, View.OnClickListener listener) {
            dialog.cancelText = text;
            dialog.cancelListener = listener;
            return this;
        }

        public Builder setConfirmBtn(String text, View.OnClickListener listener) {
            dialog.confirmText = text;
            dialog.confirmListener = listener;
            return this;
        }

        public PSimCommonDialog build() {
            return dialog;
        }
    }
}
