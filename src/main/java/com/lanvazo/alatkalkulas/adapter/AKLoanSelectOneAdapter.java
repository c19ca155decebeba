/*
 * Shows loan columns as a three-column row of selectable tabs, keeping one selected position and a
 * sort direction. Position 1 is the amount-sort tab: when it is selected it shows an up or down
 * arrow instead of the usual selector icon. setSelectedPosition redraws every tab, while
 * setSortDirection only stores its value.
 */
package com.lanvazo.alatkalkulas.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.bean.AKColumnAndBanner;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;

import java.util.List;

public class AKLoanSelectOneAdapter extends BaseAdapter<AKColumnAndBanner.LoanColumnListBean> {
    /**
     * Starts at 0, so the first tab is selected before any call.
     */
    private int selectedPosition = 0;//选中的position
    /**
     * 0 shows the up arrow on tab 1; any other value shows the down arrow.
     */
    private int sortDirection = 0;//排序方向

    public AKLoanSelectOneAdapter(int layoutId, @Nullable List<AKColumnAndBanner.LoanColumnListBean> data) {
        super(layoutId, data);
    }

    @Override protected void convert(BaseViewHolder helper, AKColumnAndBanner.LoanColumnListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, AKColumnAndBanner.LoanColumnListBean item) {
        ImageView image = holder.getView(R.id.item_selecter_iv);
        holder.setText(R.id.item_selecter_tv, item.getColumnTitle());
        int position = holder.getAdapterPosition();
        // Position 1 starts from a plain icon, while other positions use a selector drawable whose
        // look follows setSelected below.
        if (position == 1) {
            image.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_select_no_ak));
        } else {
            image.setImageDrawable(ResourceUtils.getDrawable(R.drawable.dar_selector_loan_ak));
            holder.setText(R.id.item_selecter_tv, item.getColumnTitle());
        }
        // For example, selectedPosition 1 with sortDirection 0 shows the up arrow; this branch
        // marks only the text as selected, because the arrow drawable is chosen directly.
        if (selectedPosition == 1 && position == 1) {//金额升序或者降序
            if (sortDirection == 0)
                image.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_select_up_ak));
            else
                image.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_select_down_ak));
            holder.getView(R.id.item_selecter_tv).setSelected(true);
        } else if (position == selectedPosition) {
            holder.getView(R.id.item_selecter_tv).setSelected(true);
            image.setSelected(true);
        } else {
            // Both views are cleared because recycled holders may still carry a selected state.
            holder.getView(R.id.item_selecter_tv).setSelected(false);
            image.setSelected(false);
        }
    }

    /**
     * 设置选中的position
     *
     * @param selectedPosition
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        //刷新数据
        notifyDataSetChanged();
    }

    /**
     * This does not refresh the list, so call it before setSelectedPosition if the redraw should
     * show the new direction.
     */
    public void setSortDirection(int sortDirection) {
        this.sortDirection = sortDirection;
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
    }
}
