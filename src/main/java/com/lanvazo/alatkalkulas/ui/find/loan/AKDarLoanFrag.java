/*
 * Shows a loan product screen: a closable top banner of ads, a row of selector chips, a paged
 * product list with a footer image, and one popup window that lists either alternate columns or
 * loan types. At startup the fragment asks the presenter for the column-and-banner data and the
 * loan types; the column reply fills the chips and the popup, picks the first column and requests
 * page one. Every list request goes through requestLoanList, which stamps requestId so that
 * showColumnContent drops replies to older requests. loanColumn, loanCode and pageNo together
 * describe the current query. Handlers that start a new query set them first, and load-more reuses
 * them as they stand.
 */
package com.lanvazo.alatkalkulas.ui.find.loan;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.adapter.AKLoanAdapter;
import com.lanvazo.alatkalkulas.adapter.AKLoanSelectOneAdapter;
import com.lanvazo.alatkalkulas.adapter.AKPopup2Adapter;
import com.lanvazo.alatkalkulas.adapter.AKPopupAdapter;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseMvpFragment;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKColumnAndBanner;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnContent;
import com.lanvazo.alatkalkulas.bean.AKLoanTypeBean;
import com.lanvazo.alatkalkulas.utils.AKGlideImageLoader;
import com.lanvazo.alatkalkulas.utils.ToastUtils2;
import com.lanvazo.alatkalkulas.utils.ClickUtils;
import com.lanvazo.alatkalkulas.utils.BannerRouter;
import com.lanvazo.alatkalkulas.utils.GlideUtils;
import com.lanvazo.alatkalkulas.utils.TimeUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

public class AKDarLoanFrag extends AKBaseMvpFragment
        implements PopupWindow.OnDismissListener, LoanFindView {

    @BindView(R.id.fra_loan_srf)
    SwipeRefreshLayout mSRFLayout;//下拉刷新
    @BindView(R.id.fra_loan_selecter_one_rv)
    RecyclerView mOneSelecterRv;//筛选条件列表
    @BindView(R.id.fra_loan_rv)
    RecyclerView mLoanProductRv;//贷款产品列表
    @BindView(R.id.fra_loan_ll)
    LinearLayout mFraLoanLl;
    /**
     * Footer image looked up inside footerView in initFooter, because the footer is inflated on
     * its own and not bound by id.
     */
    private ImageView findMoreImage;
    @BindView(R.id.fra_loan_top_banner_layout)
    RelativeLayout mTopBannerLayout;
    @BindView(R.id.fra_loan_top_banner)
    Banner mTopBanner;

    private AKLoanAdapter loanAdapter;//贷款产品列表的适配器
    private List<AKColumnAndBanner.AdsListBean> adsList;//头部ad图片的实体类
    private AKColumnAndBanner.BottomColumnVOBean bottomColumn;//底部find more模块的实体类
    private View footerView;//底部find more模块的布局

    public AKLoanSelectOneAdapter selectOneAdapter;//展示筛选条件的适配器
    private PopupWindow popupWindow;//弹出框
    /**
     * Two-element buffer that receives the banner layout's on-screen position each time a popup
     * opens.
     */
    private int[] popupLocation;
    private AKPopupAdapter popupAdapter;//弹出框的适配器
    private AKPopup2Adapter loanTypePopupAdapter;//弹出框的适配器2
    private RecyclerView popupRv;//弹出框中用于展示的RV
    private View popupBg;

    /**
     * Latest column-and-banner reply.
     */
    public AKColumnAndBanner columnAndBanner;
    /**
     * Next page to request, starting at 1. Every new query resets it to 1, and showColumnContent
     * advances it only after a non-empty page.
     */
    private int pageNo = 1;
    /**
     * Chip currently highlighted in the selector row.
     */
    private int selectedOneIndex = 0;
    private int amountSortState = 0;//0/1 升序/降序
    /**
     * Row of the column popup to highlight when that popup reopens.
     */
    private int selectedPopupIndex = 0;

    /**
     * Empty means no loan type filter. Cleared when a column or slot is picked and set only from the
     * loan type popup.
     */
    private String loanCode = "";
    /**
     * Row of the loan type popup to highlight when that popup reopens.
     */
    private int selectedTypeIndex = 0;
    /**
     * Column whose id, sort order and type feed every list request. It stays null until the first
     * column reply arrives, and refresh and load-more both read it.
     */
    private AKColumnAndBanner.LoanColumnListBean loanColumn;

    public AKDarLoanPresenter presenter;

    /**
     * Id of the newest list request; showColumnContent ignores any reply that carries a different
     * id.
     */
    private long requestId;
    /**
     * Set by pull-to-refresh so the next column reply only redraws the banner and footer and keeps
     * the current chips and query.
     */
    private boolean pendingBannerRefresh;

    /**
     * Packs the int into the fragment's arguments under "tag".
     */
    public static AKDarLoanFrag newInstance(int tag) {
        Bundle args = new Bundle();
        AKDarLoanFrag fragment = new AKDarLoanFrag();
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter is created once and the same instance is returned on later calls.
        if (presenter == null) {
            presenter = new AKDarLoanPresenter(getActivity(), this);
        }
        return presenter;
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fra_find_loan_ak;
    }

    /**
     * Sends the column and loan type requests, then builds the list and selector adapters, the
     * popup, the footer and the listeners. setListeners has to run after initPopup and initFooter,
     * because it attaches handlers to the popup adapters and the footer image that those two
     * create.
     */
    @Override
    public void initViews() {
        //设置下拉刷新的加载控件
        mSRFLayout.setRefreshing(true);
        showLoading(false, false);
        //获取花边和贷款的数据
        presenter.loadColumnAndBanner();
        //获取下拉筛选活动的数据
        presenter.loadLoanTypes();
        //初始化主体适配器
        loanAdapter = new AKLoanAdapter(R.layout.item_column_content_style_1_ak, null);
        //初始化筛选条件适配器
        selectOneAdapter = new AKLoanSelectOneAdapter(R.layout.item_loan_selecter_ak, null);
        //设置
        mOneSelecterRv.setAdapter(selectOneAdapter);
        mLoanProductRv.setAdapter(loanAdapter);
        loanAdapter.bindToRecyclerView(mLoanProductRv);
        setupAdapter(loanAdapter);
        //初始化弹出窗
        initPopup();
        //初始化底部jump click 按钮
        initFooter();
        setListeners();
    }

    /**
     * A single PopupWindow serves both popups; opening a chip only swaps the adapter on popupRv. A
     * tap outside the window or on the background view closes it.
     */
    private void initPopup() {
        //设置弹出窗布局。
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popuwidow_selector_ak,null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            // PopupWindow needs a background drawable before outside touches dismiss it on older
            // platform versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
        }
        popupLocation = new int[2];
        popupRv = popupView.findViewById(R.id.popu_rv);
        popupBg = popupView.findViewById(R.id.popu_bg);
        popupBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupAdapter = new AKPopupAdapter(R.layout.item_loan_selecter_condition_ak, null);
        loanTypePopupAdapter = new AKPopup2Adapter(R.layout.item_loan_selecter_condition_ak, null);
        popupRv.setAdapter(popupAdapter);
    }

    /**
     * The footer is added to the list adapter once, so it stays below every page of results.
     */
    private void initFooter() {
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.include_bottomtag_ak, null,false);
        loanAdapter.addFooterView(footerView);
        findMoreImage = footerView.findViewById(R.id.iv_findmore);
    }

    private void setListeners() {
        mSRFLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Once a column has loaded, the banner reply that follows only refreshes the banner
                // and footer; before that it builds the selectors and asks for the list.
                pendingBannerRefresh = loanColumn != null;
                presenter.loadColumnAndBanner();
                // A refresh always restarts from page one, so the reply replaces the list instead
                // of appending to it.
                pageNo = 1;
                // No column has loaded yet, so there is no list to reload. Stop the spinner; the
                // column reply asks for the list.
                if (loanColumn == null) {
                    mSRFLayout.setRefreshing(false);
                    return;
                }
                showLoading(false, false);
                requestLoanList(loanCode, loanColumn.getColumnId(), loanColumn.getSortOrder(), loanColumn.getColumnType() + "", pageNo);
                // Load-more is switched off while page one reloads.
                loanAdapter.setEnableLoadMore(false);
            }
        });
        selectOneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 1 flips amountSortState on each tap (0, then 1, then 0). Any other chip
                // resets it to 0, so the next amount tap starts ascending. Positions 0 and 2 only
                // open a popup, and the request waits for a pick there. Position 1 and positions
                // from 3 on make that chip's column the query and request page one.
                selectedOneIndex = position;
                if (position == 1) {
                    amountSortState = amountSortState == 0 ? 1 : 0;
                } else {
                    amountSortState = 0;
                }
                selectOneAdapter.setSortDirection(amountSortState);
                selectOneAdapter.setSelectedPosition(selectedOneIndex);
                if (position == 0) {
                    // Chip 0 opens the column popup, which is built from columns 0, 2 and 3.
                    popupRv.setAdapter(popupAdapter);
                    popupAdapter.setSelectedPosition(selectedPopupIndex);
                    mTopBannerLayout.getLocationOnScreen(popupLocation);
                    popupWindow.setFocusable(true);
                    popupWindow.showAsDropDown(mOneSelecterRv);
                } else if (position == 2) {
                    popupRv.setAdapter(loanTypePopupAdapter);
                    loanTypePopupAdapter.setSelectedPosition(selectedTypeIndex);
                    mTopBannerLayout.getLocationOnScreen(popupLocation);
                    popupWindow.showAsDropDown(mOneSelecterRv);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    // Loan types are fetched again each time this popup opens, so the shown list
                    // can update while the popup is open.
                    presenter.loadLoanTypes();
                } else {
                    // Picking a plain chip drops any loan type filter.
                    loanCode = "";
                    loanColumn = selectOneAdapter.getData().get(position);
                    sortByAmount(position);
                }
            }
        });
        popupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The picked column replaces chip 0, so the first chip always shows the latest
                // popup choice. The query then restarts on page one without a loan type.
                pageNo = 1;
                selectedPopupIndex = position;
                loanCode = "";
                loanColumn = popupAdapter.getData().get(position);
                selectOneAdapter.getData().set(0,loanColumn);
                selectOneAdapter.notifyItemChanged(0);
                mSRFLayout.setRefreshing(true);
                requestLoanList(loanCode, loanColumn.getColumnId(), loanColumn.getSortOrder(), loanColumn.getColumnType() + "", pageNo);
                popupWindow.dismiss();
            }
        });
        loanTypePopupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                pageNo = 1;
                selectedTypeIndex = position;
                AKLoanTypeBean typeBean = loanTypePopupAdapter.getData().get(position);
                // The loan type keeps the column that chip 2 already holds and only retitles it.
                // Because that bean is the selector's own item, the notify redraws chip 2 with the
                // loan name, while loanCode carries the filter into the request.
                loanColumn = selectOneAdapter.getData().get(2);
                loanColumn.setColumnTitle(typeBean.getLoanName());
                if (selectOneAdapter.getData().size() >= 3) {
                    selectOneAdapter.getData().set(2,loanColumn);
                    selectOneAdapter.notifyItemChanged(2);
                }
                loanCode = typeBean.getLoanCode();
                requestLoanList(typeBean.getLoanCode(), loanColumn.getColumnId(), loanColumn.getSortOrder(), loanColumn.getColumnType() + "", pageNo);
                popupWindow.dismiss();
            }
        });
        mTopBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //避免快速点击
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Banner position maps straight into adsList, because setupTopBanner added the
                // images in adsList order.
                AKColumnAndBanner.AdsListBean adsListBean = adsList.get(position);
                // Link type 1 uses the app's general route; any other type routes with the ad's
                // own detail switch, URL and title.
                if (adsListBean.getLinkType() == 1) {
                    //根据客户端通用路由跳转
                    BannerRouter.route(getActivity());
                } else {
                    BannerRouter.route(getActivity(),
                            adsListBean.getDetailSwitch(),
                            0,
                            "2",
                            adsListBean.getDetailUrl(),
                            adsListBean.getAdsTitle());
                }
            }
        });
        findMoreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        loanAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests pageNo, which showColumnContent already moved past the last non-empty
                // page, with the current query. Pull-to-refresh stays off until hideLoading turns
                // it back on, so a refresh does not start while a page is loading.
                requestLoanList(loanCode, loanColumn.getColumnId(), loanColumn.getSortOrder(), loanColumn.getColumnType() + "", pageNo);
                mSRFLayout.setEnabled(false);
            }
        },mLoanProductRv);
        loanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //避免快速点击
                if (ClickUtils.isFastClick()) {
                    return;
                }
                AKHomepageColumnContent.ColumnContentListBean listBean = loanAdapter.getData().get(position);
                BannerRouter.route(getActivity(),
                        listBean.getDetailSwitch(),
                        listBean.getId(),
                        "1",
                        listBean.getLinkUrl(),
                        listBean.getContentTitle(),
                        listBean.getStatus());
            }
        });

    }

    /**
     * Gives the presenter's Rx calls the lifecycle binding of the base fragment.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void showColumnContent(AKHomepageColumnContent content, long timestamp) {
        // The spinner and the load-more state are settled before the staleness check, so even a
        // dropped reply ends the loading indicators.
        showContent();
        loanAdapter.loadMoreComplete();
        // A reply to an older request, for example one sent before a chip changed the query, is
        // discarded so it cannot mix into the new list.
        if (requestId != timestamp) {
            Logger.d("page repeat");
            return;
        }
        List<AKHomepageColumnContent.ColumnContentListBean> contentList = content.getColumnContentList();
        if (pageNo == 1){
            loanAdapter.setNewData(contentList);
        } else {
            loanAdapter.addData(contentList);
        }
        if (contentList.size() > 0) {
            pageNo ++;
        }
        // Ten matches the presenter's page size. For example, ten items with hasNextPage true move
        // pageNo from 1 to 2 and keep load-more on; seven items end load-more even if the server
        // reports another page.
        if (contentList.size() < 10 || !content.isHasNextPage()) {
            loanAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showColumnAndBanner(AKColumnAndBanner columnAndBanner) {
        hideLoading();
        this.columnAndBanner = columnAndBanner;
        adsList = columnAndBanner.getAdsList();
        // A reply without a bottom column keeps the previous footer data.
        if (columnAndBanner.getBottomColumnVO() != null) {
            bottomColumn = columnAndBanner.getBottomColumnVO();
        }
        // On a refresh only the banner and footer change; chips, popup rows and the current query
        // stay as they are.
        if (pendingBannerRefresh) {
            setupTopBanner();
            updateFooter();
            pendingBannerRefresh = false;
            return;
        }
        setupTopBanner();
        updateFooter();
        // Columns are split by index. With six columns c0 to c5, the chips become [c0, c1, c4, c5]
        // and the popup becomes [c0, c2, c3], so chip 1 is the amount sort and chip 2 is the loan
        // type column c4.
        List<AKColumnAndBanner.LoanColumnListBean> columns = columnAndBanner.getLoanColumnList();
        List<AKColumnAndBanner.LoanColumnListBean> popupColumns = new ArrayList<>();
        popupColumns.clear();
        if (columns.size() >0) {
            popupColumns.add(columns.get(0));
        }
        if (columns.size() > 2) {
            popupColumns.add(columns.get(2));
        }
        if (columns.size() > 3) {
            popupColumns.add(columns.get(3));
        }

        List<AKColumnAndBanner.LoanColumnListBean> selectorColumns = new ArrayList<>();
        for (int i=0;i<columns.size();i++) {
            if (i != 2 && i != 3 ) {
                selectorColumns.add(columns.get(i));
            }
        }

        selectOneAdapter.setNewData(selectorColumns);
        popupAdapter.setNewData(popupColumns);

        // The first column becomes the query, and page one is requested with whatever loanCode is
        // set, which is empty at startup.
        if (columns.size() >= 1) {
            loanColumn = columns.get(0);
            requestLoanList(loanCode, loanColumn.getColumnId(), loanColumn.getSortOrder(), loanColumn.getColumnType() + "", pageNo);
        }

    }

    @Override
    public void showLoanTypes(List<AKLoanTypeBean> list) {
        loanTypePopupAdapter.setNewData(list);
    }

    /**
     * Marks the load-more footer as failed so the page can be asked for again, and stops the
     * spinner.
     */
    @Override
    public void showError(String message) {
        hideLoading();
        loanAdapter.loadMoreFail();
    }

    @Override
    public void showWarning(String message) {
        hideLoading();
    }

    @Override
    public void showToast(String message) {
        hideLoading();
        // An empty message only stops the spinner and shows no toast.
        if (!"".equals(message)) {
            ToastUtils2.showToast(mActivity,message);
        }
    }

    /**
     * Besides the base loading state, this turns the pull-to-refresh spinner on.
     */
    @Override
    public void showLoading() {
        showLoading(false,false);
        mSRFLayout.setRefreshing(true);
    }

    public void showContent() {
        // The list container is revealed the first time content arrives.
        if (mFraLoanLl.getVisibility() == View.GONE) {
            mFraLoanLl.setVisibility(View.VISIBLE);
        }
        hideLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        mSRFLayout.setRefreshing(false);
        // Re-enables pull-to-refresh, which load-more turns off.
        mSRFLayout.setEnabled(true);
    }


    private void setupTopBanner() {
        // An empty or null ad list hides the whole banner area, but the banner is still reset with
        // an empty image list.
        if (adsList == null || adsList.size() == 0) {
            mTopBannerLayout.setVisibility(View.GONE);
        } else {
            mTopBannerLayout.setVisibility(View.VISIBLE);
        }
        List<String> imageUrls = new ArrayList<>();
        if (adsList != null) {
            for (int i = 0; i < adsList.size(); i++) {
                imageUrls.add(adsList.get(i).getContentUrl());
            }
        }
        // Fewer than two images show no indicator, two or more show the dots.
        if (imageUrls.size() < 2) {
            mTopBanner.setBannerStyle(0);
        } else {
            mTopBanner.setBannerStyle(1);
        }
        mTopBanner.setImages(imageUrls);
        // Slides advance every 5000 ms.
        mTopBanner.setDelayTime(5000);
        mTopBanner.setImageLoader(new AKGlideImageLoader(ImageView.ScaleType.CENTER_CROP));
        mTopBanner.start();
    }

    @OnClick(R.id.fra_loan_top_banner_close)
    public void onClick(View view) {
        if (view.getId() == R.id.fra_loan_top_banner_close) {
            // Hides the banner only until setupTopBanner runs again with ads, for example after a
            // refresh.
            mTopBannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 点击金额时设置升序或降序，然后从第一页重新请求
     */
    private void sortByAmount(int position) {
        pageNo = 1;
        mSRFLayout.setRefreshing(true);
        // Only chip 1 rewrites the sort order. That writes into the selector's bean, so the chosen
        // direction stays with the column. Other chips keep the column's own sortOrder.
        if (position == 1) {
            if (amountSortState == 0) {
                loanColumn.setSortOrder("MAX_AMOUNT ASC");
            } else {
                loanColumn.setSortOrder("MAX_AMOUNT DESC");
            }
        }
        requestLoanList(loanCode, loanColumn.getColumnId(), loanColumn.getSortOrder(), loanColumn.getColumnType() + "", pageNo);
    }

    private void requestLoanList(String loanCode, String columnId, String sortOrder, String columnType, int pageNo) {
        // A fresh requestId is taken from TimeUtils for every request and is passed through the
        // presenter so the reply can be matched to it.
        requestId = TimeUtils.getTimestamp();
        presenter.loadLoanList(loanCode, columnId, sortOrder, columnType, pageNo, requestId);
    }

    private void updateFooter() {
        // When a bottom column exists but its image URL is empty, the footer image keeps whatever
        // visibility it already had.
        if (bottomColumn == null) {
            findMoreImage.setVisibility(View.GONE);
        } else {
            String url = bottomColumn.getColumnImg();
            if (!TextUtils.isEmpty(url)) {
                findMoreImage.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(url,findMoreImage);
            }
        }
    }
}
