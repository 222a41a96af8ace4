/*
 * Shows the sign-in week in a four-column grid and signs in through a PSimHomePresenter that the
 * dialog creates and attaches to itself in onCreateView and detaches in onDestroyView. The
 * PSimTaskInfo passed to newInstance travels in the fragment arguments and is drawn once on
 * creation. After a successful checkin the presenter's task-info reply calls the same
 * show(PSimTaskInfo) again, so the grid and the tip follow the reloaded data. User info fetched
 * after a sign-in is handed on to the parent fragment when that parent implements the contract's
 * View.
 */
package com.gallalio.simple.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.R;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimTaskInfo;
import com.gallalio.simple.net.PSimTaskCheck;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PsimSignDateAdapter;
import com.gallalio.simple.util.PsimToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;

/**
 * 签到弹窗: the week's cells from PSimTaskInfo; tapping today's cell signs in (checkin(0)), or signs
 * the missed yesterday late when its status is "supply" (checkin(1)); then the week and the user are
 * reloaded.
 */
public class PsimSignDialog extends DialogFragment implements PSimHomeContract.View {

    /**
     * Created in onCreateView, so it is null before the view exists and a new one is made for each
     * view creation.
     */
    private PSimHomePresenter presenter;
    private PsimSignDateAdapter adapter;
    private TextView tip;
    /**
     * The last task info drawn. The cell click reads it to choose between a regular and a late
     * sign-in.
     */
    private PSimTaskInfo info;

    /**
     * The info is stored as a Serializable argument under "info", so it survives fragment
     * recreation. onCreateView reads it back under the same key.
     */
    public static PsimSignDialog newInstance(PSimTaskInfo info) {
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        PsimSignDialog dialog = new PsimSignDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_base);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sign_psim, container, false);
        // attachView(this) must come before any presenter call, because the replies come back to
        // this dialog through the contract's View methods.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        tip = view.findViewById(R.id.tv_sign_tip);
        // Starts empty; show fills it from the task info.
        adapter = new PsimSignDateAdapter(new ArrayList<>());
        // Any child click in any cell signs in, and the position is ignored. The argument comes
        // from the stored info: status "supply" gives checkin(1), for a late sign-in of yesterday,
        // and any other status gives checkin(0).
        adapter.setOnItemChildClickListener((a, v, position) ->
                presenter.checkin("supply".equals(info.getCheckin_nth_status()) ? 1 : 0));
        RecyclerView rv = view.findViewById(R.id.rv_sign);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv.setAdapter(adapter);
        view.findViewById(R.id.tv_sign_close).setOnClickListener(v -> dismiss());
        // Runs after the adapter and tip exist, because show writes to both.
        show((PSimTaskInfo) getArguments().getSerializable("info"));
        return view;
    }

    private void show(PSimTaskInfo taskInfo) {
        // A null info, such as a reload reply with no data, leaves the grid, tip and stored info
        // as they were.
        if (taskInfo == null) return;
        info = taskInfo;
        adapter.setCheckinNth(info.getCheckin_nth());
        adapter.setCheckinNthStatus(String.valueOf(info.getCheckin_nth_status()));
        adapter.setIsCheckIn(info.getIs_checkin());
        // The coins are copied into a new list, so the adapter does not share the info's list. A
        // null coins list becomes an empty grid.
        adapter.setNewData(info.getCheckin_coins() == null ? new ArrayList<>() : new ArrayList<>(info.getCheckin_coins()));
        // Order of checks: is_checkin == 1 wins over everything. Otherwise "supply" offers a late
        // sign-in, and anything else offers today's sign-in.
        tip.setText(info.getIs_checkin() == 1 ? "今日已签到，明天再来吧" : "supply".equals(info.getCheckin_nth_status())
                ? "昨天漏签了，可补签" : "今日可签到");
    }

    public void show(FragmentManager manager) {
        show(manager, "PsimSignDialog");
    }

    public boolean isShowing() {
        // False before onCreateDialog has made a dialog, and false while the dialog is hidden.
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void getCheckIn(PSimBaseResponse<PSimTaskCheck> response) {
        // On success, both the week and the user are reloaded. On failure only the server's
        // message is toasted, and the grid stays as it was.
        if (response.isSuccess()) {
            PsimToastUtils.showT("签到成功");
            presenter.getTaskInfo();
            presenter.getUserInfo();
        } else {
            PsimToastUtils.showT(response.getMsg());
        }
    }

    @Override
    public void getTaskInfo(PSimBaseResponse<PSimTaskInfo> response) {
        // The data may be null; show then keeps the current state.
        show(response.getData());
    }

    /** The user after a sign-in, with its new coins, goes to the screen that opened the dialog (the "Me" tab). */
    @Override
    public void setUserInfo(PSimUserRegist userInfo) {
        // When the dialog was shown from an activity, getParentFragment is null, the instanceof
        // check fails and the update is dropped.
        if (getParentFragment() instanceof PSimHomeContract.View) {
            ((PSimHomeContract.View) getParentFragment()).setUserInfo(userInfo);
        }
    }

    @Override
    public void popPSimProgress() {
    }

    @Override
    public void hidePSimProgress() {
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
    }

    @Override
    public <T> AutoDisposeConverter<T> disposeAuto() {
        // Ties the presenter's Rx subscriptions to this fragment's lifecycle, so they are disposed
        // at the matching end event.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    @Override
    public void onDestroyView() {
        // Pairs with the attachView in onCreateView, so each view creation has its own attached
        // presenter.
        presenter.detachView();
        super.onDestroyView();
    }
}
