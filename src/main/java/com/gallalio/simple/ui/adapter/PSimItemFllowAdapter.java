/*
 * Fills each cell from a PSimAttentUser: the avatar is loaded centre-cropped into the round image
 * view, with the default avatar as placeholder, and the nickname is set as text.
 */
package com.gallalio.simple.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimAttentUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Followed anchors on air, in a horizontal row: avatar and nickname.
 */
public class PSimItemFllowAdapter extends BaseQuickAdapter<PSimAttentUser, BaseViewHolder> {

    public PSimItemFllowAdapter(@Nullable ArrayList<PSimAttentUser> data) {
        super(R.layout.item_fllow_living_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimAttentUser item) {
        // Glide is tied to the cell's own context, so the adapter keeps no context.
        Glide.with(helper.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions().centerCrop().placeholder(R.mipmap.moren_psim))
                .load(item.getAvatar()).into((CircleImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getNick_name());
    }
}
