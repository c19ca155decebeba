/*
 * Wires the welfare list to the presenter. initViews builds the adapter, shows the loading state
 * and asks for data, and a pull on the refresh layout asks again. Each answer, data or error, ends
 * both the loading state and the refresh spinner, since either the first load or a pull may be the
 * one it finishes.
 */
package com.lanvazo.alatkalkulas.ui.other;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.adapter.AKWelfareColumnOutAdapter;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseMvpFragment;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnBean;
import com.lanvazo.alatkalkulas.utils.ToastUtils2;

import io.reactivex.ObservableTransformer;

/**
 * The welfare tab: the third-level columns of homepageColumnByNovel, each its image over a grid
 * of its products; pull to refresh.
 */
public class AKOtherFragment extends AKBaseMvpFragment<OtherView, OtherPresenter> implements OtherView {

    @BindView(R.id.fra_other_srf)
    SwipeRefreshLayout mSRL;
    @BindView(R.id.fra_other_rv)
    RecyclerView mColumnRv;

    /**
     * Kept from createPresenter so initViews and the refresh listener can call it, which means
     * createPresenter must run before initViews.
     */
    private OtherPresenter presenter;
    private AKWelfareColumnOutAdapter adapter;

    public static AKOtherFragment newInstance() {
        return new AKOtherFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fra_other_ak;
    }

    @Override
    public OtherPresenter createPresenter() {
        presenter = new OtherPresenter(this);
        return presenter;
    }

    @Override
    public OtherView createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void initViews() {
        // The adapter starts with no data, and showWelfare fills it on each answer.
        adapter = new AKWelfareColumnOutAdapter(R.layout.item_welfare_column_ak, null);
        adapter.bindToRecyclerView(mColumnRv);
        setupAdapter(adapter);
        mSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadWelfare();
            }
        });
        showLoading(false, false);
        presenter.loadWelfare();
    }

    @Override
    public void showWelfare(AKHomepageColumnBean bean) {
        hideLoading();
        mSRL.setRefreshing(false);
        // The list is replaced rather than appended to, so a refresh does not duplicate columns.
        adapter.setNewData(bean.getLevelThreeNavigationList());
    }

    @Override
    public void showError(String message) {
        hideLoading();
        mSRL.setRefreshing(false);
        // The message comes from the presenter's error, including the text for a failed decode.
        ToastUtils2.showToast(mActivity, message);
    }
}
