/*
 * For each short video, loads the cover centre-cropped with a placeholder while it loads, then
 * sets the title and the author line on the cell.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimShortVideo;

import java.util.ArrayList;

/**
 * Short videos in a grid: cover, title and author.
 */
public class PSimHomeShortVideoAdapter extends BaseQuickAdapter<PSimShortVideo, BaseViewHolder> {
    /**
     * Context used for the Glide loads in convert.
     */
    Context context;

    public PSimHomeShortVideoAdapter(Context context, ArrayList<PSimShortVideo> data) {
        super(R.layout.item_home_short_video_psim, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimShortVideo item) {
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions().centerCrop().placeholder(R.mipmap.zhanwei_psim))
                .load(item.getThumb_url()).into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, item.getTitle());
        // A null author shows an empty name; otherwise the line is @ followed by the nickname.
        helper.setText(R.id.tv_name, item.getAuthor() == null ? "" : "@" + item.getAuthor().getNick_name());
    }
}
