/*
 * Binds one welfare content item into a cell of a three-column grid: a cover image, a title and a
 * display text, plus an overlay shown only when the item's content status is "2". The outer column
 * adapter creates one of these for each column and hands it that column's content list.
 */
package com.lanvazo.alatkalkulas.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnBean;
import com.lanvazo.alatkalkulas.utils.ImageUtils;

import java.util.List;

/**
 * Describe: 福利页面栏目
 */
public class AKWelfareColumnInAdapter extends BaseAdapter<AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX> {

    public AKWelfareColumnInAdapter(int layoutResId, @Nullable List<AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX item) {
        bindContent(helper, item);
    }

    /**
     * The overlay state is set in both branches on every bind, because recycled holders would
     * otherwise keep the previous item's overlay. Making the overlay clickable lets it take the
     * taps that land on it.
     */
    protected void bindContent(BaseViewHolder holder, AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX bean) {
        ImageView imageView = holder.getView(R.id.item_product_cover_iv);
        ImageUtils.loadImage(bean.getIconUrl(), imageView, 5);
        holder.setText(R.id.item_product_title_tv, bean.getContentTitle());
        holder.setText(R.id.item_product_look_people, bean.getDisplayText());
        //判断是否遮罩层未开始
        if (!TextUtils.isEmpty(bean.getContentStatus()) && bean.getContentStatus().equals("2")) {
            // The overlay text joins "明天", the rush-to-purchase time and "点开抢", so a time of 10
            // gives "明天10点开抢".
            holder.getView(R.id.rl_unable).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_unable, "明天" + bean.getRushToPurchaseTime() + "点开抢");
            holder.getView(R.id.rl_unable).setClickable(true);
        } else {
            holder.getView(R.id.rl_unable).setVisibility(View.GONE);
            holder.getView(R.id.rl_unable).setClickable(false);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Replaces whatever layout manager the list had with a three-column grid each time the
        // adapter is attached.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
    }
}
