package com.lanvazo.alatkalkulas.ui.find.loan;

import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKColumnAndBanner;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnContent;
import com.lanvazo.alatkalkulas.bean.AKLoanTypeBean;

import java.util.List;

/**
 * Callbacks for the loan find screen covering column content, loan types, messages and the
 * loading state.
 */
public interface LoanFindView extends BaseView{
    void showColumnAndBanner(AKColumnAndBanner columnAndBanner);
    void showColumnContent(AKHomepageColumnContent columnContent,long time);
    void showError(String msg);
    void showLoanTypes(List<AKLoanTypeBean> loanTypes);
    void showWarning(String msg);
    void showToast(String msg);
    void showLoading();
    void hideLoading();
}
