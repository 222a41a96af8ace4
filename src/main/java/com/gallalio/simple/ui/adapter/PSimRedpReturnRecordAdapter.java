/*
 * Lists returned red-packet records using the same category split as the draw record list: gift
 * rows show the icon and count, and gold rows show a coin total. The anchor line is prefixed with
 * "主播:", and the time is shown as the record gives it.
 */
package com.gallalio.simple.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimReturnHistory;

import java.util.List;

public class PSimRedpReturnRecordAdapter extends BaseQuickAdapter<PSimReturnHistory, BaseViewHolder> {

    public PSimRedpReturnRecordAdapter(@Nullable List<PSimReturnHistory> data) {
        super(R.layout.item_redp_return_record_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimReturnHistory item) {

        String name = "发红包:";
        // Other categories leave name as the bare prefix and keep the recycled row's views as they
        // were.
        switch (item.getCategory()){
            case "gift":
                name += "礼物红包";
                helper.setGone(R.id.ll_tv, false);
                helper.setGone(R.id.ll_image, true);
                Glide.with(helper.itemView.getContext()).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_image));
                helper.setText(R.id.tv_num,"x" + item.getAmount());
                break;
            case "gold":
                name += "金币红包";
                helper.setGone(R.id.ll_tv, true);
                helper.setGone(R.id.ll_image, false);

                // The coin text is the per-packet gold amount times the count; for example, gold
                // amount 10 and amount 3 show "30". The empty string turns the product into text
                // with no sign.
                helper.setText(R.id.tv_coin,"" + item.getGoldAmount() * item.getAmount());
                break;
        }
        helper.setText(R.id.tv_name, name);
        helper.setText(R.id.tv_anchor, "主播:" + item.getNickName());
        helper.setText(R.id.tv_time,item.getCreateTime());

    }
}
