/*
 * Lists sent red-packet records with the packet type, anchor nickname, creation time and amount.
 * Unlike the draw and return lists, both categories share one layout, so only the title text
 * depends on the category.
 */
package com.gallalio.simple.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimSendHistory;

import java.util.List;

public class PSimRedpSendRecordAdapter extends BaseQuickAdapter<PSimSendHistory, BaseViewHolder> {

    public PSimRedpSendRecordAdapter(@Nullable List<PSimSendHistory> data) {
        super(R.layout.item_redp_send_record_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimSendHistory item) {
        String name = "发红包:";
        switch (item.getCategory()){
            case "gift":
                name += "礼物红包";
                break;
            case "gold":
                name += "金币红包";
                break;
        }
        helper.setText(R.id.tv_name, name);
        helper.setText(R.id.tv_anchor, "主播:" + item.getNickName());
        helper.setText(R.id.tv_time,item.getCreateTime());
        // The amount carries a minus sign for every record, whatever its category.
        helper.setText(R.id.tv_coin,"-" + item.getAmount());
    }
}
