package com.lanvazo.alatkalkulas.ui.LoanCalculator.other;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseCommentFragmentActivity;

/**
 * What the calculator does, under the common title bar with its back button.
 */
public class AKActivityCalculatorAbout extends AKBaseCommentFragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.calculator_about_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calculator_about_ak;
    }
}
