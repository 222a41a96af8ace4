/*
 * Built with newInstance, which puts the base share URL in the arguments so that it survives
 * recreation. onCreateView appends the invite code from the cached user info, shows the result and
 * wires the copy button. onStart then pins the window to the bottom at full width. A copy puts the
 * link on the clipboard, marks the share locally with setSharelive, reports it with
 * addShareMessageStage and closes.
 */
package com.gallalio.simple.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gallalio.simple.R;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 邀请好友: the share link (PSimAPIService.Friend) with the user's invite code. No share SDK is in the
 * app, so the link is copied; a copy counts as a shared message (the daily share task).
 */
public class PSimNewsShareDialog extends DialogFragment {

    public static PSimNewsShareDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        PSimNewsShareDialog dialog = new PSimNewsShareDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_base);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_news_share_psim, container, false);
        String code = PsimUserInstance.getInstance().getUserinfo().getInvite_code();
        String url = getArguments().getString("url");
        // Appends with & when the URL already has a query and with ? otherwise. For example, url
        // a/b?x=1 with code 77 gives a/b?x=1&invite_code=77, while an empty code leaves the URL
        // unchanged.
        String link = TextUtils.isEmpty(code) ? url : url + (url.contains("?") ? "&" : "?") + "invite_code=" + code;
        ((TextView) view.findViewById(R.id.tv_share_url)).setText(link);
        ((TextView) view.findViewById(R.id.tv_share_code)).setText(TextUtils.isEmpty(code) ? "" : "邀请码：" + code);
        view.findViewById(R.id.tv_share_copy).setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("invite", link));
            PsimToastUtils.showT("复制成功");
            PsimUserInstance.getInstance().setSharelive();
            // The server reply is ignored; the toast and the dismiss happen at once rather than on
            // success.
            PsimHttpUtils.getInstance().addShareMessageStage(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                }
            });
            dismiss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog or its window can be null, for example when the fragment is not shown as a
        // dialog; in that case the window settings are skipped.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(FragmentManager manager) {
        show(manager, "PSimNewsShareDialog");
    }
}
