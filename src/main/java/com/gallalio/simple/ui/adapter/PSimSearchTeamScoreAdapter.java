/*
 * Binds league match entries to rows of item_search_league_match_psim, showing each entry's
 * Chinese name. The logo URL is loaded through Glide into a circular image, center-cropped, with a
 * default placeholder shown until it arrives or when it fails.
 */
package com.gallalio.simple.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimLeagueMatchBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PSimSearchTeamScoreAdapter extends BaseQuickAdapter<PSimLeagueMatchBean.DataBean, BaseViewHolder> {
    public PSimSearchTeamScoreAdapter(@Nullable List<PSimLeagueMatchBean.DataBean> data) {
        super(R.layout.item_search_league_match_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimLeagueMatchBean.DataBean item) {
        helper.setText(R.id.tv_name,item.getNameZh());
        // The cast requires iv_logo in this layout to be a CircleImageView, otherwise binding
        // throws ClassCastException.
        Glide.with(mContext)
                .applyDefaultRequestOptions(new RequestOptions().centerCrop().placeholder(R.mipmap.moren_psim))
                .load(item.getLogo()).into((CircleImageView) helper.getView(R.id.iv_logo));
    }
}
