/*
 * Asks the presenter for one order by the id in the intent; when the answer has data, fills in the
 * signed amount, a status label and a three-line info text.
 */
package com.gallalio.simple.ui.act;

import android.widget.TextView;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.MoneyProfitDetail;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.presenter.PSimHomePresenter;

/** 充值详情: one recharge order (extra "order_id"), loaded with getMoneyProfitDetail. */
public class RechargeDetailActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_detail_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("充值详情");
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        mPresenter.getMoneyProfitDetail(getIntent().getStringExtra("order_id"));
    }

    @Override
    public void getMoneyProfitDetail(PSimBaseResponse<MoneyProfitDetail> response) {
        MoneyProfitDetail d = response.getData();
        // No data leaves the views with their layout text. Below, type 0 gets a minus sign and any
        // other type a plus, e.g. type 0 with amount 50 shows -50.
        if (d == null) return;
        ((TextView) findViewById(R.id.tv_detail_amount)).setText(("0".equals(d.getType()) ? "-" : "+") + d.getAmount());
        String status;
        // String.valueOf accepts a number or a text status. 1, 3 and 4 each have their own label;
        // any other value, null included as "null", shows 交易成功.
        switch (String.valueOf(d.getStatus())) {
            case "1":
                status = "进行中";
                break;
            case "3":
                status = "交易关闭";
                break;
            case "4":
                status = "交易异常";
                break;
            default:
                status = "交易成功";
        }
        ((TextView) findViewById(R.id.tv_detail_status)).setText(status);
        ((TextView) findViewById(R.id.tv_detail_info)).setText("订单号：" + d.getResid() + "\n说明：" + d.getContent()
                + "\n时间：" + d.getCreate_time());
    }
}
