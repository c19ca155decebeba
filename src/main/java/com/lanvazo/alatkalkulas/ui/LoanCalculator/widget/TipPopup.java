/*
 * Shows one of three field tips in a single reusable popup, choosing the text by the id of the
 * view it is anchored to.
 */
package com.lanvazo.alatkalkulas.ui.LoanCalculator.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvazo.alatkalkulas.R;

/**
 * The tip of a calculator field, in a popup below it; a tap on the tip or outside it closes it.
 */
public class TipPopup {

    private final PopupWindow popupWindow;
    private final TextView tipView;

    public TipPopup(Context context) {
        tipView = (TextView) LayoutInflater.from(context).inflate(R.layout.popup_tip_calculator_ak, null);
        // The focusable flag, together with the background and outside touch, lets a touch outside
        // the popup close it.
        popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        tipView.setOnClickListener(v -> popupWindow.dismiss());
    }

    public void show(View anchor) {
        // Any id other than ed_principal and ed_annual_interest_rate gets the time-limit tip, so a
        // new field needs its own branch here.
        int id = anchor.getId();
        tipView.setText(id == R.id.ed_principal ? R.string.tip_principal
                : id == R.id.ed_annual_interest_rate ? R.string.tip_annual_interest_rate : R.string.tip_time_limit);
        // The popup opens below the anchor, lined up with the anchor's left edge.
        popupWindow.showAsDropDown(anchor);
    }
}
