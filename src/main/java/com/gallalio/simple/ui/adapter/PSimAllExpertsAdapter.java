/*
 * Binds expert rows with avatar, nickname, win rate, a follow button, and a divider under every
 * row but the last. Tapping the button sends a follow or unfollow request. Once the server accepts
 * it, the button is restyled and the new state is written back into the item so later binds and
 * taps agree. Tapping the avatar opens the expert's page for a logged-in visitor and ignores rapid
 * repeat taps.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimRedFormExpert;
import com.gallalio.simple.ui.act.PSimRedFormExpertActivity;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimUserInstance;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PSimAllExpertsAdapter extends BaseQuickAdapter<PSimRedFormExpert, BaseViewHolder> {
    public PSimAllExpertsAdapter(@Nullable List<PSimRedFormExpert> data) {
        super(R.layout.item_all_experts_adapter_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PSimRedFormExpert pSimRedFormExpert) {
        // The placeholder shows while the avatar URL loads.
        Glide.with(holder.itemView.getContext()).applyDefaultRequestOptions(new RequestOptions()
                .centerCrop().placeholder(R.mipmap.moren_psim)).load(pSimRedFormExpert.getAvatar()).into((CircleImageView) holder.getView(R.id.civ_ava));
        holder.setText(R.id.tv_nickname, pSimRedFormExpert.getNick_name());
        // The rate is multiplied by 100 and truncated, e.g. 0.756 shows as 75.
        holder.setText(R.id.tv_hot, (int)(pSimRedFormExpert.getWin_rate() * 100) + "");

            // Only "1" counts as followed. Any other value, including "0", shows the follow
            // prompt.
            switch (pSimRedFormExpert.getIs_attent()) {
                case "1":
                    holder.setBackgroundRes(R.id.rl_attend_color, R.drawable.shape_corner_blue_light_30_psim);
                    holder.setText(R.id.tv_attend_title, "已关注");
                    holder.setTextColor(R.id.tv_attend_title, mContext.getResources().getColor(R.color.color_text_one));
                    break;
                default:
                    holder.setBackgroundRes(R.id.rl_attend_color, R.drawable.shape_corner_blue_30_psim);
                    holder.setText(R.id.tv_attend_title, "+关注");
                    holder.setTextColor(R.id.tv_attend_title, mContext.getResources().getColor(R.color.color_first_bg));
                    break;
            }
        holder.getView(R.id.rl_attend_color).setOnClickListener(view -> {
            // The target state is the opposite of the current one. A value other than "0" or "1"
            // defaults to a follow request.
            String status = "1";
            switch (pSimRedFormExpert.getIs_attent()) {
                case "1":
                    status = "0";
                    break;
                case "0":
                    status = "1";
                    break;
            }
            // Copied into a final local because status is reassigned above and the callback below
            // must capture an unchanging value.
            String finalStatus = status;
            PsimHttpUtils.getInstance().attentAnchor(pSimRedFormExpert.getUid(), status, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Skips the update when the adapter no longer has a context.
                    if (mContext == null) {
                        return;
                    }
                    JSONObject jsonObject = PsimHttpUtils.getInstance().check(response);
                    // The button and item change only after check parses the response and
                    // swtichStatus accepts it. Otherwise both keep the old state.
                    if (PsimHttpUtils.getInstance().swtichStatus(jsonObject)) {
                        switch (finalStatus) {
                            case "1":
                                holder.setBackgroundRes(R.id.rl_attend_color, R.drawable.shape_corner_blue_light_30_psim);
                                holder.setText(R.id.tv_attend_title, "已关注");
                                holder.setTextColor(R.id.tv_attend_title, mContext.getResources().getColor(R.color.color_text_one));
                                break;
                            case "0":
                                holder.setBackgroundRes(R.id.rl_attend_color, R.drawable.shape_corner_blue_30_psim);
                                holder.setText(R.id.tv_attend_title, "+关注");
                                holder.setTextColor(R.id.tv_attend_title, mContext.getResources().getColor(R.color.color_first_bg));
                                break;
                        }
                        // Keeps the item in step so the next bind or tap starts from the new
                        // state.
                        pSimRedFormExpert.setIs_attent(finalStatus);
                    }
                }
            });
        });

        holder.getView(R.id.civ_ava).setOnClickListener(view -> {
            if (PsimUserInstance.getInstance().isFastClick()){
                return;
            }
            // Visitors who are not logged in get no navigation here. The expert's uid goes in the
            // "data" extra.
            if ( PsimUserInstance.getInstance().visitorIsLogin()){
                holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), PSimRedFormExpertActivity.class)
                        .putExtra("data", pSimRedFormExpert.getUid()));
            }
        });

        // setGone with true shows the view, so the divider is hidden only for the last row. For
        // example, position 4 of 5 items gives 4 + 1 == 5 == size.
        holder.setGone(R.id.rl_view, !((holder.getAdapterPosition() + 1) == mData.size()));
    }
}
