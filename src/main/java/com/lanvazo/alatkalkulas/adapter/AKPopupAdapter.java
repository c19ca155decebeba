/*
 * Single-choice list of loan column titles: the row whose adapter position equals selectedPosition
 * gets a visible check icon and selected text. The selection is held only in this adapter and
 * changes through setSelectedPosition.
 */
package com.lanvazo.alatkalkulas.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.bean.AKColumnAndBanner;

import java.util.List;

public class AKPopupAdapter extends BaseAdapter<AKColumnAndBanner.LoanColumnListBean> {
    /**
     * The default of 0 marks the first column as chosen before any selection is made.
     */
    private int selectedPosition = 0;//选中的position

    public AKPopupAdapter(int layoutId, @Nullable List<AKColumnAndBanner.LoanColumnListBean> data) {
        super(layoutId, data);
    }

    @Override protected void convert(BaseViewHolder helper, AKColumnAndBanner.LoanColumnListBean item) {
        bindItem(helper, item);
    }

    //binding data to item manager
    protected void bindItem(BaseViewHolder holder, AKColumnAndBanner.LoanColumnListBean item) {
        TextView textView = holder.getView(R.id.item_selecter_tv);
        // Every bind resets both the check icon and the text state, so recycled rows do not keep
        // an old mark.
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.getView(R.id.item_selecter_check_iv).setVisibility(View.VISIBLE);
            textView.setSelected(true);
        } else {
            holder.getView(R.id.item_selecter_check_iv).setVisibility(View.GONE);
            textView.setSelected(false);
        }
        textView.setText(item.getColumnTitle());
    }

    /**
     * 设置选中的position
     *
     * @param selectedPosition
     */
    public void setSelectedPosition(int selectedPosition) {
        // All rows are rebound because the previously checked row must also be redrawn.
        this.selectedPosition = selectedPosition;
        //刷新数据
        notifyDataSetChanged();
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The list is laid out vertically, replacing whatever layout manager the host set before.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }
}
