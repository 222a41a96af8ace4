/*
 * Binds each expert plan row: avatar, name, title, win streak badge, win rate, plan title, publish
 * time, unlock price, status badge and a match line from the first prediction. Each bind reads
 * only its own item, except the divider, which compares the row's position with the list size.
 */
package com.gallalio.simple.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.common.tools.PsimFormatCurrentData;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimGetExpertPlan;
import com.gallalio.simple.util.PsimDateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PSimRSchemeExpertPlanAdapter extends BaseQuickAdapter<PSimGetExpertPlan, BaseViewHolder> {
    public PSimRSchemeExpertPlanAdapter(@Nullable List<PSimGetExpertPlan> data) {
        super(R.layout.item_red_form_scheme_expert_plan_list_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PSimGetExpertPlan data) {
        // getExpert() is dereferenced without a check here and below, so every item must carry a
        // non-null expert.
        Glide.with( holder.itemView.getContext())
                .applyDefaultRequestOptions(  new RequestOptions()
                        .centerCrop().placeholder(R.mipmap.moren_psim))
                .load(data.getExpert().getAvatar())
                .into((CircleImageView)holder.getView(R.id.civ_ava));

        holder.setText(R.id.tv_name, data.getExpert().getNick_name());

        holder.setText(R.id.tv_name_title, data.getExpert().getTitle());

        // The flag passed to setGone means visible. The streak badge shows only from 2 wins in a
        // row upward, so a streak of 1 hides it.
        if (data.getExpert().getContinue_red()>1){
            holder.setGone(R.id.rl_continue_red,true);
        }else {
            holder.setGone(R.id.rl_continue_red,false);
        }
        holder.setText(R.id.tv_continue_red, data.getExpert().getContinue_red() + "连红");

        // The win rate is a fraction scaled to a percent and truncated. For example, 0.675 becomes
        // 67.5, then 67, shown as "67%".
        holder.setText(R.id.tv_win_rate, (int) (data.getExpert().getWin_rate() * 100) + "%");

        holder.setText(R.id.tv_title, data.getTitle());

        holder.setText(R.id.tv_publish_time, PsimFormatCurrentData.getTimeRange(data.getPublish_time()));
        holder.setText(R.id.tv_unlock_price, data.getUnlock_price() + "金币");


        // Statuses "0" and "1" show the badge with an orange or blue background and their label.
        // Every other value hides it, and a null status throws NullPointerException.
        switch (data.getPlan_status()){
            case "0":
                holder.getView(R.id.rl_no).setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_half_corner_orange_10_psim));
                holder.setGone(R.id.rl_no,true);
                holder.setText(R.id.tv_status,"未开始");
                break;
            case "1":
                holder.getView(R.id.rl_no).setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_half_corner_blue_10_psim));
                holder.setGone(R.id.rl_no,true);
                holder.setText(R.id.tv_status,"进行中");
                break;
            default:
                holder.setGone(R.id.rl_no,false);
                break;
        }

        // Only the first prediction feeds the time and the title line. Without one both are cleared.
        if (data.getPredictions() == null || data.getPredictions().size() == 0) {
            holder.setText(R.id.tv_time, "");
            holder.setText(R.id.tv_content_title, "");
        } else {
            holder.setText(R.id.tv_time, PsimDateUtil.allTimeToString2(data.getPredictions().get(0).getMatch_timestamp()));
            // Sport 1 and 2 get their prefix before the event and team names. Any other sport id
            // leaves the title line as the previous bind set it.
            switch (data.getSport_id()){
                case 1:
                //足球
                    holder.setText(R.id.tv_content_title, "[足球]" + data.getPredictions().get(0).getEvent_short_name_zh() + ":" + data.getPredictions().get(0).getHome_short_name_zh() + "VS" + data.getPredictions().get(0).getAway_short_name_zh());

                    break;
                case 2:
                    //篮球
                    holder.setText(R.id.tv_content_title, "[篮球]" + data.getPredictions().get(0).getEvent_short_name_zh() + ":" + data.getPredictions().get(0).getHome_short_name_zh() + "VS" + data.getPredictions().get(0).getAway_short_name_zh());

                    break;
                }
        }


        // The divider shows on every row but the last. With 5 items, position 4 gives 4 + 1 = 5,
        // equal to the size, so it is hidden.
        holder.setGone(R.id.rl_view,holder.getAdapterPosition()+1!=mData.size());

    }
}
