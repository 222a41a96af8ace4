/*
 * Shows an order confirmation with a package title, name and price taken from the arguments that
 * newInstance stores. It also shows the current user balance read from the user singleton. The
 * confirm button calls an optional listener and the cancel button dismisses the dialog.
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
 * 订单确认对话框
 *
 */
public class OrderConfirmDialog extends PSimBaseDialog {
    /**
     * The three strings go under the keys that initViewAndData reads back, so the dialog should be
     * created here; an instance built any other way has no arguments to read.
     */
    public static OrderConfirmDialog newInstance(String pac_title, String pac_name, String pac_price) {
        Bundle args = new Bundle();
        args.putString("pac_title", pac_title);
        args.putString("pac_name", pac_name);
        args.putString("pac_price", pac_price);

        OrderConfirmDialog fragment = new OrderConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        // Not cancelable, so the back key and outside taps leave it open; only the cancel button,
        // or the listener's own handling, closes it.
        setCancelable(false);
        String pac_title = getArguments().getString("pac_title");
        String pac_name = getArguments().getString("pac_name");
        String pac_price = getArguments().getString("pac_price");
        tv_pac_title.setText(pac_title);
        tv_pac_name.setText(pac_name);
        // The suffix is appended by string concatenation, so a price of "30" shows "30余额" and a
        // null price would show "null余额"; the balance line is built the same way from getMoney.
        tv_pac_price.setText(pac_price + "余额");
        tv_balance.setText(PsimUserInstance.getInstance().getUserinfo().getMoney() + "余额");
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_order_confirm;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Confirm keeps the dialog open and leaves dismissal to the listener; with no
                // listener set the button does nothing.
                if (btnClickListener != null) {
                    btnClickListener.onConfirm();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setOnBtnClick(OnBtnClick btnOnClick) {
        this.btnClickListener = btnOnClick;
    }

    OnBtnClick btnClickListener;

    public interface OnBtnClick {
        /**
         * 确认
         */
        void onConfirm();
    }

    @BindView(R.id.tv_pac_title)
    TextView tv_pac_title;
    @BindView(R.id.tv_pac_name)
    TextView tv_pac_name;
    @BindView(R.id.tv_pac_price)
    TextView tv_pac_price;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
}
