/*
 * Binds each PSimAttentUser to a row and keeps the follow button in step with the user's is_attent
 * flag. A click sends the opposite of the bound state through follow. Only a response whose status
 * is 0 changes the flag; the whole list is then rebound, which also rebuilds each click listener
 * with the new state. Any other status shows the server's msg in a toast.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimAttentUser;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * The fans list: avatar, nickname and fans count, and a button that follows a fan back or unfollows
 * (PsimHttpUtils.attentAnchor, tag "attentAnchorNotify"). 关注管理 shows it too, with 关注 for a
 * row not followed.
 */
public class PSimAttendUserAdatper extends RecyclerView.Adapter<PSimAttendUserAdatper.Holder> {

    private final List<PSimAttentUser> list;
    private final Context context;
    /**
     * Text for rows that are not followed; set it before the rows are bound.
     */
    private String unfollowedLabel = "回关";

    /**
     * The list is kept as given, so changes the caller makes to it show after a notify call.
     */
    public PSimAttendUserAdatper(List<PSimAttentUser> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setUnfollowedLabel(String unfollowedLabel) {
        this.unfollowedLabel = unfollowedLabel;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_attend_user_psim, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PSimAttentUser user = list.get(position);
        holder.name.setText(user.getNick_name());
        // A null fans count shows as 0.
        holder.count.setText("粉丝 " + (user.getFans_count() == null ? "0" : user.getFans_count()));
        Glide.with(context).load(user.getAvatar()).placeholder(R.mipmap.moren_psim).into(holder.avatar);
        // Only "1" counts as followed; any other value, or null, shows unfollowedLabel.
        boolean following = "1".equals(user.getIs_attent());
        holder.follow.setText(following ? "已关注" : unfollowedLabel);
        // The listener captures following at bind time; the rebind in follow refreshes it after a
        // change.
        holder.follow.setOnClickListener(v -> follow(user, !following));
    }

    private void follow(PSimAttentUser user, boolean follow) {
        // "1" follows and "0" unfollows.
        PsimHttpUtils.getInstance().attentAnchor(user.getId(), follow ? "1" : "0", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = PsimHttpUtils.getInstance().check(response);
                // When check gives null, nothing changes and no toast is shown here.
                if (object == null) return;
                if ("0".equals(object.getString("status"))) {
                    user.setIs_attent(follow ? "1" : "0");
                    notifyDataSetChanged();
                } else {
                    PsimToastUtils.showT(object.getString("msg"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView count;
        final TextView follow;

        Holder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_fan_avatar);
            name = itemView.findViewById(R.id.tv_fan_name);
            count = itemView.findViewById(R.id.tv_fan_count);
            follow = itemView.findViewById(R.id.tv_fan_follow);
        }
    }
}
