package com.lanvazo.alatkalkulas.ui.LoanCalculator.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.ui.LoanCalculator.adapter.TextSelectPopAdapter;
import com.lanvazo.alatkalkulas.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices in a popup, as wide as its owner view (at least 120 dp). A tap on a choice
 * closes the popup and hands the choice's text to the listener.
 */
public class OptionPopup {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    private final View owner;
    private final PopupWindow popupWindow;
    private final TextSelectPopAdapter adapter;
    private OnSelectListener onSelectListener;

    public OptionPopup(Context context, View owner, List<String> options) {
        this.owner = owner;
        RecyclerView list = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.popup_option_calculator_ak, null);
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        popupWindow.setOutsideTouchable(true);
        adapter = new TextSelectPopAdapter(R.layout.item_text_select_calculator_ak, new ArrayList<>(options));
        adapter.setOnItemClickListener((clickedAdapter, view, position) -> {
            popupWindow.dismiss();
            if (onSelectListener != null) {
                onSelectListener.onSelect((String) clickedAdapter.getItem(position));
            }
        });
        list.setAdapter(adapter);
    }

    public void setOptions(List<String> options) {
        adapter.setNewData(new ArrayList<>(options));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /** Below the anchor, lined up with its right edge. */
    public void show(View anchor) {
        int width = width();
        popupWindow.setWidth(width);
        popupWindow.showAsDropDown(anchor, anchor.getWidth() - width, 0);
    }

    /** Below the anchor, lined up with its left edge. */
    public void showDropDown(View anchor) {
        popupWindow.setWidth(width());
        popupWindow.showAsDropDown(anchor);
    }

    private int width() {
        return Math.max(owner.getWidth(), DensityUtils.dp2px(owner.getContext(), 120));
    }
}
