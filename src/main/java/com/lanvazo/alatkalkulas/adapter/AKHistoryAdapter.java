package com.lanvazo.alatkalkulas.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.bean.AKColumnHistory;
import com.lanvazo.alatkalkulas.utils.AmountFormatUtils;
import com.lanvazo.alatkalkulas.utils.DensityUtils;
import com.lanvazo.alatkalkulas.utils.GlideUtils;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;
import com.lanvazo.alatkalkulas.utils.RoundedCornersTransform;
import com.lanvazo.alatkalkulas.utils.TimeFormatUtils;

import java.util.List;

/**
 * Lists browsing-history rows. Items must be AKColumnHistory, or the cast in convert fails.
 */
public class AKHistoryAdapter extends BaseAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHistory(helper,(AKColumnHistory) item);
    }
    public AKHistoryAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }
    protected void bindHistory(BaseViewHolder helper, AKColumnHistory columnHistory) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.grey1);
        // The 5dp radius is converted to pixels so the rounded corners look the same on every
        // screen density.
        RoundedCornersTransform transformation = new RoundedCornersTransform(mContext, DensityUtils.dp2px(mContext, 5F));
        transformation.setCorners(true, true, true, true);
        requestOptions.transform(transformation);
        ImageView iconIv = helper.getView(R.id.item_product_iv_logo);
        GlideUtils.loadImage(columnHistory.getIconUrl(), iconIv, requestOptions);
        View  display_tag  = helper.getView(R.id.item_product_tv_tag);
        // Both branches set visibility because holders are recycled. Setting only GONE would leave
        // the tag hidden on a later row that has a label.
        if (TextUtils.isEmpty(columnHistory.getLabelContent())) {
            display_tag.setVisibility(View.GONE);
        } else {
            display_tag.setVisibility(View.VISIBLE);
        }
        String  maxAmount =  AmountFormatUtils.format(columnHistory.getMaxAmount(),".");
        helper.setText(R.id.item_product_tv_title, columnHistory.getContentTitle())
                .setText(R.id.item_product_tv_tag, columnHistory.getLabelContent())
                .setText(R.id.item_product_tv_money_range, ResourceUtils.getString(R.string.monetaryUnit)+" " + maxAmount)
                .setText(R.id.item_product_tv_time, TimeFormatUtils.format(columnHistory.getUpdateTime()));
    }
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This runs when the adapter is set, so it replaces any layout manager the caller assigned
        // before attaching.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }
}
