/*
 * Binds each gift item inside a gift red-packet row to a thumbnail loaded by Glide from its icon
 * and an "X" count label.
 */
package com.gallalio.simple.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimRedpacketList;

import java.util.List;

public class PSimRedpGiftItemAdapter extends BaseQuickAdapter<PSimRedpacketList.GiftBean.ItemsBean, BaseViewHolder> {


    public PSimRedpGiftItemAdapter(@Nullable List<PSimRedpacketList.GiftBean.ItemsBean> data) {
        super(R.layout.item_redp_gift_item_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimRedpacketList.GiftBean.ItemsBean item) {
        // Glide loads the icon asynchronously and replaces any earlier request on the same
        // ImageView, so a recycled cell does not end up with a previous item's icon.
        Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_thumb));

        helper.setText(R.id.tv_amount,"X" + item.getItem_count());

    }
}
