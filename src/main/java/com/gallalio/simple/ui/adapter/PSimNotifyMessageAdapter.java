/*
 * Shows notification rows: the user's nickname plus a phrase chosen by category, and the creation
 * time as given.
 */
package com.gallalio.simple.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimNotifyMsg;

import java.util.List;

public class PSimNotifyMessageAdapter extends BaseQuickAdapter<PSimNotifyMsg, BaseViewHolder> {


    public PSimNotifyMessageAdapter(List<PSimNotifyMsg> data) {
        super(R.layout.item_notify_message_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimNotifyMsg item) {
        String text = item.getUser().getNick_name();
        // 1 means liked your post, 2 commented on your post, and 3 liked your comment. Any other
        // category shows only the nickname.
        if (item.getCategory() == 1) {
            text = text + "点赞了你的动态";
        } else if (item.getCategory() == 2) {
            text = text + "评论你的动态";
        } else if (item.getCategory() == 3) {
            text = text + "点赞了你的评论";
        }
        helper.setText(R.id.tv_msg, text);
        // create_time is shown unformatted.
        helper.setText(R.id.tv_time, item.getCreate_time());
    }
}
