/*
 * Shows a list of strings, one per row, in the tv_content view of the row layout passed to the
 * constructor. The base adapter's convert hook casts each item to String and passes it to
 * bindText. Attaching to a RecyclerView sets a vertical LinearLayoutManager.
 */
package com.lanvazo.alatkalkulas.ui.LoanCalculator.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.adapter.BaseAdapter;

import java.util.List;

public class TextSelectPopAdapter extends BaseAdapter {
	@Override protected void convert(BaseViewHolder holder, Object data) {
		// Items must be Strings; any other type throws ClassCastException.
		bindText(holder, (String) data);
	}

	@Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
	}


	public TextSelectPopAdapter(int layoutResId, @Nullable List<String> data) {
		super(layoutResId, data);
	}

	protected void bindText(BaseViewHolder helper, String item) {
		helper.setText(R.id.tv_content,item);
	}
}
