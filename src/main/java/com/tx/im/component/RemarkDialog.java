/*
 * The caller sets the starting remark, the friend record and the width mode before showing the
 * dialog. The view is built with the remark in an edit field. Cancel dismisses the dialog, and
 * save checks the trimmed text, writes it into the friend record and sends that record through the
 * IM friendship manager. Every outcome is reported by a toast, and save does not dismiss the
 * dialog itself.
 */
package com.tx.im.component;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gallalio.common.event.ImRemarkSuccessEvent;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.utils.PsimToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the remark of a friend: saves it in the IM friend list and posts ImRemarkSuccessEvent
 * with it (the screens that opened the dialog close it and show the remark).
 */
public class RemarkDialog extends DialogFragment {

    /**
     * Never null, because setRemark maps null to "", so setText in onCreateView always receives a
     * string.
     */
    private String remark = "";
    /**
     * Save needs this record; while it is null, a tap on save only shows an error toast.
     */
    private V2TIMFriendInfo friendInfo;
    private boolean fillWidth;

    public void setRemark(String remark) {
        this.remark = remark == null ? "" : remark;
    }

    public void setFriendInfo(V2TIMFriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    public void setFillWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
    }

    /**
     * Uses a fixed tag, so the dialog can be looked up again in the FragmentManager by
     * "RemarkDialog".
     */
    public void show(FragmentManager manager) {
        show(manager, "RemarkDialog");
    }

    /**
     * false before the dialog has been created, and again once it is gone.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_remark_psim, container, false);
        EditText input = view.findViewById(R.id.et_remark);
        // The remark is read only when the view is created, so setRemark has to be called before
        // show for the value to appear.
        input.setText(remark);
        view.findViewById(R.id.tv_remark_cancel).setOnClickListener(v -> dismiss());
        // The text is read and trimmed at the moment of the tap, so surrounding spaces never reach
        // the IM.
        view.findViewById(R.id.tv_remark_save).setOnClickListener(v -> save(input.getText().toString().trim()));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        // This runs in onStart because the dialog window exists by then. Without fillWidth the
        // window keeps its default size.
        if (window != null && fillWidth) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void save(String text) {
        if (friendInfo == null) {
            PsimToastUtil.toastShortMessage("数据异常 无法设置备注");
            return;
        }
        if (TextUtils.isEmpty(text)) {
            PsimToastUtil.toastShortMessage("请输入备注");
            return;
        }
        // The record is changed locally before the server call, so after an error the object still
        // holds the new remark.
        friendInfo.setFriendRemark(text);
        V2TIMManager.getFriendshipManager().setFriendInfo(friendInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                PsimToastUtil.toastShortMessage("设置备注成功");
                // Posted from the IM callback with the trimmed text that was sent.
                EventBus.getDefault().post(new ImRemarkSuccessEvent(text));
            }

            @Override
            public void onError(int code, String desc) {
                PsimToastUtil.toastShortMessage("设置备注失败 code :" + code + " desc:" + desc);
            }
        });
    }
}
