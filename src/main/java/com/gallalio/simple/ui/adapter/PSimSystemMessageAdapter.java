/*
 * Shows system messages as rows of item_system_message_psim, copying each message's title, content
 * and creation time straight into three text views without any formatting.
 */
package com.gallalio.simple.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimSystemMeaasge;

import java.util.List;

public class PSimSystemMessageAdapter extends BaseQuickAdapter<PSimSystemMeaasge,BaseViewHolder> {

    public PSimSystemMessageAdapter(List<PSimSystemMeaasge> data) {
        super(R.layout.item_system_message_psim,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PSimSystemMeaasge data) {
        // All three fields are set on every bind, so a recycled row never keeps a previous
        // message's text.
        holder.setText(R.id.tv_title,data.getTitle());
        holder.setText(R.id.tv_msg,data.getContent());
        holder.setText(R.id.tv_time,data.getCreate_time());
    }
}
