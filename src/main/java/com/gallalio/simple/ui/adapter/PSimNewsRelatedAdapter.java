/*
 * Shows related news items, each with a thumbnail, a title and a publish date. The date is turned
 * from a seconds stamp into milliseconds before it is formatted.
 */
package com.gallalio.simple.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimNews;
import com.gallalio.simple.util.PsimDateUtil;

import java.util.List;

public class PSimNewsRelatedAdapter extends BaseQuickAdapter<PSimNews, BaseViewHolder> {

    public PSimNewsRelatedAdapter(@Nullable List<PSimNews> data) {
        super(R.layout.item_news_related_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimNews item) {
        // If the thumbnail URL fails to load, the light holder image is shown instead.
        Glide.with(mContext).load(item.getLitpic())
                .apply(new RequestOptions()
                        .error(mContext.getResources().getDrawable(R.mipmap.bga_pp_ic_holder_light)))
                .into((ImageView) helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_title, item.getTitle());
        // pubdate is a string of seconds, so "1700" becomes 1700000 ms. A missing or non-numeric
        // value makes Long.parseLong throw.
        long unix_pubdate = Long.parseLong(item.getPubdate()) * 1000;
        helper.setText(R.id.tv_time, PsimDateUtil.ms2Date(unix_pubdate));
    }
}
