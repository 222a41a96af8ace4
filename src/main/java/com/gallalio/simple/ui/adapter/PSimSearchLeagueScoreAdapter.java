/*
 * Shows league search results as a name and a round logo. Glide loads the logo center-cropped,
 * with a default image shown until it arrives.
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

public class PSimSearchLeagueScoreAdapter extends BaseQuickAdapter<PSimLeagueMatchBean.DataBean, BaseViewHolder> {

    public PSimSearchLeagueScoreAdapter(@Nullable List<PSimLeagueMatchBean.DataBean> data) {
        super(R.layout.item_search_league_match_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimLeagueMatchBean.DataBean item) {
        helper.setText(R.id.tv_name,item.getNameZh());
        // applyDefaultRequestOptions sets these options on the RequestManager returned for
        // mContext. They become the defaults for later loads through that manager, not only for
        // this logo.
        Glide.with(mContext)
                .applyDefaultRequestOptions(new RequestOptions().centerCrop().placeholder(R.mipmap.moren_psim))
                .load(item.getLogo()).into((CircleImageView) helper.getView(R.id.iv_logo));
    }
}
