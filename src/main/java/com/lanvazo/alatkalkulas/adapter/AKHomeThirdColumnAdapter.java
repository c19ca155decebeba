/*
 * Binds each third-level homepage column into a card: a title image that opens the column, plus a
 * content area chosen by the column's displayForm. Form 7 fills a fixed row of three images from
 * contentVOList, and every other form fills a nested RecyclerView whose adapter, layout manager
 * and spacing depend on the form. Taps on nested items, images and the title all end in
 * openContent or openColumn. Those two leave early once the host Activity is destroyed, and
 * otherwise pass the bean's fields to BannerRouter or start AKTopicActivity. Both casts of
 * mContext to Activity mean the adapter must run inside an Activity.
 */
package com.lanvazo.alatkalkulas.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnBean;
import com.lanvazo.alatkalkulas.ui.topic.AKTopicActivity;
import com.lanvazo.alatkalkulas.utils.ActivityUtils;
import com.lanvazo.alatkalkulas.utils.BannerRouter;
import com.lanvazo.alatkalkulas.utils.DensityUtils;
import com.lanvazo.alatkalkulas.utils.GlideUtils;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;
import com.shehuan.niv.NiceImageView;

import java.util.List;

/***
 * 首页第三级栏目
 * displayForm 为 7 时显示三张图片布局，根据点击事件进行页面路由
 * 否则显示列表布局，根据 displayForm 进行对应的布局样式展示
 */
public class AKHomeThirdColumnAdapter extends BaseAdapter<AKHomepageColumnBean.LevelThreeNavigationListBean> {
    public AKHomeThirdColumnAdapter(int layoutId, @Nullable List<AKHomepageColumnBean.LevelThreeNavigationListBean> data) {
        super(layoutId, data);
    }

    @Override protected void convert(BaseViewHolder helper, AKHomepageColumnBean.LevelThreeNavigationListBean item) {
        bindColumn(helper, item);
    }

    protected void bindColumn(BaseViewHolder holder, AKHomepageColumnBean.LevelThreeNavigationListBean columnBean) {
        ImageView ivTitle = holder.getView(R.id.item_home_bottom_column_iv_title);
        final RecyclerView rvContent = holder.getView(R.id.item_home_bottom_column_rv_content);
        View three_ll = holder.getView(R.id.home_bottom_column_three_ll);
        // The click listener is attached again on every bind, so a recycled holder opens the
        // column it now shows.
        GlideUtils.loadImage(columnBean.getColumnImg(), ivTitle);
        ivTitle.setOnClickListener(view -> onColumnClick(columnBean, view));
        List<AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX> contentVOList = columnBean.getContentVOList();
        // A null list is treated like an empty one: both hide the title image, so a column with no
        // content shows no header.
        if (contentVOList == null || contentVOList.size() == 0) {
            //内容部分为空的情况
            ivTitle.setVisibility(View.GONE);
        } else {
            //内容部分不为空的情况
            ivTitle.setVisibility(View.VISIBLE);
        }
        if (columnBean.getDisplayForm() == 7) {
            //当displayForm为7时直接显示图片，将recyclerview隐藏，现实的图片的数据从contentVolistBeanX走不用和其他的板块径迹
            rvContent.setVisibility(View.GONE);
            three_ll.setVisibility(View.VISIBLE);
            // A null list is replaced by an empty one so bindThreeImages can call size() directly;
            // with an empty list no image loads and every tap does nothing.
            bindThreeImages(holder, rvContent, three_ll, contentVOList == null ? java.util.Collections.emptyList() : contentVOList);
        } else {
            rvContent.setVisibility(View.VISIBLE);
            three_ll.setVisibility(View.GONE);
            // This default adapter survives only when displayForm is none of 1 to 6; such values
            // also leave the layout manager and background as an earlier bind set them.
            BaseQuickAdapter adapter = new AKColumnLineOneAdapter(R.layout.item_one_row_one_columns_ak, contentVOList);
            while (rvContent.getItemDecorationCount() > 0) rvContent.removeItemDecorationAt(0);
            switch (columnBean.getDisplayForm()) {
                case 1:
                case 2:
                case 3:
                case 4:
                    // Forms 1 to 4 share the same style-1 item adapter in a one-column grid with
                    // the product background color, passing the same last argument 1 in each case.
                    adapter = new AKHomeBottomInAdapter(R.layout.item_column_content_style_1_ak, contentVOList, 1);
                    rvContent.setBackgroundColor(ResourceUtils.getColor(R.color.color_product_bg));
                    rvContent.setLayoutManager(new GridLayoutManager(mContext, 1));
                    break;
                case 5:
                    adapter = new AKColumnLineOneAdapter(R.layout.item_one_row_one_columns_ak, contentVOList);
                    rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    rvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            // Each item gets 10dp below it, converted to pixels for the current
                            // screen density.
                            outRect.bottom = DensityUtils.dp2px(mContext, 10);
                        }
                    });
                    break;
                case 6:
                    adapter = new AKColumnLineTwoAdapter(R.layout.item_one_row_two_columns_ak, contentVOList);
                    rvContent.setLayoutManager(new GridLayoutManager(mContext, 2));
                    rvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            // With two columns, every cell, including the right-hand one, gets
                            // 10dp on its right and 10dp below.
                            outRect.right = DensityUtils.dp2px(mContext, 10);
                            outRect.bottom = DensityUtils.dp2px(mContext, 10);
                        }
                    });
                    break;
            }

            //获取到构造好的adapter
            rvContent.setAdapter(adapter);
            //点击列表项打开对应内容
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Every adapter built above holds contentVOList, so each item is a
                    // ContentVOListBeanX and the cast holds.
                    AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX contentVO = (AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX) adapter.getItem(position);
                    openContent(contentVO);
                }
            });
        }
    }

    private void onColumnClick(AKHomepageColumnBean.LevelThreeNavigationListBean columnBean, View view) {
        openColumn(columnBean);
    }

    //open item
    private void openContent(AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX contentVO) {
        // Returns without routing once the host Activity is destroyed; the cast itself throws
        // ClassCastException if mContext is not an Activity.
        if (ActivityUtils.isDestroyed((Activity) mContext)) return;

        // Content items are routed with the item's own id and the literal "1", while openColumn
        // passes 0 and "0" in the same two places.
        BannerRouter.route((Activity) mContext, contentVO.getDetailSwitch(), contentVO.getId(), "1", contentVO.getLinkUrl(), contentVO.getContentTitle(), contentVO.getStatus());
    }

    //open column
    private void openColumn(AKHomepageColumnBean.LevelThreeNavigationListBean columnBean) {
        if (ActivityUtils.isDestroyed((Activity) mContext)) return;

        // linkType 1 opens the topic screen inside the app; any other type falls back to the
        // column's link URL, and with no URL the tap does nothing.
        if (columnBean.getLinkType() == 1) {
            // columnType is turned into a String by concatenation, and type is always the literal
            // "0", so the receiving screen gets both extras as strings.
            mContext.startActivity(new Intent(mContext, AKTopicActivity.class)
                    .putExtra("title", columnBean.getColumnTitle())
                    .putExtra("columnId", columnBean.getColumnId())
                    .putExtra("sortOrder", columnBean.getSortOrder())
                    .putExtra("columnType", columnBean.getColumnType() + "")
                    .putExtra("type", "0")
            );
        } else if (!TextUtils.isEmpty(columnBean.getLinkUrl())) {
            BannerRouter.route((Activity) mContext, columnBean.getDetailSwitch(), 0, "0", columnBean.getLinkUrl(), columnBean.getColumnTitle(), columnBean.getState());
        }
    }

    /**
     * 绑定图片操作
     */
    private void bindThreeImages(BaseViewHolder holder, RecyclerView rv, View three_ll, final List<AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX> list) {
        // Images are center-cropped, with a grey placeholder shown until each one arrives.
        RequestOptions imageOptions = new RequestOptions().centerCrop().placeholder(R.color.grey1);

        rv.setVisibility(View.GONE);
        three_ll.setVisibility(View.VISIBLE);
        NiceImageView iv_1 = holder.getView(R.id.home_bottom_column_three_iv_1);
        NiceImageView iv_2 = holder.getView(R.id.home_bottom_column_three_iv_2);
        NiceImageView iv_3 = holder.getView(R.id.home_bottom_column_three_iv_3);
        // Each listener checks the list size again at tap time. For example, with two items iv_3
        // still gets a listener, but tapping it opens nothing.
        iv_1.setOnClickListener(view -> onFirstImageClick(list, view));
        iv_2.setOnClickListener(view -> onSecondImageClick(list, view));
        iv_3.setOnClickListener(view -> onThirdImageClick(list, view));
        // Only as many images load as the list holds, up to three; items after the third are never
        // shown.
        if (list.size() > 0) {
            GlideUtils.loadImage(list.get(0).getIconUrl(), iv_1, imageOptions);
        }
        if (list.size() > 1) {
            GlideUtils.loadImage(list.get(1).getIconUrl(), iv_2, imageOptions);
        }
        if (list.size() > 2) {
            GlideUtils.loadImage(list.get(2).getIconUrl(), iv_3, imageOptions);
        }
    }

    private void onFirstImageClick(final List<AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX> list, View view) {
        if (list.size() > 0) {
            openContent(list.get(0));
        }
    }

    private void onSecondImageClick(final List<AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX> list, View view) {
        if (list.size() > 1) {
            openContent(list.get(1));
        }
    }

    private void onThirdImageClick(final List<AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX> list, View view) {
        if (list.size() > 2) {
            openContent(list.get(2));
        }
    }

    @Override public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The outer list of column cards is stacked vertically, replacing any layout manager the
        // host set before attaching.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }
}
