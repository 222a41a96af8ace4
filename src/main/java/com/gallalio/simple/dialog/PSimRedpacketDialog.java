/*
 * Keeps two lists, packets and winners, each handed to its own adapter; the views are updated by
 * changing a list and calling notifyDataSetChanged. initView reads the anchor and live ids from
 * the arguments, wires the adapters and asks the presenter for available packets. The presenter
 * answers through availablePackage, drawPackage and packageWinnerList. Each tap stores the packet
 * id in orderId, which drawPackage later uses to fetch that packet's winners before it reloads the
 * packet list. The countdowns in the packet adapter report expiry, which prunes the list, and they
 * are cancelled in onDestroyView.
 */
package com.gallalio.simple.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.PSimRedPacketMsg;
import com.gallalio.simple.model.entity.PSimRedPacketRecord;
import com.gallalio.simple.model.entity.PSimRedPacketResult;
import com.gallalio.simple.ui.act.PSimRedpRecordActivity;
import com.gallalio.simple.ui.act.PSimRoomActivity;
import com.gallalio.simple.ui.adapter.PSimMyRedpacketAdapter;
import com.gallalio.simple.ui.adapter.PSimRedpRecordAdapter;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.ArrayList;

/**
 * The red packets of a room's anchor (availablePackage), each with its countdown; a tap draws it
 * (drawPackage) and shows what was drawn and who drew the packet (packageWinnerList). From here one
 * sends a packet (PSimSendRedpDialog) or opens the records (PSimRedpRecordActivity).
 */
public class PSimRedpacketDialog extends PSimRoomDialog {

    private final ArrayList<PSimRedPacketMsg> packets = new ArrayList<>();
    private final ArrayList<PSimRedPacketRecord> winners = new ArrayList<>();
    private PSimMyRedpacketAdapter packetAdapter;
    private PSimRedpRecordAdapter winnerAdapter;
    private String anchorId;
    private String liveId;
    /**
     * Id of the packet tapped last; the reply to drawPackage uses it to ask for that packet's
     * winners.
     */
    private String orderId;

    public static PSimRedpacketDialog newInstance(String anchorId, String liveId) {
        PSimRedpacketDialog dialog = new PSimRedpacketDialog();
        Bundle args = new Bundle();
        args.putString("anchorid", anchorId);
        args.putString("liveid", liveId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_redpacket_psim;
    }

    @Override
    protected void initView() {
        // An empty string when the argument is missing, so later requests get "" rather than null.
        anchorId = requireArguments().getString("anchorid", "");
        liveId = requireArguments().getString("liveid", "");
        RecyclerView rv = find(R.id.rv_packets);
        packetAdapter = new PSimMyRedpacketAdapter(packets);
        // a packet whose time ran out leaves the list (after the bind that found it)
        packetAdapter.setOnFinishListener(() -> rv.post(this::dropExpired));
        packetAdapter.setOnItemListener((view, position, data) -> {
            // visitorIsLogin guards each user action here: drawing, opening the send dialog and
            // opening the records.
            if (!PsimUserInstance.getInstance().visitorIsLogin()) return;
            orderId = data.getId();
            presenter.drawPackage(orderId);
        });
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(packetAdapter);
        winnerAdapter = new PSimRedpRecordAdapter(winners);
        RecyclerView rvWinners = find(R.id.rv_winners);
        rvWinners.setLayoutManager(new LinearLayoutManager(getContext()));
        rvWinners.setAdapter(winnerAdapter);
        find(R.id.tv_send_redp).setOnClickListener(v -> {
            if (PsimUserInstance.getInstance().visitorIsLogin()) {
                // Shown with the parent fragment manager, so the send dialog sits beside this one
                // rather than as its child.
                PSimSendRedpDialog.newInstance(anchorId, liveId).show(getParentFragmentManager(), "sendRedp");
            }
        });
        find(R.id.tv_record).setOnClickListener(v -> {
            if (PsimUserInstance.getInstance().visitorIsLogin()) {
                startActivity(new Intent(getContext(), PSimRedpRecordActivity.class));
            }
        });
        presenter.availablePackage(anchorId);
    }

    private void dropExpired() {
        // A packet expires once create time plus duration reaches now: one created at 1000 with 60
        // seconds is dropped when now is 1060 or later.
        long now = PsimDateUtil.getNowTimeTenByte();
        // The adapter and the empty view are touched only when something was actually removed, so
        // a countdown ending for a packet that is already gone costs nothing.
        if (root != null && packets.removeIf(p -> p.getCreate_time_stamp() + p.getDuration_seconds() <= now)) {
            packetAdapter.notifyDataSetChanged();
            find(R.id.tv_empty).setVisibility(packets.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void availablePackage(PSimBaseResponse<ArrayList<PSimRedPacketMsg>> response) {
        // Replaces the whole list; when the data is null the list stays empty and tv_empty is
        // shown.
        packets.clear();
        if (response.getData() != null) packets.addAll(response.getData());
        packetAdapter.notifyDataSetChanged();
        find(R.id.tv_empty).setVisibility(packets.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void drawPackage(PSimBaseResponse<PSimRedPacketResult> response) {
        TextView result = find(R.id.tv_result);
        // On success the text depends on the category: gold shows the amount, and any other
        // category shows the gift title. On failure the server's message is shown.
        if (response.isSuccess()) {
            PSimRedPacketResult got = response.getData();
            PSimRoomActivity.setGold(got.getGold());
            result.setText("gold".equals(got.getCategory()) ? "抢到" + got.getGold_amount() + "金币" : "抢到礼物：" + got.getTitle());
        } else {
            result.setText(response.getMsg());
        }
        // Runs after both success and failure: the winners of the tapped packet are fetched, and
        // then a fresh packet list.
        presenter.packageWinnerList(orderId, 1);
        presenter.availablePackage(anchorId);
    }

    @Override
    public void packageWinnerList(PSimBaseResponse<PSimPageInfo<PSimRedPacketRecord>> response) {
        // Only page 1 of the winners is requested, and it replaces the list instead of being
        // appended.
        winners.clear();
        if (response.getData() != null && response.getData().getList() != null) winners.addAll(response.getData().getList());
        winnerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Cancels the packet countdowns together with the view, before the base detaches the
        // presenter.
        packetAdapter.cancelAllTimers();
        super.onDestroyView();
    }
}
