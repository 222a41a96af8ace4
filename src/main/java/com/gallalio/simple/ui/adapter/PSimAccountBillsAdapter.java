/*
 * Binds coin transaction rows: content text, a signed coin amount, time, and a consume-type name
 * looked up in the list passed to the constructor.
 */
package com.gallalio.simple.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimProfit;
import com.gallalio.simple.model.entity.PSimProfitConsumeType;

import java.util.ArrayList;
import java.util.List;

public class PSimAccountBillsAdapter extends BaseQuickAdapter<PSimProfit, BaseViewHolder> {

    /**
     * Lookup table from consume-type id to display name. It must be non-null since every bind
     * iterates it.
     */
    ArrayList<PSimProfitConsumeType> consumeTypes;

    public PSimAccountBillsAdapter(@Nullable List<PSimProfit> data, ArrayList<PSimProfitConsumeType> consumeTypes) {
        super(R.layout.adapter_account_bills_psim, data);
        this.consumeTypes = consumeTypes;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimProfit item) {

        // Empty content leaves tv_content with whatever the layout or a previous binding put
        // there.
        if (!TextUtils.isEmpty(item.getContent())){
            helper.setText(R.id.tv_content, item.getContent());
        }
        // "0" prefixes a minus and "1" a plus, e.g. 50 coins of type "0" show as "-50金币". Other
        // types leave the amount unset.
        switch (item.getType()) {
            case "0":
                helper.setText(R.id.tv_money, "-" +item.getCoin_count() +  "金币");
                helper.setTextColor(R.id.tv_money, helper.itemView.getResources().getColor(R.color.color_text_two));
                break;

            case "1":
                helper.setText(R.id.tv_money, "+" + item.getCoin_count() + "金币");
                helper.setTextColor(R.id.tv_money, helper.itemView.getResources().getColor(R.color.color_text_two));
                break;
        }

        helper.setText(R.id.tv_time, item.getCreate_time());

        // The scan has no break, so if several types share an id the last one's name wins. No
        // match leaves tv_type unchanged.
        for (PSimProfitConsumeType type : consumeTypes){
            if (TextUtils.equals(item.getConsume_type(),type.getId())){
                helper.setText(R.id.tv_type, type.getName());
            }
        }

    }
}
