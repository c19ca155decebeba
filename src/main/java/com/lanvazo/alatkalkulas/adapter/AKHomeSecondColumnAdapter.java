package com.lanvazo.alatkalkulas.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnBean;
import com.lanvazo.alatkalkulas.utils.GlideUtils;

import java.util.List;

/**
 * Binds level-two navigation entries as one strip. Items must be LevelTwoNavigationListBean, or
 * the cast in convert fails.
 */
public class AKHomeSecondColumnAdapter extends BaseAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHomeSecondColumn(helper,(AKHomepageColumnBean.LevelTwoNavigationListBean) item);
    }
    public AKHomeSecondColumnAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /*绑定中间栏数据*/
    protected void bindHomeSecondColumn(BaseViewHolder helper, AKHomepageColumnBean.LevelTwoNavigationListBean dataBean) {
        ImageView iv = helper.getView(R.id.item_iv_home_center_column);
        helper.setText(R.id.item_tv_home_center_column, dataBean.getColumnTitle());
        GlideUtils.loadImage(dataBean.getColumnImg(), iv);
    }

    /**
     * Called when the adapter is attached to a recyclerview. It uses a horizontal
     * LinearLayoutManager as the layout manager for recyclerview.
     *
     * @param recyclerView On this recyclerview the adapter gets attached to.
     */
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Not reversed, so the first entry sits at the start edge. Setting it here overrides any
        // manager assigned before setAdapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }


}
