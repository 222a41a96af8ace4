/*
 * Lists red-packet draw records and picks what each row shows from the record's category. For
 * "gift" the icon and a count appear in ll_image while ll_tv is hidden; for "gold" the coin amount
 * appears in ll_tv while ll_image is hidden.
 */
package com.gallalio.simple.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimDrawHistory;

import java.util.List;

public class PSimRedpDrawRecordAdapter extends BaseQuickAdapter<PSimDrawHistory, BaseViewHolder> {

    public PSimRedpDrawRecordAdapter(@Nullable List<PSimDrawHistory> data) {
        super(R.layout.item_redp_draw_record_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimDrawHistory item) {

        String name = "发红包:";
        // Any other category matches no case, so name stays the bare prefix, and a recycled row
        // keeps its earlier visibility and values. A null category throws NullPointerException.
        switch (item.getCategory()){
            case "gift":
                name += "礼物红包";
                // setGone(id, false) hides a view and setGone(id, true) shows it. Each branch sets
                // both containers, otherwise a recycled row could show both.
                helper.setGone(R.id.ll_tv, false);
                helper.setGone(R.id.ll_image, true);
                Glide.with(helper.itemView.getContext()).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_image));
                helper.setText(R.id.tv_num,"x" + item.getAmount());
                break;
            case "gold":
                name += "金币红包";
                helper.setGone(R.id.ll_tv, true);
                helper.setGone(R.id.ll_image, false);

                helper.setText(R.id.tv_coin,"+" + item.getGoldAmount());
                break;
        }
        helper.setText(R.id.tv_name,name);
        helper.setText(R.id.tv_anchor,item.getSenderFromText());
        helper.setText(R.id.tv_time,item.getCreateTime());

    }
}
