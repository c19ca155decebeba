/*
 * Shows a paged list of column content items, with an optional ad banner as the list header,
 * pull-to-refresh and load-more. initViews reads the arguments, builds the list, refresh and
 * banner views, then calls refreshData, which asks TopicPresenter for page 1 as an initial load.
 * Load-more asks for pageIndex as a non-initial load. Results return through the TopicView
 * callbacks. pageIndex is the shared state: refreshData resets it to 1, updateList increments it
 * after each bound page, and it is compared with the page echoed back so stale pages are dropped.
 * The page size is fixed at 10.
 */
package com.lanvazo.alatkalkulas.ui.topic;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.adapter.AKTopicFragAdapter;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseMvpFragment;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnContent;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.ui.widget.AKVpSwipeRefreshLayout;
import com.lanvazo.alatkalkulas.utils.AKGlideImageLoader;
import com.lanvazo.alatkalkulas.utils.BannerRouter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

public class AKTopicFrag extends AKBaseMvpFragment implements TopicView {
    @BindView(R.id.dd_refresh_dt)
    AKVpSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.column_recycler)
    RecyclerView columnRecycler;

    private String columnId;
    private String sortOrder;
    private String columnType;
    private String title;
    private AKTopicFragAdapter adapter;
    /**
     * One-based number of the next page to request; after page 1 is bound it becomes 2.
     */
    private int pageIndex = 1;

    private View footerView;
    private View bannerView;
    private Banner banner;
    private List<AKHomepageColumnContent.AdsListBean> adsList = new ArrayList<>();
    private TopicPresenter presenter;

    public static AKTopicFrag newInstance(String columnId, String sortOrder, String columnType, String title) {
        final Bundle args = new Bundle();
        final AKTopicFrag fragment = new AKTopicFrag();
        args.putString("columnId", columnId);
        args.putString("sortOrder", sortOrder);
        args.putString("columnType", columnType);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_ak;
    }

    @Override
    public BasePresenter createPresenter() {
        // Kept in a field so the list can call loadTopicList directly.
        presenter = new TopicPresenter(getActivity(), this, 1);
        return presenter;
    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            columnId = getArguments().getString("columnId");
            sortOrder = getArguments().getString("sortOrder");
            columnType = getArguments().getString("columnType");
            title = getArguments().getString("title");
        }
        setupRecycler();
        setupRefresh();
        setupBanner();
        refreshData();
    }

    private void setupRecycler() {
        // The adapter and its empty view are built once per fragment instance and reused if the
        // views are set up again; the footer works the same way.
        if (adapter == null) {
            adapter = new AKTopicFragAdapter(getContext(), null, 1);
            View emptyView = getLayoutInflater().inflate(R.layout.default_empty_data_ak, null);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            adapter.setEmptyView(emptyView);
        }
        columnRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        columnRecycler.setAdapter(adapter);
        columnRecycler.setNestedScrollingEnabled(false);
        columnRecycler.setFocusableInTouchMode(false);
        
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Only the refresh spinner is hidden here; a refresh request already in flight
                // still completes.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // pageIndex 已在上次加载成功后指向下一页
                presenter.loadTopicList(columnId, sortOrder, columnType, pageIndex, 10, false);
                showLoading(true, true);
            }
        }, columnRecycler);
        
        if (footerView == null) {
            footerView = View.inflate(getContext(), R.layout.include_bottomtag_ak, null);
        }
        adapter.addFooterView(footerView);
    }

    private void setupBanner() {
        if (bannerView == null) {
            bannerView = View.inflate(getContext(), R.layout.topic_banner_layout_ak, null);
            banner = bannerView.findViewById(R.id.banner);
            banner.setImageLoader(new AKGlideImageLoader());
            // Slides change every 5000 ms.
            banner.setDelayTime(5000);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Guards against a click that arrives before any ads have been bound.
                    if (adsList.size() == 0) {
                        return;
                    }
                    // A link type of "1" routes without ad details; any other value passes the
                    // ad's detail switch, URL and title.
                    if (adsList.get(position).getLinkType().equals("1")) {
                        BannerRouter.route(getActivity());
                    } else {
                        BannerRouter.route(
                                getActivity(),
                                adsList.get(position).getDetailSwitch(),
                                0,
                                "2",
                                adsList.get(position).getDetailUrl(),
                                adsList.get(position).getAdsTitle());
                    }
                }
            });
        }
    }

    private void setupRefresh() {
        mRefreshLayout.setFocusableInTouchMode(true);
        mRefreshLayout.requestFocus();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    private void refreshData() {
        // Load-more stays disabled until the page-1 result or error re-enables it, so reaching the
        // bottom during a refresh does not request another page.
        pageIndex = 1;
        adapter.setNewData(null);
        adapter.setEnableLoadMore(false);
        presenter.loadTopicList(columnId, sortOrder, columnType, pageIndex, 10, true);
        showLoading(true, true);
    }

    private void updateList(boolean isRefresh, List items) {
        // The counter advances even for an empty page. For example, a refresh binds page 1 and
        // sets pageIndex to 2, then load-more asks for page 2, which on return moves it to 3.
        pageIndex++;
        int size = items == null ? 0 : items.size();
        if (isRefresh) {
            adapter.setNewData(items);
        } else if (size > 0) {
            adapter.addData(items);
        }
        // A full page of 10 items leaves load-more on. A page of 7 items, or a null list (size 0),
        // calls loadMoreEnd and stops further requests.
        if (size < 10) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    private void bindBanner(List<AKHomepageColumnContent.AdsListBean> adsListBeans) {
        // Headers are removed first, so a response without ads shows the list with no banner.
        adapter.removeAllHeaderView();
        if (adsListBeans == null || adsListBeans.size() == 0) {
            return;
        }
        adsList.clear();
        adsList.addAll(adsListBeans);
        List<Object> urls = new ArrayList<>();
        for (int i = 0; i < adsList.size(); i++) {
            // The banner receives only image URLs in the same order as adsList, so a click
            // position indexes straight into adsList.
            urls.add(adsList.get(i).getContentUrl());
        }
        banner.update(urls);
        adapter.addHeaderView(bannerView);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public void onTopicsLoaded(AKHomepageColumnContent data, int idx) {
        // A null content object takes the error path, which still stops the spinners and
        // re-enables load-more.
        if (data == null) {
            onTopicsError(null);
            return;
        }
        bindBanner(data.getAdsList());
        updateList(true, data.getColumnContentList());
        adapter.setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);
        hideLoading();
    }

    @Override
    public void onTopicsError(AKApiException exception) {
        // pageIndex stays at 1 after a failed refresh, so the next load-more asks for page 1 as a
        // non-initial load.
        adapter.setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);
        hideLoading();
    }

    @Override
    public void onMoreTopicsLoaded(AKHomepageColumnContent data, int idx) {
        // A page asked for before a refresh started again from page 1 is dropped.
        if (idx != pageIndex) return;
        if (data == null) {
            onMoreTopicsError(null);
            return;
        }
        // idx equals 1 only in that case after a failed refresh, and that page then replaces the
        // list instead of being appended.
        updateList(idx == 1, data.getColumnContentList());
        hideLoading();
    }

    @Override
    public void onMoreTopicsError(AKApiException exception) {
        // pageIndex is unchanged, so the next load-more asks for the same page again.
        adapter.loadMoreFail();
        hideLoading();
    }
}
