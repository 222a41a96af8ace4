/*
 * Binds each MoneyProfit to one item_recharge row: a signed, coloured amount chosen by the type
 * code, the creation time, and a status label that is shown for some status codes and hidden for
 * the rest. BaseQuickAdapter calls convert once per visible row, and views are reused between
 * rows.
 */
package com.gallalio.simple.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.MoneyProfit;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<MoneyProfit, BaseViewHolder> {
    public RechargeAdapter(@Nullable List<MoneyProfit> data) {
        super(R.layout.item_recharge, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MoneyProfit moneyProfit) {
        // Type "0" shows the amount with a minus sign in black, and type "1" shows it with a plus
        // sign in the accent colour, so an amount of "5.00" with type "1" reads "+5.00".
        switch (moneyProfit.getType()){
            case "0":
                helper.setText(R.id.tv_money,"-"+moneyProfit.getAmount());
                helper.setTextColor(R.id.tv_money,helper.itemView.getResources().getColor(R.color.black));
                break;
            case "1":
                helper.setText(R.id.tv_money,"+"+moneyProfit.getAmount());
                helper.setTextColor(R.id.tv_money,helper.itemView.getResources().getColor(R.color.color_EC5C69));
                break;
        }
        helper.setText(R.id.tv_time,moneyProfit.getCreate_time());
        // The default branch is written first, but Java takes it only when no case matches. Status
        // "1", "3" and "4" set a label and pass true to setGone to show it; any other code, "2"
        // included, passes false and hides the label.
        switch (moneyProfit.getStatus()){
            default:
                helper.setGone(R.id.tv_status,false);
                break;
            case "1":
                helper.setText(R.id.tv_status,"进行中");
                helper.setGone(R.id.tv_status,true);
                break;
                case "3":
                    helper.setText(R.id.tv_status,"交易关闭");
                    helper.setGone(R.id.tv_status,true);
                    break;
                    case "4":
                        helper.setText(R.id.tv_status,"交易异常");
                        helper.setGone(R.id.tv_status,true);
                        break;
        }
    }
}
