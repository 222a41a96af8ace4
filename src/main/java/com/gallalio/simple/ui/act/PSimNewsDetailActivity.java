/*
 * Shows one news item and the news related to it, taking the item id and an origin tag from the
 * intent. initData asks the home presenter for the item. The presenter calls back getNews, which
 * fills the title, time, web content and related list. It also marks the daily read-news task.
 * Tapping a related item starts another instance of this screen on top, tagged "related".
 */
package com.gallalio.simple.ui.act;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimNews;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimNewsRelatedAdapter;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.util.PsimWebUtils;

import java.util.ArrayList;

//资讯详情: a news item (extras id, fr = where it was opened from) and its related news
public class PSimNewsDetailActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    /**
     * Owned by this screen and shared with relatedAdapter by reference. getNews clears and refills
     * it in place, so the adapter sees the new rows without being rebuilt.
     */
    ArrayList<PSimNews> related = new ArrayList<>();
    PSimNewsRelatedAdapter relatedAdapter;

    public static void start(Context context, String id, String fr) {
        context.startActivity(new Intent(context, PSimNewsDetailActivity.class).putExtra("id", id).putExtra("fr", fr));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("资讯详情");
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        relatedAdapter = new PSimNewsRelatedAdapter(related);
        // The id is read from the same list the adapter draws, so the position matches the row
        // tapped.
        relatedAdapter.setOnItemClickListener((adapter, view, position) -> start(this, related.get(position).getId(), "related"));
        RecyclerView rvRelated = findViewById(R.id.rv_related);
        rvRelated.setLayoutManager(new LinearLayoutManager(this));
        rvRelated.setNestedScrollingEnabled(false);
        rvRelated.setAdapter(relatedAdapter);
    }

    @Override
    protected void initData() {
        String id = getIntent().getStringExtra("id");
        String fr = getIntent().getStringExtra("fr");
        // With no id no request is made and the screen stays empty. A missing origin tag is sent
        // as an empty string.
        if (id != null) mPresenter.getNews(id, fr == null ? "" : fr);
    }

    @Override
    public void getNews(PSimBaseResponse<PSimNews> data) {
        PSimNews news = data.getData();
        // Empty data leaves the screen untouched. Below, pubdate is taken as seconds and
        // multiplied by 1000 for ms2Date, so "1600000000" becomes 1600000000000 ms.
        if (news == null) return;
        ((TextView) findViewById(R.id.tv_title)).setText(news.getTitle());
        ((TextView) findViewById(R.id.tv_time)).setText(PsimDateUtil.ms2Date(Long.parseLong(news.getPubdate()) * 1000));
        PsimWebUtils.showWebContent(news.getContent(), (WebView) findViewById(R.id.wv_content));
        // Clearing first means a reload replaces the old rows rather than adding to them. A null
        // related list leaves the list empty.
        related.clear();
        if (news.getRelated() != null) related.addAll(news.getRelated());
        relatedAdapter.notifyDataSetChanged();
        // The "related" heading hides when there are no rows, so no empty section shows.
        findViewById(R.id.tv_related).setVisibility(related.isEmpty() ? View.GONE : View.VISIBLE);
        // 阅读资讯任务
        PsimUserInstance.getInstance().setReadinfo();
    }
}
