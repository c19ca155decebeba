/*
 * Callbacks through which the presenter hands the fragment either a parsed history list or an
 * error message.
 */
package com.lanvazo.alatkalkulas.ui.find.history;

import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKColumnHistory;

import java.util.List;

public interface HistoryView  extends BaseView {

    void showHistory(List<AKColumnHistory> histories);

    void showError(String message);
}
