/*
 * Shows the open-VIP prompt as a cancelable, centered dialog created through newInstance with an
 * empty argument bundle. The receive-tip text appears only when the user singleton reports
 * isShowVipCardChat. Clicks on the confirm and tip views go to an optional OnBtnClick listener,
 * while the close button and the background dismiss the dialog.
 */
package com.gallalio.simple.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.util.PsimUserInstance;

/**
 * 开通vip弹窗
 *
 */
public class OpenVipDialog extends PSimBaseDialog {
    public static OpenVipDialog newInstance() {
        Bundle args = new Bundle();

        OpenVipDialog fragment = new OpenVipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setCancelable(true);
        // Otherwise the tip view is GONE, so onChatClick can only fire when this flag was true at
        // the time the dialog was initialized.
        if (PsimUserInstance.instance.isShowVipCardChat()) {
            tv_receive_tip.setVisibility(View.VISIBLE);
        } else {
            tv_receive_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_open_vip;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @OnClick({R.id.tv_close, R.id.v_bg, R.id.tv_confirm, R.id.tv_receive_tip})
    public void onViewClicked(View view) {
        // Confirm and tip clicks leave the dialog open, so the listener decides whether to dismiss
        // it; without a listener these clicks do nothing.
        switch (view.getId()) {
            case R.id.tv_receive_tip:
                if (btnClickListener != null) {
                    btnClickListener.onChatClick();
                }
                break;
            case R.id.tv_confirm:
                if (btnClickListener != null) {
                    btnClickListener.onConfirm();
                }
                break;
            case R.id.tv_close:
            case R.id.v_bg:
                dismiss();
                break;
        }
    }

    public void setOnBtnClick(OnBtnClick btnOnClick) {
        this.btnClickListener = btnOnClick;
    }

    /**
     * Assigned through setOnBtnClick and allowed to stay null, which each use in onViewClicked
     * checks.
     */
    OnBtnClick btnClickListener;

    public interface OnBtnClick {
        /**
         * 确认
         */
        void onConfirm();

        void onChatClick();
    }

    @BindView(R.id.tv_receive_tip)
    TextView tv_receive_tip;
}
