/*
 * Shows the user centre: a three-row menu, the account name or a login prompt, and a banner link.
 * On setup it fills the menu, then asks AKMePresenter for user info; the presenter answers through
 * showUserInfo or showError, and both end the loading state and the pull-to-refresh spinner. Menu
 * taps go to the presenter as menu types, while banner and login taps are handled here. An
 * event-bus subscription flags a reload that onResume performs, and its disposable container is
 * handed to EventBus.dispose in onDestroy.
 */
package com.lanvazo.alatkalkulas.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.adapter.AKMeAdapter;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseMvpFragment;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKMeContentBean;
import com.lanvazo.alatkalkulas.bean.AKMessageEvent;
import com.lanvazo.alatkalkulas.bean.AKUserInfoResponse;
import com.lanvazo.alatkalkulas.ui.login.AKGeetestLoginActivity;
import com.lanvazo.alatkalkulas.utils.ActivityUtils;
import com.lanvazo.alatkalkulas.utils.BannerRouter;
import com.lanvazo.alatkalkulas.utils.ClickUtils;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.EventBus;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 用户中心Fragment
 */
public class AKMeFragment extends AKBaseMvpFragment implements AKMeView {
    /**
     * Kept typed so the menu, refresh and resume paths can call loadUserInfo and handleMenuAction;
     * set in createPresenter.
     */
    private AKMePresenter presenter;//用户中心Presenter
    private AKMeAdapter adapter;

    private List<AKMeContentBean> contentList;
    /**
     * Last response passed to showUserInfo; null until the first successful load.
     */
    private AKUserInfoResponse userInfo;//用户信息
    /**
     * Set by an event with code 100 and cleared in onResume once the reload has started, so
     * several events before one resume cause a single request.
     */
    private boolean needReload;//是否需要重新加载用户信息
    /**
     * Banner title and address taken from the user info; both stay null until a load succeeds with
     * a token present, and onClick passes them to BannerRouter as they are.
     */
    private String bannerTitle;
    private String bannerUrl;

    public static AKMeFragment newInstance() {
        Bundle args = new Bundle();
        AKMeFragment fragment = new AKMeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Collects the event-bus subscription made in bindListeners; created in initRecyclerView.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    public BasePresenter createPresenter() {
        // Stored in the field as well as returned, so this class can reach the presenter's own
        // methods.
        presenter = new AKMePresenter(getActivity(), this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fra_me_ak;
    }

    @Override
    public BaseView createView() {
        return this;
    }

    /**
     * Order matters: initRecyclerView creates the adapter and the disposable container that
     * loadMenuData and bindListeners both use.
     */
    @Override
    public void initViews() {
        initRecyclerView();
        loadMenuData();
        bindListeners();
    }

    @BindView(R.id.fra_me_srf)
    public SwipeRefreshLayout mSRF;
    @BindView(R.id.fra_me_rv_content)
    public RecyclerView mRvContent;
    @BindView(R.id.fra_me_tv_user_nike)
    public TextView mTvNike;
    @BindView(R.id.fra_me_tv_login)
    public TextView mLogin;

    private void initRecyclerView() {
        compositeDisposable = new CompositeDisposable();
        // Starts with no data; loadMenuData supplies the rows.
        adapter = new AKMeAdapter(R.layout.item_me_ak, null);
        mRvContent.setAdapter(adapter);
    }

    /**
     * 加载菜单数据
     */
    private void loadMenuData() {
        // Row order is the position order the item click switch relies on: 0 browse records, 1
        // feedback, 2 settings.
        contentList = new ArrayList<>();
        contentList.add(new AKMeContentBean(ResourceUtils.getString(R.string.browse_records), R.drawable.ic_mine_visiting_ak));
        contentList.add(new AKMeContentBean(ResourceUtils.getString(R.string.feedback), R.drawable.ic_mine_talk_ak));
        contentList.add(new AKMeContentBean(ResourceUtils.getString(R.string.setting), R.drawable.ic_mine_setting_ak));
        adapter.setNewData(contentList);
        // The first load shows the loading state; showUserInfo or showError hides it.
        showLoading(true, true);
        presenter.loadUserInfo();
    }


    private void bindListeners() {
        //RxBus事件监听
        EventBus.getInstance()
                .toObservable(AKMessageEvent.class)
                .subscribe(new Observer<AKMessageEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(AKMessageEvent messageEvent) {
                        onMessageEvent(messageEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // A pull refresh reloads user info; the spinner is stopped in showUserInfo or showError.
        mSRF.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showLoading(false, false);
                presenter.loadUserInfo();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeat taps inside the window of 200 given to ClickUtils are dropped.
                if (ClickUtils.isFastClick(200)) {
                    return;
                }
                // Positions map to presenter menu types: 0 to 1, 1 to 2 and 2 to 4; any other
                // position does nothing.
                switch (position) {
                    case 0: //浏览记录
                        if (ActivityUtils.isDestroyed(getActivity())){
                            return;
                        }
                        presenter.handleMenuAction(1, null);
                        break;
                    case 1: //意见反馈
                        presenter.handleMenuAction(2, null);
                        break;
                    case 2: //设置
                        presenter.handleMenuAction(4, null);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.dispose(compositeDisposable);
    }

    @Override
    public void onResume() {

        //是否需要重新加载用户信息
        if (needReload) {
            // Runs before super.onResume; if no user id is stored, the presenter reports an error
            // at once instead of making a request.
            presenter.loadUserInfo();
            needReload = false;
        }
        super.onResume();
    }

    /**
     * 获取用户详情信息成功
     *
     * @param bean
     */
    @Override
    public void showUserInfo(AKUserInfoResponse bean) {
        // Ends both the initial loading state and a pull-refresh spinner, whichever started this
        // load.
        hideLoading();
        if (mSRF.isRefreshing()) {
            mSRF.setRefreshing(false);
        }
        userInfo = bean;
        // With no token the login prompt is shown and the method returns early, so the banner
        // fields keep their previous values.
        if (TextUtils.isEmpty(DeviceUtils.getToken())) {
            mTvNike.setVisibility(View.GONE);
            mLogin.setVisibility(View.VISIBLE);
            return;
        }
        // An empty account leaves the name and login views as they were.
        if (!TextUtils.isEmpty(bean.getAccount())) {
            mTvNike.setText(bean.getAccount());
            mTvNike.setVisibility(View.VISIBLE);
            mLogin.setVisibility(View.GONE);
        }
        bannerTitle = bean.getDiscoverWelfareTitle();
        bannerUrl = bean.getDiscoverWelfareUrl();
    }

    /**
     * 获取用户详情信息失败
     *
     * @param message
     */
    @Override
    public void showError(String message) {
        // Only ends the loading states; the name, login prompt and banner fields are left
        // unchanged.
        hideLoading();
        if (mSRF.isRefreshing()) {
            mSRF.setRefreshing(false);
        }
    }

    @Override
    public <T> io.reactivex.ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @OnClick({R.id.fra_me_iv_center_banner,R.id.fra_me_login_rl})
    public void onClick(View view) {
        // Clicks are ignored once the hosting activity is invalid. The login row opens the login
        // screen.
        if (ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.fra_me_iv_center_banner://人气精彩
                // bannerUrl and bannerTitle are null here if no user info with a token has loaded
                // yet.
                BannerRouter.route(getActivity(), 0, 0, "3", bannerUrl, bannerTitle);
                break;
            case R.id.fra_me_login_rl:
                startActivity(new Intent(getActivity(), AKGeetestLoginActivity.class));
                break;
        }
    }

    /**
     * 事件处理
     *
     * @param event
     */
    private void onMessageEvent(AKMessageEvent event) {
        // Only code 100 is handled, by flagging a reload for the next onResume; other codes are
        // ignored.
        switch (event.getCode()) {
            case 100:
                needReload = true;
                break;
        }
    }
}
