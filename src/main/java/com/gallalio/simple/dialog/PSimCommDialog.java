/*
 * Builds a confirm dialog on an Activity: the Builder collects the title, the message and an
 * optional listener, then create() makes the dialog, fills the two text views and wires both
 * buttons. The cancel button only dismisses, while confirm dismisses first and then calls next(),
 * so the listener runs after the dialog has started closing.
 */
package com.gallalio.simple.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gallalio.simple.R;

/** A plain confirm dialog: title, message, 取消 and 确定; 确定 closes it and calls the finish listener. */
public class PSimCommDialog extends Dialog {

    public interface OnFinishListener {
        void next();
    }

    /**
     * Private so that instances come only from Builder.create(); the content view is set here, so
     * findViewById works right after construction.
     */
    private PSimCommDialog(@NonNull Activity activity) {
        super(activity, R.style.dialog_base);
        setContentView(R.layout.dialog_comm_psim);
    }

    public static class Builder {
        private final Activity activity;
        private String title = "";
        private String message = "";
        private OnFinishListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setOnFinishListener(OnFinishListener listener) {
            this.listener = listener;
            return this;
        }

        public PSimCommDialog create() {
            PSimCommDialog dialog = new PSimCommDialog(activity);
            ((TextView) dialog.findViewById(R.id.tv_comm_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.tv_comm_msg)).setText(message);
            dialog.findViewById(R.id.tv_comm_cancel).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.tv_comm_confirm).setOnClickListener(v -> {
                dialog.dismiss();
                // The listener is optional; without one the confirm button just closes the dialog.
                if (listener != null) {
                    listener.next();
                }
            });
            return dialog;
        }
    }
}
