/*
 * Lists loan types as a single-choice list: the row at selectedPosition shows a check icon and
 * selected text, and every other row hides the icon. Changing the selection redraws all rows.
 */
package com.lanvazo.alatkalkulas.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.bean.AKLoanTypeBean;

import java.util.List;

public class AKPopup2Adapter extends BaseAdapter<AKLoanTypeBean> {
    /**
     * Starts at 0, so the first row is checked until setSelectedPosition is called.
     */
    private int selectedPosition = 0;//选中的position

    public AKPopup2Adapter(int layoutId, @Nullable List<AKLoanTypeBean> data) {
        super(layoutId, data);
    }

    @Override protected void convert(BaseViewHolder helper, AKLoanTypeBean item) {
        bindItem(helper, item);
    }

    //binding data to item manager
    protected void bindItem(BaseViewHolder holder, AKLoanTypeBean item) {
        TextView textView = holder.getView(R.id.item_selecter_tv);
        // Both branches set visibility and selection, since a recycled holder can still show the
        // previous row's check.
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.getView(R.id.item_selecter_check_iv).setVisibility(View.VISIBLE);
            textView.setSelected(true);
        } else {
            holder.getView(R.id.item_selecter_check_iv).setVisibility(View.GONE);
            textView.setSelected(false);
        }
        textView.setText(item.getLoanName());
    }

    /**
     * 设置选中的position
     *
     * @param selectedPosition
     */
    public void setSelectedPosition(int selectedPosition) {
        // notifyDataSetChanged rebinds all rows, which unchecks the old row and checks the new
        // one.
        this.selectedPosition = selectedPosition;
        //刷新数据
        notifyDataSetChanged();
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The list is laid out vertically, set when the adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }
}
