package com.gallalio.simple.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gallalio.simple.R;
import com.gallalio.simple.ui.act.BalanceActivity;

/**
 * Shown when a VIP order is refused for an insufficient balance: the server's message (argument
 * "title"), and a way to the balance screen, where the user can recharge.
 */
public class PSimAiOrderAmountDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_base);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ai_order_amount_psim, container, false);
        ((TextView) view.findViewById(R.id.tv_amount_title)).setText(getArguments() == null ? "" : getArguments().getString("title"));
        view.findViewById(R.id.tv_amount_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_amount_recharge).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), BalanceActivity.class));
            dismiss();
        });
        return view;
    }
}
