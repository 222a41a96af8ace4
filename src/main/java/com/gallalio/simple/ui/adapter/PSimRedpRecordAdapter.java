/*
 * Lists received red-packet records with the sender's nickname and, depending on the category,
 * either a gift icon or a coin amount with a coin image. The base adapter inflates every row from
 * item_redp_record_psim, and convert fills it from one PSimRedPacketRecord.
 */
package com.gallalio.simple.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimRedPacketRecord;

import java.util.List;

public class PSimRedpRecordAdapter extends BaseQuickAdapter<PSimRedPacketRecord, BaseViewHolder> {

    public PSimRedpRecordAdapter(@Nullable List<PSimRedPacketRecord> data) {
        super(R.layout.item_redp_record_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimRedPacketRecord item) {
        helper.setText(R.id.tv_nickname,item.getNick_name());

        // Only "gift" and "gold" bind the thumbnail. "gift" clears tv_gold_amount; for other
        // categories both views keep their previous content.
        switch (item.getCategory()){
            case "gift":
                helper.setText(R.id.tv_gold_amount, "");
                Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_thumb));
                break;
            case "gold":
                helper.setText(R.id.tv_gold_amount,item.getGold_amount()+"金币");
                // The gold thumbnail is a bundled coin image. Loading it through Glide too means
                // this request replaces any gift icon load still pending on the recycled
                // ImageView.
                Glide.with(mContext).load(R.mipmap.ic_coin_psim).into((ImageView) helper.getView(R.id.iv_thumb));
                break;
        }
    }
}
