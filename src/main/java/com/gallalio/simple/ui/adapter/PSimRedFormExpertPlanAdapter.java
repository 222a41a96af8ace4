/*
 * Binds PSimRedFormPlans items, each carrying its expert, into item_red_form_expert_plan_list_psim
 * rows through BaseQuickAdapter's convert. A row shows the expert's avatar, name, title, winning
 * streak and win rate. It then shows the plan's title, relative publish time, unlock price and a
 * status badge, followed by a match line built from the first prediction. The last row hides its
 * divider view rl_view.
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
import com.gallalio.simple.model.entity.PSimRedFormPlans;
import com.gallalio.simple.util.PsimDateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PSimRedFormExpertPlanAdapter  extends BaseQuickAdapter<PSimRedFormPlans, BaseViewHolder> {
    public PSimRedFormExpertPlanAdapter(@Nullable List< PSimRedFormPlans> data) {
        super(R.layout.item_red_form_expert_plan_list_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder vh, PSimRedFormPlans item) {


        // getExpert() must be non-null, since every expert field below is read from it.
        Glide.with(vh.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions()
                        .centerCrop().placeholder(R.mipmap.moren_psim))
                .load(item.getExpert().getAvatar()).into((CircleImageView) vh.getView(R.id.civ_ava ));
        vh.setText(R.id.tv_name,item.getExpert().getNick_name());
        vh.setText(R.id.tv_name_title,item.getExpert().getTitle());
        // In this BaseViewHolder, setGone(id, true) makes the view visible and false makes it
        // gone. So the streak block shows only for a streak of 2 or more, and a streak of 1 hides
        // it.
        if(item.getExpert().getContinue_red()>1){
            vh.setGone(R.id.rl_continue_red,true);
        }else{
            vh.setGone(R.id.rl_continue_red,false);
        }
        // The streak text is set even while hidden; a streak of 3 gives "3" followed by the streak
        // label.
        vh.setText(R.id.tv_continue_red,item.getExpert().getContinue_red()+"连红");
        // The fraction is scaled and truncated to a whole percent, e.g. 0.456 shows "45%".
        vh.setText(R.id.tv_win_rate, (int)(item.getExpert().getWin_rate()*100)+"%");

        vh.setText(R.id.tv_title,item.getTitle());

        vh.setText(R.id.tv_publish_time, PsimFormatCurrentData.getTimeRange(item.getPublish_time()));
        vh.setText(R.id.tv_unlock_price,item.getUnlock_price()+"金币");
        // Statuses 1 and 0 each show rl_no with their own background and label. Statuses 2, 3, 4
        // and any other value hide it.
        switch (item.getPlan_status()){
            case 1:
                vh.getView(R.id.rl_no).setBackground(vh.itemView.getContext().getDrawable(R.drawable.shape_half_corner_blue_10_psim));
                vh.setGone(R.id.rl_no,true);
                vh.setText(R.id.tv_status,"进行中");
                break;
            case 0:
                vh.getView(R.id.rl_no).setBackground(vh.itemView.getContext().getDrawable(R.drawable.shape_text_five_psim));
                vh.setGone(R.id.rl_no,true);
                vh.setText(R.id.tv_status,"未开始");
                break;
            case 2:
            case 3:
            case 4:
            default:
                vh.setGone(R.id.rl_no,false);
                break;

        }
        // With no predictions, tv_time and tv_content_title are cleared, so a recycled row keeps
        // no old text. Only the first prediction is ever shown.
        if(item.getPredictions()==null||item.getPredictions().size()==0){
            vh.setText(R.id.tv_time, "");
            vh.setText(R.id.tv_content_title, "");
        }else{
            vh.setText(R.id.tv_time, PsimDateUtil.allTimeToString2(item.getPredictions().get(0).getMatch_timestamp()));
            // Sport ids 2 and 1 give their bracketed tag followed by "league:homeVSaway" from the
            // first prediction. Other ids do not set tv_content_title here.
            switch (item.getSport_id()){
                case 2:
                    vh.setText(R.id.tv_content_title,"[篮球]"+
                            item.getPredictions().get(0).getEvent_short_name_zh()+":"+item.getPredictions().get(0).getHome_short_name_zh()+"VS"+
                            item.getPredictions().get(0).getAway_short_name_zh());
                    break;
                case 1:
                    vh.setText(R.id.tv_content_title,"[足球]"+
                            item.getPredictions().get(0).getEvent_short_name_zh()+":"+item.getPredictions().get(0).getHome_short_name_zh()+"VS"+
                            item.getPredictions().get(0).getAway_short_name_zh());
                    break;
                default:

                    break;
            }


        }

        // mData is the adapter's item list, and the row whose position plus one equals its size is
        // the last. With 5 items, only position 4 hides rl_view.
        vh.setGone(R.id.rl_view,(vh.getAdapterPosition()+1 == mData.size())?false:true);
    }


}
