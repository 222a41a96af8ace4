/*
 * Binds PSimRedFormExpert items into item_red_form_expert_psim rows through BaseQuickAdapter,
 * which calls convert once per row with its holder. The avatar is center-cropped into the civ_ava
 * CircleImageView with a placeholder, then the nickname and the win rate are set.
 */
package com.gallalio.simple.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimRedFormExpert;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PSimRedFormExpertAdapter  extends BaseQuickAdapter<PSimRedFormExpert, BaseViewHolder> {
    public PSimRedFormExpertAdapter(@Nullable List<PSimRedFormExpert> data) {
        super(R.layout.item_red_form_expert_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder vh, PSimRedFormExpert item) {

        Glide.with(vh.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions()
                        .centerCrop().placeholder(R.mipmap.moren_psim))
                .load(item.getAvatar()).into((CircleImageView) vh.getView(R.id.civ_ava ));
        vh.setText(R.id.tv_name,item.getNick_name());
        // win_rate is a fraction scaled to a whole number and truncated by the int cast, e.g.
        // 0.678 becomes 67. No percent sign is added.
        vh.setText(R.id.tv_hot,(int)(item.getWin_rate()*100)+"");

    }

}
