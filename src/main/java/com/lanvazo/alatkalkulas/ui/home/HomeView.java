/*
 * Callbacks HomePresenter uses to deliver parsed home data or an error message.
 */
package com.lanvazo.alatkalkulas.ui.home;

import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnBean;

public interface  HomeView extends BaseView{
    void showHomeData(AKHomepageColumnBean bean);
    void showError(String msg);
}
