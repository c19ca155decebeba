/*
 * Binds settings rows: a local icon, a title, and on the right either a text value or an arrow
 * image, chosen by the item's isContent flag. Attaching the adapter makes the list vertical.
 */
package com.lanvazo.alatkalkulas.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.bean.AKSettingContentBean;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;

import java.util.List;

public class AKSettingAdapter extends BaseAdapter<AKSettingContentBean> {
    public AKSettingAdapter(int layoutId, @Nullable List<AKSettingContentBean> data) {
        super(layoutId, data);
    }

    @Override protected void convert(BaseViewHolder helper, AKSettingContentBean item) {
        bindItem(helper, item);
    }

    //binding data to item manager

    protected void bindItem(BaseViewHolder holder, AKSettingContentBean item) {
        ImageView iv_logo = holder.getView(R.id.item_setting_iv);
        // getIconResId goes to ResourceUtils.getDrawable, so the icon comes from local resources.
        iv_logo.setImageDrawable(ResourceUtils.getDrawable(item.getIconResId()));
        // isContent true shows the right-hand text and hides the arrow, and false does the
        // reverse; both views are set each time because holders are recycled.
        if (item.isContent()) {
            holder.getView(R.id.item_setting_tv_right).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_setting_iv_right).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.item_setting_tv_right).setVisibility(View.GONE);
            holder.getView(R.id.item_setting_iv_right).setVisibility(View.VISIBLE);
        }
        // Null or empty content is written as an empty string, so a recycled row does not keep an
        // earlier value even when its text view is hidden.
        holder.setText(R.id.item_setting_tv_title, item.getTitle())
                .setText(R.id.item_setting_tv_right, TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Replaces any layout manager on the attached list with a vertical linear one.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }
}
