/*
 * Loads and shows coupons and carries out the actions offered from their dialog through
 * PSimHomePresenter. initView registers on EventBus, attaches a new presenter, takes an initial
 * list from the "Data" argument, builds the adapter and then asks the presenter for the current
 * list. getCouponsList replaces the list only with a non-empty successful response. Confirming a
 * status "2" item calls useCoupon, and a successful useCoupon fetches the list again. The dialog's
 * chat button reaches freeVipSenderHandle, which can fetch an attendant's profile and open
 * PSimChatActivity.
 */
package com.gallalio.simple.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.gallalio.common.event.SkinChangeEvent;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.ReceiveVipDialog;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.model.entity.AdSenderHandleData;
import com.gallalio.simple.model.entity.Enquity;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimChatActivity;
import com.gallalio.simple.ui.adapter.ItemEnquityAdapter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PsimDialogs;
import com.tx.im.modules.chat.base.PsimChatInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Page showing a two-column grid of Enquity coupons. Tapping an item opens ReceiveVipDialog for
 * it. Of the contract callbacks only freeVipSenderHandle, getCouponsList and useCoupon are handled
 * here; the others keep the View interface's empty defaults.
 */
public class MyEnquityFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {


    @BindView(R.id.rv_index)
    RecyclerView rv_index;

    /**
     * Created over matchLists in initMatchList and refreshed with setNewData when the presenter
     * returns a list.
     */
    private ItemEnquityAdapter pSimMatchAdapter;

    private Dialog dialog;
    /**
     * Starts empty so the adapter has a list even without arguments; initView replaces it with the
     * "Data" argument before the adapter is built.
     */
    private ArrayList<Enquity> matchLists = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cold_index_vp_psim;
    }


    private void initMatchList() {

        // The adapter receives the list object held at this moment, so initView must assign
        // matchLists from the arguments before calling this.
        pSimMatchAdapter = new ItemEnquityAdapter(getContext(), matchLists);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rv_index.setLayoutManager(gridLayoutManager);
        pSimMatchAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Repeated taps that the base-class isFastClick check reports are dropped.
            if (isFastClick())
                return;


            if (matchLists == null || matchLists.size() < i) {
                return;
            }
            // Visitors who are not logged in get a toast, and no dialog opens.
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }


            // The dialog callbacks below capture this item, so onConfirm acts on the tapped coupon
            // even if matchLists is replaced while the dialog is open.
            Enquity enquity = matchLists.get(i);

            if (enquity == null) {
                return;
            }

            ReceiveVipDialog vipDialog = ReceiveVipDialog.newInstance(enquity.getStatus(), enquity.getType());

            vipDialog.setFillWidth(false);
            vipDialog.setOnBtnClick(new ReceiveVipDialog.OnBtnClick() {
                @Override
                public void onChatClick(String senderId) {
                    presenter.freeVipSenderHandle(senderId);
                }

                @Override
                public void onConfirm() {
                    // Only status "2" items call useCoupon; for any other status the button just
                    // closes the dialog.
                    if ("2".equals(enquity.getStatus())) {
                        presenter.useCoupon(enquity.getId());
                    }
                    vipDialog.dismiss();
                }
            });
            // Any exception from showing is printed and swallowed, so a failed show leaves the tap
            // with no visible effect.
            try {
                vipDialog.show(getChildFragmentManager());
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        rv_index.setAdapter(pSimMatchAdapter);
    }

    /**
     * The list goes into the bundle as Serializable under "Data", which initView reads back under
     * the same key.
     */
    public static MyEnquityFragment newInstance(ArrayList<Enquity> list) {
        MyEnquityFragment fragment = new MyEnquityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Data", list);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView(View rootView) {
        // The check prevents a second registration if initView runs again, because EventBus throws
        // when a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        if (getArguments() != null) {
            matchLists = (ArrayList<Enquity>) getArguments().getSerializable("Data");
        }
        initMatchList();
        // Runs after initMatchList because the getCouponsList callback calls setNewData on the
        // adapter.
        presenter.getCouponsList();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChange(PSimLoginChangeBus bus) {

    }

    @Override
    public void freeVipSenderHandle(String code, PSimBaseResponse<AdSenderHandleData> response) {
        if (response == null) return;
        response.setShowErrToast(false);
        if (!response.isSuccess()) {
            return;
        }
        // Only a response of type "1" with a non-empty attendant id leads to a chat; any other
        // successful response does nothing.
        if (TextUtils.equals("1", response.getData().getType())
                && !TextUtils.isEmpty(response.getData().getAttendant_id())) {
            // open a private chat with the attendant
            PsimHttpUtils.getInstance().getUserBasicInfo(response.getData().getAttendant_id(), new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (response != null && response.body() != null && response.body() instanceof String) {
                        PsimToastUtils.showT(response.body());
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    // The request finishes asynchronously, so the activity is checked again before
                    // any chat screen is started.
                    if (getActivity() == null) return;
                    JSONObject jsonObject = PsimHttpUtils.getInstance().check(response);
                    if (jsonObject == null) return;
                    // A status of "0" is required; the "data" object is then parsed into
                    // PSimUserRegist for the attendant's id and nickname.
                    if ("0".equals(jsonObject.getString("status"))) {
                        jsonObject = jsonObject.getJSONObject("data");
                        if (jsonObject == null) return;
                        PSimUserRegist info = JSON.parseObject(jsonObject.toString(), PSimUserRegist.class);
                        if (info == null) return;
                        PsimChatInfo chatInfo = new PsimChatInfo();
                        chatInfo.setType(1);
                        chatInfo.setId(info.getId());
                        chatInfo.setChatName(info.getNick_name());
                        // The admin flag comes from the logged-in user's own flags, not the
                        // attendant's; either flag equal to "1" sets it.
                        boolean isService = "1".equals(PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin())
                                || "1".equals(PsimUserInstance.getInstance().getUserinfo().getIs_admin_expert());

                        chatInfo.setAdmin(isService);
                        startActivity(new Intent(getActivity(), PSimChatActivity.class).putExtra("chatInfo", chatInfo));
                    } else {
                        Logger.e("getUserBasicInfo fail  ");
                    }
                }
            });
        }
    }

    @Override
    public void getCouponsList(PSimBaseResponse<ArrayList<Enquity>> data) {
        // A failed, null or empty response leaves the list and adapter as they were, so items from
        // the arguments stay on screen.
        if (data == null || !data.isSuccess() || data.getData() == null || data.getData().isEmpty())
            return;
        matchLists = data.getData();
        // matchLists and the adapter get the same new list, so the click handler's index i still
        // points at the item that was tapped.
        pSimMatchAdapter.setNewData(matchLists);
    }

    @Override
    public void hidePSimProgress() {
        // The dialog exists only after popPSimProgress, so this is a no-op until then.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    public void onDestroy() {
        hidePSimProgress();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();
    }

    @Override
    public void popPSimProgress() {
        // Nothing is shown while the fragment is detached or hidden or its activity is finishing,
        // and a dialog already showing is kept instead of a second one being created.
        if (isDetached() || getActivity() == null) return;
        if (getActivity().isFinishing() || !isVisible()) return;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = PsimDialogs.createLoadingDialog(getContext());
        if (!dialog.isShowing()) dialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchSkinEvent(SkinChangeEvent event) {

    }


    @Override
    public void useCoupon(PSimBaseResponse data) {
        if (data == null) return;
        // On success the list is requested again so the used coupon's new state appears; on
        // failure the server's message is shown.
        if (data.isSuccess()) {
            PsimToastUtils.showT("使用成功");
            presenter.getCouponsList();
        } else {
            PsimToastUtils.showT(data.getMsg());
        }
    }
}
