/*
 * Declares the callbacks through which the splash presenter delivers ad data, a message, the
 * loaded launch type or a load failure to the splash screen.
 */
package com.lanvazo.alatkalkulas.ui.splash;

import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKSplashBean;

public class AKSplashContract {
    interface AKSplashView extends BaseView {
        void showAd(AKSplashBean bean);

        void showMessage(String message);

        void onLaunchTypeLoaded(boolean newMainFrag);

        void onLoadFailed(String errorMsg);
    }
}
