/*
 * Inflates the input bar and wires its emoji, send and picture buttons. Send trims the text, hands
 * it to the listener and clears the field. The picture button adds a view-less PickFragment that
 * opens the system content picker. The fragment removes itself when the result comes back and
 * passes the uri to onPicked. onPicked copies the content into the cache, reads its pixel size and
 * gives the listener an unsent picture message.
 */
package com.tx.im.modules.chat.layout.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/** The chat's input bar: text with an emoji row, send, and a picture picked from the gallery. */
public class PsimInputLayout extends LinearLayout {

    private final EditText input;
    private final View emojiPanel;
    private final LinearLayout emojiRow;
    private OnInputListener listener;

    public interface OnInputListener {
        void onSendText(String text);

        /** info: a picture message with the picked file as data path, not sent yet. */
        void onPickImage(PsimMessageInfo info);
    }

    /**
     * This is the only constructor, so the bar can only be built with attributes, as from layout
     * XML.
     */
    public PsimInputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.chat_input_layout_psim, this);
        input = findViewById(R.id.et_chat_input);
        emojiPanel = findViewById(R.id.hsv_chat_emoji);
        emojiRow = findViewById(R.id.ll_chat_emoji);
        // The panel closes if it is open, and stays closed while setResList has added no emoji, so
        // it never opens empty.
        findViewById(R.id.tv_chat_emoji).setOnClickListener(v ->
                emojiPanel.setVisibility(emojiPanel.getVisibility() == VISIBLE || emojiRow.getChildCount() == 0 ? GONE : VISIBLE));
        findViewById(R.id.tv_chat_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Whitespace-only text is refused and left in the field.
            if (TextUtils.isEmpty(text)) {
                PsimToastUtil.toastShortMessage("不能发送空白消息");
                return;
            }
            if (listener != null) {
                listener.onSendText(text);
            }
            // The field is cleared even when no listener is set.
            input.setText("");
        });
        findViewById(R.id.tv_chat_image).setOnClickListener(v -> {
            // Picking needs a FragmentActivity to host the fragment; with any other context the
            // tap does nothing.
            if (getContext() instanceof FragmentActivity) {
                PickFragment pick = new PickFragment();
                // The target is held in a plain field, so a fragment recreated by the system has
                // none and its result is ignored.
                pick.target = this;
                ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction().add(pick, "psim_pick").commit();
            }
        });
    }

    public EditText getInputText() {
        return input;
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    /** The emoji offered in the emoji row; a tap adds one to the text. */
    public void setResList(List<String> emoji) {
        emojiRow.removeAllViews();
        for (String e : emoji) {
            TextView item = new TextView(getContext());
            item.setText(e);
            // The size is in sp and the padding in raw pixels.
            item.setTextSize(22);
            item.setPadding(12, 0, 12, 0);
            item.setOnClickListener(v -> input.getText().insert(input.getSelectionStart(), e));
            emojiRow.addView(item);
        }
    }

    /** Copies the picked picture into the cache and hands it on as a picture message. */
    void onPicked(Uri uri) {
        // The file is named from the current time in milliseconds and always ends in .jpg,
        // whatever the picked format.
        File file = new File(getContext().getCacheDir(), "pick/" + System.currentTimeMillis() + ".jpg");
        // The result of mkdirs is ignored; if the folder is missing, opening the output stream
        // throws and the catch shows the toast.
        file.getParentFile().mkdirs();
        // Both streams close on every path; a null input stream also ends in the catch, since the
        // read then throws.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            PsimToastUtil.toastShortMessage("图片读取失败");
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the header for width and height, without allocating pixel memory.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        PsimMessageInfo info = new PsimMessageInfo();
        info.setMsgType(PsimMessageInfo.MSG_TYPE_IMAGE);
        info.setDataPath(file.getPath());
        // outWidth stays -1 when the file cannot be decoded; max turns that into 0.
        info.setImgWidth(Math.max(0, bounds.outWidth));
        info.setImgHeight(Math.max(0, bounds.outHeight));
        if (listener != null) {
            listener.onPickImage(info);
        }
    }

    /** Opens the gallery for one picture and removes itself with the answer. */
    public static class PickFragment extends Fragment {
        PsimInputLayout target;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The picker opens only on first creation, not when the fragment is restored from
            // saved state.
            if (savedInstanceState == null) {
                // The request code is not checked in onActivityResult, since this fragment makes
                // only this one request.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            // The fragment removes itself whatever the outcome; allowing state loss lets the
            // removal go through even if the activity's state has already been saved.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && target != null) {
                target.onPicked(data.getData());
            }
        }
    }
}
