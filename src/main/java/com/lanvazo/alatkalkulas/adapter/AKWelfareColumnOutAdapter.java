/*
 * Shows each third-level navigation column as a vertical list entry holding a header image and a
 * nested grid, driven by an AKWelfareColumnInAdapter built from that column's content list. A tap
 * on a grid cell reaches onContentClick with the column bean captured at bind time. That method
 * routes to the content unless its status is "2", the same rule the inner adapter uses for its
 * overlay.
 */
package com.lanvazo.alatkalkulas.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnBean;
import com.lanvazo.alatkalkulas.utils.BannerRouter;
import com.lanvazo.alatkalkulas.utils.GlideUtils;

import java.util.List;

/**
 * Describe: 福利页面栏目
 */
public class AKWelfareColumnOutAdapter extends BaseAdapter<AKHomepageColumnBean.LevelThreeNavigationListBean> {

    public AKWelfareColumnOutAdapter(int layoutResId, @Nullable List<AKHomepageColumnBean.LevelThreeNavigationListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AKHomepageColumnBean.LevelThreeNavigationListBean item) {
        bindColumn(helper, item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    protected void bindColumn(BaseViewHolder holder, AKHomepageColumnBean.LevelThreeNavigationListBean bean) {
        // A new inner adapter is built on every bind, so a recycled holder's nested grid shows the
        // current column's contents and not the previous one's.
        AKWelfareColumnInAdapter adapter = new AKWelfareColumnInAdapter(R.layout.item_column_content_two_type_ak, bean.getContentVOList());
        ImageView moreIv = holder.getView(R.id.item_find_iv);
        RecyclerView recyclerView = holder.getView(R.id.content_recycler);
        GlideUtils.loadImage(bean.getColumnImg(), moreIv);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((_adapter, view, position) -> onContentClick(bean, _adapter, view, position));
    }

    private static void onContentClick(AKHomepageColumnBean.LevelThreeNavigationListBean bean, BaseQuickAdapter _adapter, View view, int position) {
        // position indexes the same list the inner adapter was given, so the lookup relies on that
        // list staying unchanged after binding. A null or empty status routes and only "2" blocks.
        // The view's context is cast to Activity, so the grid must sit in an Activity.
        AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX content = bean.getContentVOList().get(position);
        //如果遮罩没开始
        if (TextUtils.isEmpty(content.getContentStatus()) || !"2".equals(content.getContentStatus())) {
            BannerRouter.route((Activity) view.getContext(), content.getDetailSwitch(), content.getId(), "1", content.getLinkUrl(), content.getContentTitle(), content.getStatus());
        }
    }
}
