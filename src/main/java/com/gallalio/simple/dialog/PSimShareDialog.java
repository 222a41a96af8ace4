/*
 * The Builder holds all the share data and the dialog keeps a reference to it, so each click
 * handler reads the Builder's values at the moment of the tap. create() also stores the dialog in
 * the Builder, and from then on every setter calls refresh through changed(). onCreate calls
 * refresh once after setting the content view, and refresh returns early until that view exists,
 * so setters called before show() only store their values. The download saves video_url into the
 * app's external files dir, or into its internal files dir when that is unavailable.
 */
package com.gallalio.simple.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gallalio.common.tools.PsimDownloadUtil2;
import com.gallalio.simple.R;
import com.gallalio.simple.util.PsimToastUtils;

import java.io.File;

/**
 * Bottom share sheet: copy the link, save the video, or hand the link to another app. The Builder
 * may be set after show(); each setter updates the dialog on screen.
 */
public class PSimShareDialog extends Dialog {

    /**
     * The same Builder that made this dialog; the dialog reads it directly.
     */
    private final Builder builder;

    /**
     * Private so that only Builder.create makes it, which ties each dialog to one Builder.
     */
    private PSimShareDialog(Activity activity, Builder builder) {
        super(activity, R.style.dialog_base);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set here rather than in the constructor, so the views exist only
        // after onCreate.
        setContentView(R.layout.dialog_share_psim);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_copy_link).setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("share", builder.getLink()));
            PsimToastUtils.showT("链接已复制");
            dismiss();
        });
        findViewById(R.id.tv_system_share).setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, builder.title + " " + builder.getLink());
            builder.activity.startActivity(Intent.createChooser(send, builder.title));
            dismiss();
        });
        findViewById(R.id.tv_down).setOnClickListener(v -> {
            // Closes first; the download then runs after the dialog is gone and reports only
            // through a toast.
            dismiss();
            File dir = builder.activity.getExternalFilesDir(null);
            // The file is named video_<id>.mp4, for example video_42.mp4 for id 42.
            PsimDownloadUtil2.download("shareDown", dir == null ? builder.activity.getFilesDir() : dir,
                    "video_" + builder.id + ".mp4", builder.video_url, new PsimDownloadUtil2.Callback() {
                        @Override
                        public void onSuccess(File file) {
                            PsimToastUtils.showT("视频已保存到 " + file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable message) {
                            PsimToastUtils.showT("保存失败");
                        }

                        // Progress is not shown.
                        @Override
                        public void onProgress(int progress) {
                        }
                    });
        });
        refresh();
    }

    void refresh() {
        // findViewById gives null until setContentView has run in onCreate, so a setter called
        // before show() returns here and onCreate applies its value later.
        if (findViewById(R.id.tv_share_title) == null) return;
        ((TextView) findViewById(R.id.tv_share_title)).setText(builder.title);
        ((TextView) findViewById(R.id.tv_share_content)).setText(builder.content);
        findViewById(R.id.ll_bottom2).setVisibility(builder.bottom2 ? View.VISIBLE : View.GONE);
        // The download button is shown only when it is not hidden and a video URL is set.
        boolean down = !builder.hideDown && !TextUtils.isEmpty(builder.video_url);
        findViewById(R.id.tv_down).setVisibility(down ? View.VISIBLE : View.GONE);
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Null until create(); changed() refreshes the dialog only once this is set.
         */
        private PSimShareDialog dialog;
        private String share_url = "";
        private String title = "";
        private String content = "";
        private String video_url = "";
        private String id = "";
        private String type = "";
        private boolean bottom2;
        private boolean hideDown;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public PSimShareDialog create() {
            dialog = new PSimShareDialog(activity, this);
            return dialog;
        }

        /** The shared page, naming what is shared: share_url?type=..&id=.. */
        public String getLink() {
            // A null share_url counts as empty. With share_url a/p, type video and id 42 the
            // result is a/p?type=video&id=42, and a/p?x=1 gives a/p?x=1&type=video&id=42.
            String url = share_url == null ? "" : share_url;
            return url + (url.contains("?") ? "&" : "?") + "type=" + type + "&id=" + id;
        }

        /**
         * Every setter ends here, so a dialog on screen follows each change.
         */
        private Builder changed() {
            if (dialog != null) dialog.refresh();
            return this;
        }

        public Builder setShare_url(String share_url) {
            this.share_url = share_url;
            return changed();
        }

        public Builder showBottom2(boolean show) {
            this.bottom2 = show;
            return changed();
        }

        public Builder hideDown(boolean hide) {
            this.hideDown = hide;
            return changed();
        }

        public Builder setContent(String content) {
            this.content = content;
            return changed();
        }

        public Builder setTitle(String title) {
            this.title = title;
            return changed();
        }

        public Builder setVideo_url(String video_url) {
            this.video_url = video_url;
            return changed();
        }

        public Builder setId(String id) {
            this.id = id;
            return changed();
        }

        public Builder setType(String type) {
            this.type = type;
            return changed();
        }
    }
}
