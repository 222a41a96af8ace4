/*
 * Binds balance history rows, each showing a signed, coloured amount, its time and its description
 * text.
 */
package com.gallalio.simple.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.MoneyProfit;

import java.util.List;

public class BalanceAdapter extends BaseQuickAdapter<MoneyProfit, BaseViewHolder> {
    public BalanceAdapter(@Nullable List<MoneyProfit> data) {
        super(R.layout.item_balance, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MoneyProfit item) {
        // Type "0" is shown with a minus sign in black and "1" with a plus sign in the highlight
        // colour. Any other type leaves the amount view as it was.
        switch (item.getType()) {
            case "0":
                helper.setText(R.id.tv_money, "-" + item.getAmount());
                helper.setTextColor(R.id.tv_money, helper.itemView.getResources().getColor(R.color.black));
                break;

            case "1":
                helper.setText(R.id.tv_money, "+" + item.getAmount());
                helper.setTextColor(R.id.tv_money, helper.itemView.getResources().getColor(R.color.color_EC5C69));
                break;
        }

        helper.setText(R.id.tv_time, item.getCreate_time());
        helper.setText(R.id.tv_type, item.getContent());
    }
}
