/*
 * Created by newInstance with the anchor and live ids in the arguments, which send reads on each
 * call. initView sets up two lists, gold packets and gift packets, whose visibility follows the
 * kind radio group, and asks the presenter for packageList; the reply fills both adapters. send
 * takes the selected item of the adapter for the checked kind, adds the two checkbox flags and
 * calls sendPackage. A successful reply updates the room's gold, tells the room activity through
 * onPackageSent and closes.
 */
package com.gallalio.simple.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimRedpacketList;
import com.gallalio.simple.model.entity.PSimSendRedpResult;
import com.gallalio.simple.ui.act.PSimRoomActivity;
import com.gallalio.simple.ui.adapter.PSimRedpCoinAdapter;
import com.gallalio.simple.ui.adapter.PSimRedpGiftAdapter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.ArrayList;

/**
 * Sending a red packet in a room: a gold or a gift packet (packageList), for this room only or
 * every room, for the anchor's followers only or everyone; paid from the coins (sendPackage).
 */
public class PSimSendRedpDialog extends PSimRoomDialog {

    private PSimRedpCoinAdapter goldAdapter;
    private PSimRedpGiftAdapter giftAdapter;

    public static PSimSendRedpDialog newInstance(String anchorId, String liveId) {
        PSimSendRedpDialog dialog = new PSimSendRedpDialog();
        Bundle args = new Bundle();
        args.putString("anchorid", anchorId);
        args.putString("liveid", liveId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_send_redp_psim;
    }

    @Override
    protected void initView() {
        goldAdapter = new PSimRedpCoinAdapter(new ArrayList<>());
        // A tap only records its position in the adapter; nothing is sent until the send button is
        // pressed.
        goldAdapter.setOnItemClickListener((a, view, position) -> goldAdapter.setSelectPos(position));
        giftAdapter = new PSimRedpGiftAdapter(new ArrayList<>());
        giftAdapter.setOnItemClickListener((a, view, position) -> giftAdapter.setSelectPos(position));
        list(R.id.rv_gold, goldAdapter);
        list(R.id.rv_gift_packet, giftAdapter);
        ((RadioGroup) find(R.id.rg_kind)).setOnCheckedChangeListener((group, id) -> {
            // Each list is shown only while its own radio button is checked, and with neither
            // checked both are hidden.
            find(R.id.rv_gold).setVisibility(id == R.id.rb_gold ? View.VISIBLE : View.GONE);
            find(R.id.rv_gift_packet).setVisibility(id == R.id.rb_gift ? View.VISIBLE : View.GONE);
        });
        find(R.id.tv_send_packet).setOnClickListener(v -> send());
        presenter.packageList();
    }

    /**
     * Shared set-up for both lists: a vertical LinearLayoutManager plus the given adapter.
     */
    private void list(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = find(id);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
    }

    private void send() {
        if (!PsimUserInstance.getInstance().visitorIsLogin()) return;
        // Any checked id other than rb_gold counts as a gift packet, including -1 when nothing is
        // checked.
        boolean gold = ((RadioGroup) find(R.id.rg_kind)).getCheckedRadioButtonId() == R.id.rb_gold;
        String lmId;
        // The packet id comes from the selected position of the adapter for the chosen kind; if
        // that list is empty, the 请选择红包 toast ends the call.
        if (gold && !goldAdapter.getData().isEmpty()) {
            lmId = goldAdapter.getItem(goldAdapter.getSelectPos()).getId();
        } else if (!gold && !giftAdapter.getData().isEmpty()) {
            lmId = giftAdapter.getItem(giftAdapter.getSelectPos()).getId();
        } else {
            PsimToastUtils.showT("请选择红包");
            return;
        }
        // Both flags are sent to the server as the strings "1" or "0".
        String onlyRoom = ((CheckBox) find(R.id.cb_only_room)).isChecked() ? "1" : "0";
        String onlyAttent = ((CheckBox) find(R.id.cb_only_attent)).isChecked() ? "1" : "0";
        presenter.sendPackage(lmId, requireArguments().getString("anchorid", ""),
                requireArguments().getString("liveid", ""), onlyRoom, onlyAttent);
    }

    @Override
    public void packageList(PSimBaseResponse<PSimRedpacketList> response) {
        // Both lists are replaced from the same response.
        goldAdapter.setNewData(response.getData().getGold());
        giftAdapter.setNewData(response.getData().getGift());
    }

    @Override
    public void sendPackage(PSimBaseResponse<PSimSendRedpResult> response) {
        if (!response.isSuccess()) {
            PsimToastUtils.showT(response.getMsg());
            return;
        }
        // The gold in the reply is turned into text for PSimRoomActivity.setGold.
        PSimRoomActivity.setGold(String.valueOf(response.getData().getGold()));
        PsimToastUtils.showT("红包已发出");
        // onPackageSent is called only when the host is a PSimRoomActivity.
        if (getActivity() instanceof PSimRoomActivity) ((PSimRoomActivity) getActivity()).onPackageSent();
        // dismissAllowingStateLoss is used because the reply may arrive after the host has saved
        // its state.
        dismissAllowingStateLoss();
    }
}
