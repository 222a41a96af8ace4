/*
 * All set-up runs in initView, called from PSimRoomDialog.onCreateView. It shows the coin balance
 * from the cached user info, builds a four-column grid adapter over an empty list, and requests
 * the gift list, whose reply replaces the adapter's data. The selected field is the one piece of
 * shared state: item clicks set it, convert reads it to paint the highlight, and the send button
 * reads it to pick the gift.
 */
package com.gallalio.simple.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimGift;
import com.gallalio.simple.ui.act.PSimRoomActivity;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift panel of a room: the gifts (getGiftList) with their price in coins and the user's
 * coins; the chosen gift is sent to the room's anchor by PSimRoomActivity.sendGift.
 */
public class PSimGiftDialog extends PSimRoomDialog {

    /**
     * -1 means nothing is chosen; the send button refuses until a tap sets it to an adapter
     * position.
     */
    private int selected = -1;
    private BaseQuickAdapter<PSimGift, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gift_psim;
    }

    @Override
    protected void initView() {
        ((TextView) find(R.id.tv_gold)).setText("金币：" + PsimUserInstance.getInstance().getUserinfo().getGold());
        adapter = new BaseQuickAdapter<PSimGift, BaseViewHolder>(R.layout.item_gift_psim, new ArrayList<>()) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, PSimGift item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_price, item.getPrice() + "金币");
                Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_icon));
                // Background 0 clears the highlight, because a recycled holder may still carry it
                // from an item that was selected earlier.
                helper.itemView.setBackgroundResource(helper.getAdapterPosition() == selected ? R.drawable.shape_corner_gray4_psim : 0);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            selected = position;
            // A full refresh, so the previously highlighted cell is redrawn without its background
            // as well.
            adapter.notifyDataSetChanged();
        });
        RecyclerView rv = find(R.id.rv_gift);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv.setAdapter(adapter);
        find(R.id.tv_send_gift).setOnClickListener(v -> {
            // Once a gift is chosen, sending only works when the host is a PSimRoomActivity; under
            // any other host the tap does nothing.
            if (selected < 0) {
                PsimToastUtils.showT("请选择礼物");
            } else if (getActivity() instanceof PSimRoomActivity) {
                ((PSimRoomActivity) getActivity()).sendGift(adapter.getItem(selected), 1);
            }
        });
        PsimHttpUtils.getInstance().getGiftList(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                PSimBaseResponse<List<PSimGift>> res = new Gson().fromJson(response.body(),
                        new TypeToken<PSimBaseResponse<List<PSimGift>>>() {
                        }.getType());
                // A null or unsuccessful response leaves the grid as it was; root is non-null once
                // onCreateView has run.
                if (res != null && res.isSuccess() && root != null) adapter.setNewData(res.getData());
            }
        });
    }
}
