package com.lanvazo.alatkalkulas.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.bean.AKMeContentBean;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;

import java.util.List;

public class AKMeAdapter extends BaseAdapter<AKMeContentBean> {
    public AKMeAdapter(int layoutId, @Nullable List<AKMeContentBean> data) {
        super(layoutId, data);
    }

    @Override protected void convert(BaseViewHolder helper, AKMeContentBean item) {
        bindItem(helper, item);
    }

    //binding data to item manager
    protected void bindItem(BaseViewHolder holder, AKMeContentBean item) {
        holder.setText(R.id.item_me_tv_title, item.getTitle());
        ImageView iv_logo = holder.getView(R.id.item_me_iv_logo);
        // getIconResId goes to ResourceUtils.getDrawable, the same call used elsewhere with
        // R.drawable ids. The icon is therefore loaded as a local drawable, not fetched.
        iv_logo.setImageDrawable(ResourceUtils.getDrawable(item.getIconResId()));
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Replaces the host's layout manager with a vertical list on attach.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }
}
