package com.lanvazo.alatkalkulas.ui.LoanCalculator.main;

import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.ui.LoanCalculator.model.LoanRecord;

import java.util.List;

/**
 * The calculator screen: shows one row a period and the totals.
 */
public interface LoanView extends BaseView {

    void showResult(List<LoanRecord> dataList, LoanRecord total);
}
