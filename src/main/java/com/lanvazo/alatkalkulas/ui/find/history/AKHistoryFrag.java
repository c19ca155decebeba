/*
 * Shows a pull-to-refresh list of column history entries and opens an entry's content when it is
 * tapped. initViews starts the first load through the presenter and then builds the adapter with a
 * footer. Every load, whether from that first call, a swipe or refreshData, ends in either
 * showHistory or showError. Both of these reveal the list container, stop the swipe spinner and
 * hide the loading state, so the screen never stays stuck in a loading state after a reply.
 * refreshData can be called from outside the page and does nothing while the views are unbound.
 */
package com.lanvazo.alatkalkulas.ui.find.history;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.adapter.AKHistoryAdapter;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseMvpFragment;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKColumnHistory;
import com.lanvazo.alatkalkulas.utils.ActivityUtils;
import com.lanvazo.alatkalkulas.utils.BannerRouter;
import com.lanvazo.alatkalkulas.utils.ToastUtils2;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class AKHistoryFrag extends AKBaseMvpFragment implements HistoryView {

    @BindView(R.id.fra_history_product_srf)
    SwipeRefreshLayout mSRL;

    @BindView(R.id.fra_history_product_rv)
    RecyclerView mHistoryRv;

    @BindView(R.id.fra_history_product_ll)
    LinearLayout mHistoryLL;

    private HistoryPresenter presenter;

    private View footerView;

    /**
     * Stores the int under the "tag" key in the argument bundle.
     */
    public static AKHistoryFrag newInstance(int tag) {
        Bundle bundle = new Bundle();
        AKHistoryFrag frag = new AKHistoryFrag();
        bundle.putInt("tag", tag);
        frag.setArguments(bundle);
        return frag;
    }

    private AKHistoryAdapter adapter;


    @Override
    public BasePresenter createPresenter() {
        // The presenter field is assigned only here, so initViews and the refresh paths depend on
        // this having run before them.
        presenter = new HistoryPresenter(getActivity(),this);
        return presenter;
    }

    @Override
    public void initViews() {
        // The load starts before the adapter exists. showError never touches the adapter, so the
        // immediate no-token reply from the presenter does no harm at this point.
        showLoading(false, false);
        presenter.loadHistory();
        adapter = new AKHistoryAdapter(R.layout.item_product_history_ak,null);
        // The footer is added once, ahead of any data, so it stays below each list that setNewData
        // later puts in.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.include_bottomtag_ak,null);
        adapter.addFooterView(footerView);
        mHistoryRv.setAdapter(adapter);
        // This gives the adapter its RecyclerView, which it needs for features tied to it, such as
        // the footer and item clicks.
        adapter.bindToRecyclerView(mHistoryRv);
        setupAdapter(adapter);
        setListeners();
    }

    private void setListeners() {
        mSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is already showing from the swipe itself, so only the loading state
                // and the request are started here.
                showLoading(false, false);
                presenter.loadHistory();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A reply or a tap can arrive after the activity is gone, and routing needs a live
                // activity.
                if(ActivityUtils.isDestroyed(getActivity()))return;
                // The position indexes the adapter's current data list, which setNewData replaces
                // on each successful load.
                AKColumnHistory history = (AKColumnHistory) AKHistoryFrag.this.adapter.getData().get(position);
                BannerRouter.route(getActivity(),history.getDetailSwitch(),history.getContentId(),"1",history.getLinkUrl(),history.getContentTitle());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fra_find_history_ak;
    }

    public void refreshData() {
        // mSRL is null before binding and after unbind, since the view binding clears it. With no
        // views there is nothing to show; the page loads its history when its views are made.
        if (mSRL == null) {
            return;
        }
        mSRL.setRefreshing(true);
        showLoading(false,false);
        presenter.loadHistory();
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void showHistory(List<AKColumnHistory> historyList) {
        // The container is shown on the first reply of either kind and is left visible afterwards.
        if(mHistoryLL.getVisibility() == View.GONE) {
            mHistoryLL.setVisibility(View.VISIBLE);
        }
        if(mSRL.isRefreshing()) {
            mSRL.setRefreshing(false);
        }
        hideLoading();
        // This replaces the whole list rather than appending, so each load shows exactly the
        // latest response.
        adapter.setNewData(historyList);
    }

    @Override
    public void showError(String message) {
        if(mHistoryLL.getVisibility() == View.GONE) {
            mHistoryLL.setVisibility(View.VISIBLE);
        }
        if(mSRL.isRefreshing()) {
            mSRL.setRefreshing(false);
        }
        hideLoading();
        // When the message is empty nothing is shown. This is the case for the presenter's
        // no-token path, which passes "".
        if(!TextUtils.isEmpty(message)) ToastUtils2.showToast(getContext(),message);
    }
}
