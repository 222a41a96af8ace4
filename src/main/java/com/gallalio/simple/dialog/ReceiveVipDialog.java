/*
 * Fills a centered, cancelable dialog by overriding PSimBaseDialog's getLayout, getTheme and
 * initViewAndData hooks, with the views bound by ButterKnife. The coupon's status and type arrive
 * as fragment arguments. The status picks the title, body and button texts, and the type is handed
 * back to the listener when the receive tip is tapped. One click handler routes all four clickable
 * views, and the caller registers the listener with setOnBtnClick.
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
 * 权益弹窗: what a tapped coupon allows by its status ("2" usable, "1" used, "3" expired). Confirm
 * goes to the listener (which uses a usable coupon); the receive tip, shown while the config allows
 * it, asks for the attendant who hands out the coupon's type.
 */
public class ReceiveVipDialog extends PSimBaseDialog {

    /**
     * Both values are read back from the arguments under the same "status" and "type" keys, status
     * in initViewAndData and type on the receive-tip click.
     */
    public static ReceiveVipDialog newInstance(String status, String type) {
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putString("type", type);
        ReceiveVipDialog fragment = new ReceiveVipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setCancelable(true);
        String status = getArguments().getString("status");
        // Only "2" gets the use texts. Any other value, null included, falls to the else branch,
        // where "1" reads as used and everything else, such as "3", reads as expired.
        if ("2".equals(status)) {
            tv_title.setText("使用权益");
            tv_content.setText("使用后立即生效，确定使用吗？");
            tv_confirm.setText("立即使用");
        } else {
            tv_title.setText("1".equals(status) ? "该权益已使用" : "该权益已过期");
            tv_content.setText("可在权益中心查看其他可用权益");
            tv_confirm.setText("知道了");
        }
        tv_got_tip.setText("联系专属客服，领取更多VIP权益");
        // A single config flag shows or hides the receive title, tip and button together.
        int tip = PsimUserInstance.getInstance().isShowVipCardChat() ? View.VISIBLE : View.GONE;
        tv_got_title.setVisibility(tip);
        tv_got_tip.setVisibility(tip);
        tv_receive_tip.setVisibility(tip);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_receive_vip;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    /**
     * Close and the background both dismiss the dialog. Confirm does not dismiss it, so closing
     * after a use is left to the listener. The receive tip dismisses even when no listener is set.
     */
    @OnClick({R.id.tv_close, R.id.v_bg, R.id.tv_confirm, R.id.tv_receive_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_receive_tip:
                if (btnClickListener != null) {
                    // The coupon's type from the arguments is what arrives as the senderId
                    // parameter.
                    btnClickListener.onChatClick(getArguments().getString("type"));
                }
                dismiss();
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
     * Null until setOnBtnClick is called; every use checks for null first.
     */
    OnBtnClick btnClickListener;

    public interface OnBtnClick {
        void onChatClick(String senderId);

        void onConfirm();
    }

    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_got_tip)
    TextView tv_got_tip;
    @BindView(R.id.tv_got_title)
    TextView tv_got_title;
    @BindView(R.id.tv_receive_tip)
    TextView tv_receive_tip;
    @BindView(R.id.tv_close)
    TextView tv_close;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
}
