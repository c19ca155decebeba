/*
 * Binds each LoanRecord to one row of a vertical list. The base adapter's convert hook casts the
 * item and hands it to bindRow, which writes the amount, rate and fee with two decimals and the
 * name as text. It then colours the row background by whether getYears() is even. Attaching to a
 * RecyclerView installs its own vertical LinearLayoutManager, so the host only has to call
 * setAdapter.
 */
package com.lanvazo.alatkalkulas.ui.LoanCalculator.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.adapter.BaseAdapter;
import com.lanvazo.alatkalkulas.ui.LoanCalculator.model.LoanRecord;

import java.text.DecimalFormat;
import java.util.List;

public class CalculateDataAdapter extends BaseAdapter {
	@Override protected void convert(BaseViewHolder holder, Object data) {
		// Every item must be a LoanRecord; any other type throws ClassCastException here.
		bindRow(holder, (LoanRecord) data);
	}

	@Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
	}


	public CalculateDataAdapter(int layoutResId, @Nullable List<LoanRecord> data) {
		super(layoutResId, data);
	}

	protected void bindRow(BaseViewHolder helper, LoanRecord item) {
		// "##0.00" always gives two decimals and at least one integer digit, e.g. 1234.5 shows as
		// "1234.50" and 0.456 as "0.46".
		DecimalFormat decimalFormat=new DecimalFormat("##0.00");
		helper.setText(R.id.tv_capital,decimalFormat.format(item.getAmount()))
				.setText(R.id.tv_monthInterest,decimalFormat.format(item.getRate()))
				.setText(R.id.tv_rmTime,item.getName())
				.setText(R.id.principal_and_interest,decimalFormat.format(item.getFee()));

		// Even years get grey1 and odd years white, e.g. years 2 is grey and 3 is white; a
		// negative odd value gives -1, not 0, so it is also white.
		if(item.getYears()%2==0){
			helper.setBackgroundColor(R.id.layout_root, mContext.getResources().getColor(R.color.grey1));
		}else{
			helper.setBackgroundColor(R.id.layout_root, mContext.getResources().getColor(R.color.white));
		}

	}
}
