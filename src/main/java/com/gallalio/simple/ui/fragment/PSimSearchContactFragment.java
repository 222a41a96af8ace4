/*
 * Drives a contact search screen, with keyword chips for recent and suggested searches, a list of
 * recommended experts, and a results list. initViews registers for events, attaches the presenter,
 * builds the three list sections and requests the recommended experts. Tapping a chip or the
 * submit button goes through search. search records the keyword in a five-item history kept in
 * shared preferences and asks the presenter to search. The presenter answers through
 * getRecommendExpert and searchUser, which swap the data in the adapters and toggle which panels
 * are visible. The keyword field is shared between search and searchUser, which passes it to the
 * result adapter.
 */
package com.gallalio.simple.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.PsimAttendChangeEvent;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.RecommendExpert;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimChatActivity;
import com.gallalio.simple.ui.adapter.PSimReaultContactAdapter;
import com.gallalio.simple.ui.adapter.PSimSearchScoreHistoryAdapter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PSimClearEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PSimSearchContactFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {
    @BindView(R.id.et_search)
    PSimClearEditText et_search;

    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.rv_hot)
    RecyclerView rv_hot;
    @BindView(R.id.ll_history)
    LinearLayout ll_history_tiltle;
    @BindView(R.id.v_recommend_expert)
    View v_recommend_expert;
    @BindView(R.id.fl_history)
    View fl_history;
    @BindView(R.id.v_search_result)
    View v_search_result;
    @BindView(R.id.tv_hot_title)
    View tv_hot_title;
    @BindView(R.id.rv_hot_expert)
    RecyclerView rv_hot_expert;
    @BindView(R.id.rv_result)
    RecyclerView rv_result;
    @BindView(R.id.v_empty)
    View v_empty;

    PSimSearchScoreHistoryAdapter hotAdapter;
    PSimSearchScoreHistoryAdapter historyAdapter;
    PSimReaultContactAdapter expertAdapter;
    PSimReaultContactAdapter resultAdapter;

    /**
     * Empty by default; initHotSearch swaps in the configured list when one exists.
     */
    List<String> hotKeywords = new ArrayList();
    List<String> searchHistory = new ArrayList<>();
    /**
     * Last searched keyword, shared by the chip listeners, search and searchUser.
     */
    private String keyword = "";

    ArrayList<RecommendExpert> recommendExperts = new ArrayList<>();
    ArrayList<RecommendExpert> searchResults = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_contact_psim;
    }

    /**
     * 保存最后一次的搜索的5条数据
     * @param key
     */
    public void addKey(String key) {
        // A repeated keyword is moved to the front instead of being stored twice, e.g. history
        // [a,b,c,d,e] plus "c" becomes [c,a,b,d,e].
        if (searchHistory.contains(key)) {
            searchHistory.remove(key);
        }
        searchHistory.add(0,key);
        // Only the five newest entries are kept, e.g. [a,b,c,d,e] plus "f" gives [f,a,b,c,d,e],
        // trimmed to [f,a,b,c,d].
        if (searchHistory.size()>5) {
            searchHistory = searchHistory.subList(0,5);
        }
        // Persisted as JSON under the same key that initHistory reads and the clear button
        // overwrites.
        SPUtils.getInstance().put("search_contact_history",GsonUtils.toJson(searchHistory));
        // historyAdapter must already exist, so this needs initHistory to have run first.
        historyAdapter.setNewData(searchHistory);

    }


    @Override
    protected void initViews(View mainView) {
        // EventBus throws if the same subscriber registers twice, so the check lets initViews run
        // again without failing; onDestroy undoes the registration.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        // The presenter is attached before the request below, and all three sections are built
        // first, so getRecommendExpert finds expertAdapter ready when the response arrives.
        initHotSearch();
        initHistory();
        initExpertList();
        mPresenter.getRecommendExpert();

    }

    /**
     * Both lists use the same adapter type and the same tap handling. Tapping a row opens a chat
     * with that expert, but only when the item has a non-empty id.
     */
    public void initExpertList() {
        rv_hot_expert.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        expertAdapter = new PSimReaultContactAdapter(recommendExperts,getContext());
        expertAdapter.setOnItemClickListener(new PSimReaultContactAdapter.OnItemClickListener(){

            @Override
            public void onClick(RecommendExpert data) {
                if (data !=null && !TextUtils.isEmpty(data.getId())) {
                    PsimUserInstance.getInstance().startChatActivity(getContext(),data.getId(), data.getNick_name(),PSimChatActivity.class);
                }
            }
        });
        rv_hot_expert.setAdapter(expertAdapter);



        rv_result.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        resultAdapter = new PSimReaultContactAdapter(searchResults,getContext());
        resultAdapter.setOnItemClickListener(new PSimReaultContactAdapter.OnItemClickListener(){

            @Override
            public void onClick(RecommendExpert data) {
                if (data !=null && !TextUtils.isEmpty(data.getId())) {
                    PsimUserInstance.getInstance().startChatActivity(getContext(),data.getId(), data.getNick_name(),PSimChatActivity.class);
                }
            }
        });
        rv_result.setAdapter(resultAdapter);
    }

    public void initHistory() {
        // An absent or empty stored value means no history; anything else is parsed as a JSON
        // array of strings.
        String json = SPUtils.getInstance().getString("search_contact_history");
        if (TextUtils.isEmpty(json)) {
            searchHistory.clear();
        } else {
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            searchHistory = GsonUtils.fromJson(json, listType);
        }

        historyAdapter = new PSimSearchScoreHistoryAdapter(searchHistory);
        // The listener reads searchHistory by position at tap time, so it follows later changes
        // made by addKey and by the clear button.
        historyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            keyword = searchHistory.get(position);
            et_search.setText(keyword);
            search(keyword);

        });
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        rv_history.setLayoutManager(flexboxLayoutManager);
        rv_history.setAdapter(historyAdapter);
        // The history title and chips are shown only when at least one keyword exists.
        if (!searchHistory.isEmpty()) {
            ll_history_tiltle.setVisibility(View.VISIBLE);
            rv_history.setVisibility(View.VISIBLE);
        } else {
            ll_history_tiltle.setVisibility(View.GONE);
            rv_history.setVisibility(View.GONE);
        }
    }

    public void initHotSearch() {
        // Each step of the config chain is null-checked; if any step is missing, the empty default
        // list is kept and the hot section is hidden below.
        if (PsimUserInstance.getInstance().getUserConfig() != null
                && PsimUserInstance.getInstance().getUserConfig().getConfig()!=null
                && PsimUserInstance.getInstance().getUserConfig().getConfig().getChatgroup_search_default()!=null) {
            hotKeywords = PsimUserInstance.getInstance().getUserConfig().getConfig().getChatgroup_search_default();
        }
        hotAdapter = new PSimSearchScoreHistoryAdapter(hotKeywords);
        hotAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            keyword = hotKeywords.get(position);
            et_search.setText(keyword);
            search(keyword);
        });
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        rv_hot.setLayoutManager(flexboxLayoutManager);
        rv_hot.setAdapter(hotAdapter);
        if (!hotKeywords.isEmpty()) {
            tv_hot_title.setVisibility(View.VISIBLE);
            rv_hot.setVisibility(View.VISIBLE);
        } else {
            tv_hot_title.setVisibility(View.GONE);
            rv_hot.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back_arrow, R.id.tv_clear, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_arrow:
                getActivity().finish();
                break;

            // Here tv_cancel submits the trimmed text of the search box. Empty input only shows a
            // toast prompt and sends no request.
            case R.id.tv_cancel:
                if (et_search == null || et_search.getText() == null) {
                    return;
                }
                String keyword = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    search(keyword);
                } else {
                    PsimToastUtils.showT("请输入要搜索的内容");
                }

                break;
            case R.id.tv_clear:
                // Clearing replaces the list with a new empty one, saves it and hides the history
                // section at once; the stored key then holds an empty JSON array.
                searchHistory = new ArrayList();
                SPUtils.getInstance().put("search_contact_history",GsonUtils.toJson(searchHistory));
                if (historyAdapter != null) {
                    historyAdapter.setNewData(searchHistory);
                }
                rv_history.setVisibility(View.GONE);
                ll_history_tiltle.setVisibility(View.GONE);
                break;

        }


    }

    @Override
    public void getRecommendExpert(PSimBaseResponse<ArrayList<RecommendExpert>> baseResponse) {
        // Error toasts are turned off for this response, so a failed request for the
        // recommendations shows nothing to the user. On failure the panel's visibility is left
        // unchanged.
        baseResponse.setShowErrToast(false);
        if (!baseResponse.isSuccess()) {
            return;
        }
        if (baseResponse.getData() != null && !baseResponse.getData().isEmpty()) {
            v_recommend_expert.setVisibility(View.VISIBLE);
            // The list field is replaced with the response list, so the field and the adapter
            // refer to the same data.
            recommendExperts = baseResponse.getData();
            expertAdapter.setData(recommendExperts);
        } else {
            v_recommend_expert.setVisibility(View.GONE);
        }

    }
    @Override
    public void searchUser(PSimBaseResponse<ArrayList<RecommendExpert>> baseResponse) {

        if (baseResponse == null ||!baseResponse.isSuccess()) {
            return;
        }
        // Any successful response hides the history panel and shows the result area. Inside it,
        // the list is shown when there are matches and the empty view when there are none.
        if (baseResponse.getData() != null && !baseResponse.getData().isEmpty()) {
            searchResults = baseResponse.getData();
            // The keyword set by the latest search call goes to the adapter together with the new
            // data.
            resultAdapter.setKeyword(keyword);
            resultAdapter.setData(searchResults);
            fl_history.setVisibility(View.GONE);
            v_search_result.setVisibility(View.VISIBLE);
            rv_result.setVisibility(View.VISIBLE);
            v_empty.setVisibility(View.GONE);

        } else {
            fl_history.setVisibility(View.GONE);
            rv_result.setVisibility(View.GONE);
            v_empty.setVisibility(View.VISIBLE);
            v_search_result.setVisibility(View.VISIBLE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttendChange(PsimAttendChangeEvent event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void search(String keyword) {
        // Returns early once the host activity is gone or closing, so no history write or request
        // happens during teardown.
        if (getActivity() == null ||getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        this.keyword = keyword;

        // Only a non-empty keyword is added to history. An empty one only triggers the toast, and
        // the presenter is then called in either case.
        if (TextUtils.equals(keyword,"")) {
            PsimToastUtils.showT("请输入要搜索的内容");
        } else {
            addKey(this.keyword);
        }
        mPresenter.searchUser(this.keyword);

    }

    @Override
    public void hidePSimProgress() {

    }

    @Override
    public void onErrOcurred(Throwable e) {

    }

    @Override
    public void popPSimProgress() {

    }
}
