package com.lanvazo.alatkalkulas.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnBean;
import com.lanvazo.alatkalkulas.ui.widget.AKRoundTextView;
import com.lanvazo.alatkalkulas.utils.GlideUtils;

import java.util.List;

/**
 * Binds the top row of level-one navigation entries. Items must be LevelOneNavigationListBean, or
 * the cast in convert fails.
 */
public class AKHomeFirstColumnAdapter extends BaseAdapter {


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHomeFirstColumn(helper,(AKHomepageColumnBean.LevelOneNavigationListBean) item);
    }
    public AKHomeFirstColumnAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /*绑定第一栏数据*/
    protected void bindHomeFirstColumn(BaseViewHolder helper, AKHomepageColumnBean.LevelOneNavigationListBean data) {
        ImageView iv = helper.getView(R.id.item_home_iv);
        AKRoundTextView rtv_tag = helper.getView(R.id.item_home_rtv_tag);
        helper.setText(R.id.iv_home_title_tv, data.getColumnTitle());
        GlideUtils.loadImage(data.getColumnImg(), iv);
        // An empty label color gives a fully transparent tag background. Any other value must
        // parse as a color, or parseColor throws.
        if (TextUtils.isEmpty(data.getLabelColor())) {
            rtv_tag.setBackgroungColor(Color.TRANSPARENT);
        } else {
            rtv_tag.setBackgroungColor(Color.parseColor(data.getLabelColor()));
        }
        rtv_tag.setText(data.getLabelContent());

    }

    /**
     * Called when the adapter is attached to a recyclerview. It uses GridLayoutManager
     * as a default layout manager for recyclerview.
     *
     * @param recyclerView On this recyclerview the adapter gets attached to.
     */
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Five entries fit per row, so a sixth entry starts a second row. This overrides any
        // layout manager set before the adapter was attached.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
    }

}
