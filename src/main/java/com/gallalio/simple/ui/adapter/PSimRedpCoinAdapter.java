/*
 * Shows the gold red-packet options, each row with its coin amount, item count, price and claim
 * count, and highlights one selected row. selectPos is the only state. setSelectPos changes it and
 * rebinds every row, and convert compares it with each row's adapter position.
 */
package com.gallalio.simple.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimRedpacketList;

import java.util.List;

public class PSimRedpCoinAdapter extends BaseQuickAdapter<PSimRedpacketList.GoldBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectPos = 0; // 选中位置

    public PSimRedpCoinAdapter(@Nullable List<PSimRedpacketList.GoldBean> data) {
        super(R.layout.item_redp_coin_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimRedpacketList.GoldBean item) {
        helper.setText(R.id.tv_name,item.getGold_amount()+"金币");
        helper.setText(R.id.tv_num,"X"+item.getItem_count());
        helper.setText(R.id.tv_amount,item.getAmount());
        helper.setText(R.id.tv_people,item.getItem_count()+"人可领取");

        if (selectPos == helper.getAdapterPosition()){
            helper.itemView.setBackgroundResource(R.mipmap.bg_item_redp_gift_red_psim);
        }else {
            helper.itemView.setBackgroundResource(R.drawable.shape_corner_gray4_psim);
        }
    }

    public int getSelectPos() {
        return selectPos;
    }

    /**
     * Setting the same position returns early and skips a full rebind. A new value triggers
     * notifyDataSetChanged, so the old row loses the red background and the new row gains it.
     */
    public void setSelectPos(int selectPos) {
        if (selectPos == this.selectPos){
            return;
        }
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }
}
