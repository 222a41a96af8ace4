/*
 * Shows a list of red packets, each with the sender's nickname and a per-row countdown to its
 * expiry. Every bind starts a CountDownTimer on the holder, and the timer also goes into
 * countDownMap so cancelAllTimers can stop them all. When a countdown ends, or a packet has
 * already expired at bind time, OnFinishListener is called. That listener is called without a null
 * check, so it must be set before rows are bound.
 */
package com.gallalio.simple.ui.adapter;

import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimRedPacketMsg;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimTimeTools;

import java.util.List;

public class PSimMyRedpacketAdapter extends RecyclerView.Adapter<PSimMyRedpacketAdapter.ViewHolder> {
    private List<PSimRedPacketMsg> mDatas;

    private OnItemListener onItemListener;

    public OnFinishListener onFinishListener;
    /**
     * Keyed by the hash code of a holder's tv_time, so rebinding the same holder replaces its
     * entry with the newer timer.
     */
    private SparseArray<CountDownTimer> countDownMap;

    /**
     * Cancels every timer still in the map, which lets the owner stop ticking when the list goes
     * away. Entries are left in the map.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownMap.size());
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer countDownTimer = countDownMap.get(countDownMap.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public TextView tv_time;
        /**
         * The timer currently writing to this holder's tv_time; bind reads it to cancel the
         * earlier countdown.
         */
        public CountDownTimer countDownTimer;

        public ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_time = view.findViewById(R.id.tv_time);
            //将创建的View注册点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position indexes mDatas, so the list must match what is
                    // displayed.
                    if (onItemListener != null)
                        onItemListener.onClick(v, getLayoutPosition(), mDatas.get(getLayoutPosition()));
                }
            });
        }
    }

    public PSimMyRedpacketAdapter(List<PSimRedPacketMsg> datas) {
        this.mDatas = datas;
        countDownMap = new SparseArray<>();
    }

    @Override
    public int getItemCount() {
        return (mDatas == null || mDatas.isEmpty()) ? 0 : mDatas.size();
    }


    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PSimRedPacketMsg data = mDatas.get(position);

        holder.tv_title.setText(data.getSender().getNick_name());

        // Creation stamp plus duration minus now gives the remaining seconds, and multiplying by
        // 1000 turns it into milliseconds. For example, created at 1000, lasting 60 and now at
        // 1030 leaves 30 seconds, which gives 30000 ms.
        long millisInFuture = (data.getCreate_time_stamp() + data.getDuration_seconds() - PsimDateUtil.getNowTimeTenByte()) * 1000L;
        Log.e("TAG", "data.getSender().getNick_name()->" + millisInFuture);
        // A recycled holder may still run the timer of its previous row. Cancelling it first keeps
        // that timer from writing into this row's tv_time, and clearing the text drops its last
        // countdown.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.tv_time.setText("");
        }
        // A zero or negative result means the packet has expired, so onFinish fires at once during
        // bind and no timer is started.
        if (millisInFuture > 0) {
            holder.countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e("TAG", data.getSender().getNick_name() + " :  " + millisUntilFinished);
                    // Ticks arrive about once per second, and the remaining milliseconds are cut
                    // to whole seconds for display, so 29500 shows as 29.
                    holder.tv_time.setText(PsimTimeTools.getMinSecond(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    onFinishListener.onFinish();
                }
            }.start();
            countDownMap.put(holder.tv_time.hashCode(), holder.countDownTimer);
        } else
            onFinishListener.onFinish();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_redpacket_list_psim, parent, false);
        return new ViewHolder(view);
    }

    public interface OnItemListener {
        void onClick(View view, int position, PSimRedPacketMsg data);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
