/*
 * Keeps the messages in an adapter-owned list and maps them to positions offset by one for the
 * header row. add appends a message and addOlder prepends a page; both redraw everything, while
 * setLoading redraws only the header. Headers get view type -99 and messages their msgType, and
 * the holder factory builds a row for either type.
 */
package com.tx.im.modules.chat.layout.message;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tx.im.modules.chat.layout.message.holder.PsimMessageBaseHolder;
import com.tx.im.modules.message.PsimMessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the message list: position 0 is the header ("加载中" while older messages load),
 * then the messages oldest first, so message i is at position i + 1.
 */
public class PsimMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Differs from every message type code in PsimMessageInfo (0, 32, 48, 128, 256), so the
     * factory can tell the header apart.
     */
    private static final int HEADER = -99;
    private final List<PsimMessageInfo> data = new ArrayList<>();
    private PsimMessageLayout.OnItemClickListener listener;
    private boolean loading;

    public PsimMessageInfo getItem(int position) {
        // Example with two messages: positions 1 and 2 give data[0] and data[1]; 0 (the header)
        // and 3 give null.
        return position < 1 || position > data.size() ? null : data.get(position - 1);
    }

    /**
     * Returns the live list itself, so changes made through it are not notified to the view.
     */
    public List<PsimMessageInfo> getData() {
        return data;
    }

    public void setOnItemClickListener(PsimMessageLayout.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Only the header rebinds, and onBindViewHolder reads the new flag to size it.
        notifyItemChanged(0);
    }

    public void add(PsimMessageInfo info) {
        // PsimMessageInfo does not override equals, so this removes only this same object and
        // moves it to the end instead of showing it twice.
        data.remove(info);
        data.add(info);
        notifyDataSetChanged();
    }

    public void addOlder(List<PsimMessageInfo> older) {
        // Inserts the page in its own order before all existing messages, which all shift down by
        // older.size().
        data.addAll(0, older);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The header makes an empty list's count 1.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the last message throws here.
        return position == 0 ? HEADER : data.get(position - 1).getMsgType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return PsimMessageBaseHolder.Factory.getInstance(parent, this, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Height 0 hides the header while it keeps position 0, so message i stays at position
            // i + 1.
            params.height = loading ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            holder.itemView.setLayoutParams(params);
            return;
        }
        // Assumes the factory returns a PsimMessageBaseHolder for every message type.
        PsimMessageBaseHolder row = (PsimMessageBaseHolder) holder;
        row.setOnItemClickListener(listener);
        // Holders are reused across rows, so the listener and the row's message are set again on
        // every bind.
        row.layoutViews(position, getItem(position));
    }
}
