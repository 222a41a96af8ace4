/*
 * Base view holder for chat message rows, plus a factory that maps an adapter view type to an
 * inflated holder. Each holder keeps the row view as contentView, the adapter cast to
 * PsimMessageListAdapter, an optional item-click listener and the shared layout properties.
 * Subclasses draw one message in layoutViews.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.PsimUIKit;
import com.tx.im.modules.chat.layout.message.PsimMessageLayout;
import com.tx.im.modules.chat.layout.message.PsimMessageLayoutUI;
import com.tx.im.modules.chat.layout.message.PsimMessageListAdapter;
import com.tx.im.modules.message.PsimMessageInfo;

public abstract class PsimMessageBaseHolder extends RecyclerView.ViewHolder {

    protected PsimMessageLayout.OnItemClickListener itemClickListener;
    protected View contentView;
    public PsimMessageListAdapter mAdapter;
    /**
     * Every holder reads the same properties singleton, so a style change applies to all rows on
     * their next bind.
     */
    public PsimMessageLayoutUI.Properties properties = PsimMessageLayoutUI.Properties.getInstance();

    public PsimMessageBaseHolder(View itemView) {
        super(itemView);
        contentView = itemView;
    }

    /**
     * The cast is unchecked: any adapter that is not a PsimMessageListAdapter throws
     * ClassCastException here.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.mAdapter = (PsimMessageListAdapter) adapter;
    }


    public abstract void layoutViews(int position, PsimMessageInfo msg);

    public void setOnItemClickListener(PsimMessageLayout.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public static class Factory {
        public static RecyclerView.ViewHolder getInstance(ViewGroup parent, RecyclerView.Adapter adapter, int viewType) {
            PsimMessageBaseHolder holder = null;
            // Inflates with the application context rather than the parent's context.
            LayoutInflater layoutInflater = LayoutInflater.from(PsimUIKit.getAppContext());

            // header
            if (viewType == -99) {
                View view = layoutInflater.inflate(R.layout.message_adapter_content_header_psim, parent, false);
                return new PsimMessageHeaderHolder(view);
            }
            // tips
            if (viewType >= PsimMessageInfo.MSG_TYPE_TIPS) {
                View view = layoutInflater.inflate(R.layout.message_adapter_item_empty_psim, parent, false);
                holder = new PsimMessageTipsHolder(view);
            }
            View view = layoutInflater.inflate(R.layout.message_adapter_item_content_psim, parent, false);
            switch (viewType) {
                case PsimMessageInfo.MSG_TYPE_TEXT:
                    holder = new PsimMessageTextHolder(view);
                    break;
                case PsimMessageInfo.MSG_TYPE_AUDIO:
                    holder = new MessageAudioHolder(view);
                    break;
                case PsimMessageInfo.MSG_TYPE_IMAGE:
                // Type 112 uses the image holder, the same as MSG_TYPE_IMAGE.
                case 112:
                    holder = new PsimMessageImageHolder(view);
                    break;
                case PsimMessageInfo.MSG_TYPE_CUSTOM:
                    holder = new PsimMessageCustomHolder(view);
                    break;
                default:
                    break;
            }
            // A type below the tips range that matches no case leaves holder null, and null is
            // returned.
            if (holder != null) {
                holder.setAdapter(adapter);
            }
            return holder;
        }
    }
}
