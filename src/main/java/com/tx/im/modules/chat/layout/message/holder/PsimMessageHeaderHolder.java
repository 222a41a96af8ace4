package com.tx.im.modules.chat.layout.message.holder;

import android.view.View;

import com.tx.im.modules.message.PsimMessageInfo;

/** The list's header row; the adapter shows it while older messages load. */
public class PsimMessageHeaderHolder extends PsimMessageBaseHolder {

    public PsimMessageHeaderHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void layoutViews(int position, PsimMessageInfo msg) {
    }
}
