/*
 * Home screen that fills three image banners, a row of first-level navigation entries, a curated
 * loan list with its own header, and second- and third-level navigation lists from one home-page
 * response. initViews sets up the fields and starts the request through HomePresenter, then builds
 * the adapters and listeners. The presenter later answers with showHomeData or showError.
 * Pull-to-refresh repeats the same request, and showHomeData refills each section, reusing the URL
 * lists the banners received at setup. Clicks on banners, navigation items and the header's more
 * button go to the presenter, and each path checks for a destroyed activity.
 */
package com.lanvazo.alatkalkulas.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.adapter.AKHomeFirstColumnAdapter;
import com.lanvazo.alatkalkulas.adapter.AKHomeSecondColumnAdapter;
import com.lanvazo.alatkalkulas.adapter.AKHomeSelectiveAdapter;
import com.lanvazo.alatkalkulas.adapter.AKHomeThirdColumnAdapter;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseMvpFragment;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnBean;
import com.lanvazo.alatkalkulas.ui.widget.AKVpSwipeRefreshLayout;
import com.lanvazo.alatkalkulas.utils.ActivityUtils;
import com.lanvazo.alatkalkulas.utils.AKGlideImageLoader;
import com.lanvazo.alatkalkulas.utils.BannerRouter;
import com.lanvazo.alatkalkulas.utils.ClickUtils;
import com.lanvazo.alatkalkulas.utils.EventBus;
import com.lanvazo.alatkalkulas.utils.GlideUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

public class AKHomeFragment extends AKBaseMvpFragment implements View.OnClickListener,HomeView{
    @BindView(R.id.fra_rv_top_column)
    public RecyclerView mRvTopColumn;
    @BindView(R.id.fra_rv_center_column)
    public RecyclerView mRvCenterColumn;
    @BindView(R.id.fra_rv_center_two_column)
    public RecyclerView mRvCenterTwoColumn;
    @BindView(R.id.fra_rv_bottom_column)
    public RecyclerView mRVBottomColumn;
    @BindView(R.id.fra_srflayout)
    public AKVpSwipeRefreshLayout mRefreshViewLayout;
    @BindView(R.id.fra_banner_top)
    public Banner mBannerTop;
    @BindView(R.id.fra_banner_center)
    public Banner mBannerCenter;
    @BindView(R.id.fra_banner_bottom)
    public Banner mBannerBottom;
    /**
     * Created in initDataFields and released through EventBus.dispose in onDestroy.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private AKHomeFirstColumnAdapter topColumnAdapter;
    private AKHomeSecondColumnAdapter centerColumnAdapter;
    private AKHomeThirdColumnAdapter bottomColumnAdapter;
    private AKHomeSelectiveAdapter selectiveAdapter;
    private View headerView;
    private AKGlideImageLoader imageLoader;
    /**
     * Set in createPresenter. initViews and every click listener call it, so createPresenter must
     * run before initViews.
     */
    private HomePresenter presenter;
    /**
     * Set on every showHomeData, to null when the response has no such section, and passed to the
     * presenter when the header's more button is clicked.
     */
    private AKHomepageColumnBean.SelectiveLoanBean selectiveLoan;//请求更多的参数
    /**
     * Each list object is created once and given to its banner in initAdapters. The setup methods
     * clear and refill that same instance, so the banner and the field keep sharing it.
     */
    private List<String> topBannerUrls,centerBannerUrls,bottomBannerUrls;
    /**
     * One delay value used for all three banners.
     */
    private int bannerInterval=5000;
    private boolean autoPlay=true;
    /**
     * Replaced with the new header's title image each time the curated list is rebuilt.
     */
    public ImageView columnTitleImage;

    /**
     * The arguments bundle is empty because the fragment takes no parameters.
     */
    public static AKHomeFragment newInstance() {
        Bundle bundle = new Bundle();
        AKHomeFragment fragment = new AKHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter createPresenter() {
        // The same instance is kept in the field and returned to the base class.
        presenter = new HomePresenter(getActivity(),this );
        return presenter;
    }



    @Override
    public <T> ObservableTransformer<T,T> bindLifecycle() {
        // Exposes the base fragment's bindToLifecycle transformer through the view contract.
        return this.bindToLifecycle();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Null when the fragment is destroyed before initViews has created the composite.
        if (disposables != null) {
            EventBus.dispose(disposables);
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fra_home_ak;
    }

    @Override
    public void initViews() {
        // Order matters: initDataFields creates the URL lists that initAdapters hands to the
        // banners. The request started in initDataFields is handled in showHomeData, which uses
        // the adapters built by initAdapters.
        initDataFields();
        initAdapters();
        initListeners();
    }

    private void initDataFields() {
        disposables = new io.reactivex.disposables.CompositeDisposable();
       topBannerUrls=new ArrayList<>();
        centerBannerUrls=new ArrayList<>();
        bottomBannerUrls=new ArrayList<>();
        imageLoader = new AKGlideImageLoader();
        // showHomeData and showError both hide this loading state again.
        showLoading(false, false);
        presenter.loadHomeData();
    }

    private void initAdapters() {
        // Each adapter starts with no data and gets its items later from showHomeData through
        // setNewData.
        topColumnAdapter =new AKHomeFirstColumnAdapter(R.layout.item_home_top_column_ak,null);
        centerColumnAdapter=new AKHomeSecondColumnAdapter(R.layout.item_home_center_column_ak,null);
        bottomColumnAdapter=new AKHomeThirdColumnAdapter(R.layout.item_home_bottom_column_ak,null);

      // The curated list gets its adapter and layout manager later, in setupSelectiveLoan.
      mRvCenterTwoColumn.setFocusable(false);
        mRVBottomColumn.setFocusable(false);
        mRvTopColumn.setAdapter(topColumnAdapter);
        mRvCenterColumn.setAdapter(centerColumnAdapter);
        mRVBottomColumn.setAdapter(bottomColumnAdapter);


        // Each banner gets the shared Glide loader, its still-empty URL list and the common delay.
        // Starting the banners waits until the setup methods have URLs.
        mBannerTop.setImageLoader(imageLoader);
        mBannerTop.setImages(topBannerUrls);
        mBannerTop.setDelayTime(bannerInterval);

        mBannerCenter.setImageLoader(imageLoader);
        mBannerCenter.setImages(centerBannerUrls);
        mBannerCenter.setDelayTime(bannerInterval);

        mBannerBottom.setImageLoader(imageLoader);
        mBannerBottom.setImages(bottomBannerUrls);
        mBannerBottom.setDelayTime(bannerInterval);

    }

    private void initListeners() {
        topColumnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current items, which setFirstColumnData may
                // have cut to the first five.
                presenter.onFirstColumnClick((AKHomepageColumnBean.LevelOneNavigationListBean) topColumnAdapter.getItem(position));
            }
        });
        centerColumnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                presenter.onSecondColumnClick((AKHomepageColumnBean.LevelTwoNavigationListBean) centerColumnAdapter.getItem(position));
            }
        });
        //下拉刷新
        mRefreshViewLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same steps as the first load. showHomeData or showError clears both the loading
                // state and the refresh spinner.
                showLoading(false, false);
                presenter.loadHomeData();
            }
        });

    }
    @Override
    public void showHomeData(AKHomepageColumnBean bean) {
       // The loading state and the refresh spinner are cleared before any section is filled.
       hideLoading();
        if(mRefreshViewLayout != null && mRefreshViewLayout.isRefreshing()){
            mRefreshViewLayout.setRefreshing(false);
        }

        List<AKHomepageColumnBean.TopAdRespVOBean> topAdRespVO = bean.getTopAdRespVO();
        List<AKHomepageColumnBean.LevelOneNavigationListBean> levelOneNavigationList = bean.getLevelOneNavigationList();
        List<AKHomepageColumnBean.LevelTwoNavigationListBean> levelTwoNavigationList = bean.getLevelTwoNavigationList();
        List<AKHomepageColumnBean.LevelThreeNavigationListBean> levelThreeNavigationList = bean.getLevelThreeNavigationList();
        // This local shadows the field. The field itself is updated inside setupSelectiveLoan.
        AKHomepageColumnBean.SelectiveLoanBean selectiveLoan = bean.getSelectiveLoan();
        List<AKHomepageColumnBean.MiddleAdRespVOBean> middleAdRespVO = bean.getMiddleAdRespVO();
        List<AKHomepageColumnBean.BottomAdRespVOBean> bottomAdRespVO = bean.getBottomAdRespVO();
        //页面部分初始化
        setupTopBanner(topAdRespVO);
        // Each section is handled on its own. A null or empty list hides its view, with two
        // exceptions: the top banner stays visible, and the third-level list is passed to its
        // adapter without a check.
        setupCenterBanner(middleAdRespVO);
        setupBottomBanner(bottomAdRespVO);
        setFirstColumnData(levelOneNavigationList);
        setupSelectiveLoan(selectiveLoan);
        setThirdColumnData(levelThreeNavigationList);
        setSecondColumnData(levelTwoNavigationList);

    }

    @Override
    public void showError(String msg) {
        // Only clears the loading state and the spinner, so the previous content stays on screen.
        // The presenter shows the message as a toast.
        hideLoading();
        if(mRefreshViewLayout != null && mRefreshViewLayout.isRefreshing()){
            mRefreshViewLayout.setRefreshing(false);
        }
    }

    // 配置甄选贷款内容
    private void setupSelectiveLoan(AKHomepageColumnBean.SelectiveLoanBean data) {
        // Stored even when null, so the more button always passes the value from the latest
        // response.
        selectiveLoan= data;
        List<AKHomepageColumnBean.SelectiveLoanBean.ContentVOListBean> list = data == null ? null : data.getContentVOList();
        // A missing section or an empty content list hides the curated list and leaves the
        // previous adapter and header in place.
        if (list == null || list.size() == 0) {
            mRvCenterTwoColumn.setVisibility(View.GONE);
            return;
        }
        mRvCenterTwoColumn.setVisibility(View.VISIBLE);

        // A new adapter is built on every refresh, so the header added below is the only header on
        // it.
        selectiveAdapter = new AKHomeSelectiveAdapter(R.layout.item_column_content_style_1_ak, list, 1);
        selectiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes the item view's context is an Activity.
                if (ActivityUtils.isDestroyed((Activity) (view.getContext()))) {
                    return;
                }
                AKHomepageColumnBean.SelectiveLoanBean.ContentVOListBean bean = (AKHomepageColumnBean.SelectiveLoanBean.ContentVOListBean)adapter.getData().get(position);
                // BannerRouter chooses the destination from the item's detail switch, id, link
                // URL, title and status.
                BannerRouter.route(getActivity(), bean.getDetailSwitch(), bean.getId(), "1", bean.getLinkUrl(), bean.getContentTitle(), bean.getStatus());
            }
        });

        //添加一个头部
        addSelectiveHeader(data);
        // A grid with a span count of one lays the items out as a single column.
        mRvCenterTwoColumn.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRvCenterTwoColumn.setAdapter(selectiveAdapter);
    }

    private void addSelectiveHeader(AKHomepageColumnBean.SelectiveLoanBean data) {
        // The header is inflated without a parent, so the layout attributes on its root are not
        // applied from a container.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.head_home_column_ak, null, false);
        columnTitleImage = headerView.findViewById(R.id.head_iv_column_title);
        // The more button goes to this fragment's onClick, which forwards the stored
        // selectiveLoan.
        headerView.findViewById(R.id.dd_bottom_home_column_iv_more_dt).setOnClickListener(this);


        // A grey placeholder shows until the column image loads. data is non-null here because
        // setupSelectiveLoan returns early otherwise.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.grey1);
        GlideUtils.loadImage(data.getColumnImg(), columnTitleImage, options);
        selectiveAdapter.addHeaderView(headerView);
    }

    private void setupTopBanner(final List<AKHomepageColumnBean.TopAdRespVOBean> data) {
        // A null list leaves the top banner showing its previous images. Unlike the other two
        // banners, this one is never hidden.
        if (data == null) {
            return;
        }

        if (topBannerUrls.size() > 0) {
            topBannerUrls.clear();
        }
        // URLs are added in the same order as data, so a click position indexes data directly. For
        // example, clicking the second image gives position 1 and data.get(1).
        for (int i = 0; i < data.size(); i++) {
            topBannerUrls.add(data.get(i).getContentUrl());
        }
        // 添加上半部分广告图片点击事件

        mBannerTop.setBannerStyle(1);
        // The listener captures this call's list, so after a refresh, positions map to the new
        // entries.
        mBannerTop.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Ignores the click once the activity is destroyed or when ClickUtils reports a
                // fast repeat click.
                if (ActivityUtils.isDestroyed(mActivity) || ClickUtils.isFastClick()) {
                    return;
                }
                presenter.onTopBannerClick(position,data);
            }
        });
        // A non-null but empty list reaches the else branch, which updates the banner with no
        // images.
        if (topBannerUrls != null && topBannerUrls.size() > 0) {
            // 使用图片加载器事先设置好
            mBannerTop.setImages(topBannerUrls);
            // 数据加载后，再启动开始轮播
            mBannerTop.start();
        } else {
            mBannerTop.update(topBannerUrls);
        }
    }

    private void setupCenterBanner(final List<AKHomepageColumnBean.MiddleAdRespVOBean> data) {
        // Missing or empty data hides the centre banner. A later non-empty refresh shows it again.
        if (data == null || data.size() == 0) {
            mBannerCenter.setVisibility(View.GONE);
            return;
        }
        mBannerCenter.setVisibility(View.VISIBLE);
        if (centerBannerUrls.size() > 0) {
            centerBannerUrls.clear();
        }
        for (int i = 0; i < data.size(); i++) {
            centerBannerUrls.add(data.get(i).getContentUrl());
        }
        // 添加中半部分广告图片点击事件

        mBannerCenter.setBannerStyle(1);
        mBannerCenter.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (ActivityUtils.isDestroyed(mActivity) || ClickUtils.isFastClick()) {
                    return;
                }
                presenter.onCenterBannerClick(position,data);
            }
        });
        if (centerBannerUrls != null && centerBannerUrls.size() > 0) {
            // 使用图片加载器事先设置好
            mBannerCenter.setImages(centerBannerUrls);
            // 数据加载后，再启动开始轮播
            mBannerCenter.start();
        } else {
            mBannerCenter.update(centerBannerUrls);
        }
    }

    private void setupBottomBanner(final List<AKHomepageColumnBean.BottomAdRespVOBean> data) {
        // Same pattern as the centre banner: hidden when empty, otherwise URLs are rebuilt in data
        // order and the click listener is bound to this list.
        if (data == null || data.size() == 0) {
            mBannerBottom.setVisibility(View.GONE);
            return;
        }
        mBannerBottom.setVisibility(View.VISIBLE);

        if (bottomBannerUrls.size() > 0) {
            bottomBannerUrls.clear();
        }
        for (int i = 0; i < data.size(); i++) {
            bottomBannerUrls.add(data.get(i).getContentUrl());
        }
        // 添加下半部分广告图片点击事件

        mBannerBottom.setBannerStyle(1);
        mBannerBottom.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (ActivityUtils.isDestroyed(mActivity) || ClickUtils.isFastClick()) {
                    return;
                }
                presenter.onBottomBannerClick(position,data);
            }
        });
        if (bottomBannerUrls != null && bottomBannerUrls.size() > 0) {
            // 使用图片加载器事先设置好
            mBannerBottom.setImages(bottomBannerUrls);
            // 数据加载后，再启动开始轮播
            mBannerBottom.start();
        } else {
            mBannerBottom.update(bottomBannerUrls);
        }
    }

    private void setThirdColumnData(List<AKHomepageColumnBean.LevelThreeNavigationListBean> data) {
        // The list goes straight to the adapter with no visibility change or null check, so this
        // section is never hidden.
        bottomColumnAdapter.setNewData(data);
    }

    private void setFirstColumnData(List<AKHomepageColumnBean.LevelOneNavigationListBean> data) {
        if (data == null || data.size() == 0) {
            mRvTopColumn.setVisibility(View.GONE);
            return;
        }
        mRvTopColumn.setVisibility(View.VISIBLE);
        // More than four entries shows only the first five. For example, seven entries show
        // indices 0 to 4, and exactly five entries show all five. subList returns a view backed by
        // the response list.
        if (data.size()>4){
            topColumnAdapter.setNewData(data.subList(0,5));
        }else {
            topColumnAdapter.setNewData(data);
        }
    }

    private void setSecondColumnData(List<AKHomepageColumnBean.LevelTwoNavigationListBean> data) {
        if(data == null || data.size() == 0 ) {
            mRvCenterColumn.setVisibility(View.GONE);
            return;
        }
        mRvCenterColumn.setVisibility(View.VISIBLE);
        centerColumnAdapter.setNewData(data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public BaseView createView() {
        // The fragment itself is the view given to the MVP base.
        return this;
    }

    @Override
    public void onClick(View view) {
        // Only the header's more button is handled here. Any other id falls through with no
        // action.
        switch (view.getId()) {
            // 点击右边的更多选项
            case R.id.dd_bottom_home_column_iv_more_dt:
                if (ActivityUtils.isDestroyed((Activity) (view.getContext()))) {
                    return;
                }
                // The presenter posts a code 102 event and does not read this argument.
                presenter.onSelectiveMoreClick(selectiveLoan);
                break;
            default:
                break;
        }
    }
}
