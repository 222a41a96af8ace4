/*
 * Shows recommended anchors with an avatar, a nickname and a status marker. The marker is gray
 * when the anchor's live entry is a recording, an animated red circle when it is live, and absent
 * when there is no live entry. The avatar loads through Glide into a circular view with a
 * placeholder.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PsimRecommendAnchorAdapter extends BaseQuickAdapter<PSimUserRegist,BaseViewHolder> {

   /**
    * Context passed in by the caller and used for Glide instead of the adapter's own mContext.
    */
   Context context;

    public PsimRecommendAnchorAdapter(Context context, @Nullable List<PSimUserRegist> data) {
        super(R.layout.recommend_live_item_psim, data);
        this.context=context;

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimUserRegist item) {
        if(item.getLive()!=null){
         if(item.getLive().isRecord()) // 录播
            helper.setImageResource(R.id.state_iv,R.mipmap.ic_state_gray);
         else // 直播
             helper.setImageResource(R.id.state_iv,R.drawable.gif_circle_red);
        }else {
            // Resource id 0 clears the image, so a recycled row does not keep a previous anchor's
            // marker.
            helper.setImageResource(R.id.state_iv,0);
        }
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions().centerCrop().placeholder(R.mipmap.moren_psim))
                .load(item.getAvatar())
                .into((CircleImageView)helper.getView(R.id.head_iv));
        helper.setText(R.id.tv_name,item.getNick_name());
    }
}
