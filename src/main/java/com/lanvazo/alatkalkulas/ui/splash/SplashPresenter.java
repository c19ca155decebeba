/*
 * Connects the splash view with AKSplashModel through two independent requests. loadSplash asks
 * the model for the splash ad and passes either the ad or the error message to the view.
 * loadLaunchType asks for a Boolean flag, saves it as an int launch type through DeviceUtils and
 * then notifies the view. Every callback checks getView() for null first, so a response that
 * arrives after the view is gone is dropped.
 */
package com.lanvazo.alatkalkulas.ui.splash;

import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.bean.AKSplashBean;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;

public class SplashPresenter extends BasePresenter<AKSplashContract.AKSplashView> {
    private AKSplashModel model = new AKSplashModel(); // 初始化Model

    public SplashPresenter(AKSplashContract.AKSplashView view) {
        super(view);
    }

    /**
     * 加载闪屏广告数据
     */
    public void loadSplash() {
        // Nothing is returned here; the outcome arrives later through exactly one of the two
        // callbacks below.
        model.fetchSplashAd(new ApiCallback<AKSplashBean>() {
            @Override
            public void onSuccess(AKSplashBean data) {
                if (SplashPresenter.this.getView() != null) {
                    SplashPresenter.this.getView().showAd(data); // 通知View展示广告
                }
            }

            @Override
            public void onError(AKApiException exception) {
                if (SplashPresenter.this.getView() != null) {
                    SplashPresenter.this.getView().showMessage(exception.getErrorMessage()); // 通知View显示错误
                }
            }
        });
    }

    /**
     * 获取启动类型并保存结果
     */
    public void loadLaunchType() {
        // Both branches write the launch type before the view check, so the stored value is
        // updated even when no view is still attached.
        model.fetchLaunchType(new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean newMainFrag) {
                // Launch type is stored before the view is told: 1 for the main tabs, 0 for the calculator.
                DeviceUtils.setLaunchType(newMainFrag ? 1 : 0);
                if (SplashPresenter.this.getView() != null) {
                    SplashPresenter.this.getView().onLaunchTypeLoaded(newMainFrag); // 通知View处理启动类型
                }
            }

            @Override
            public void onError(AKApiException exception) {
                // A failed request is stored as launch type 0, the calculator.
                DeviceUtils.setLaunchType(0);
                if (SplashPresenter.this.getView() != null) {
                    SplashPresenter.this.getView().onLoadFailed(exception.getErrorMessage()); // 通知View处理失败
                }
            }
        });
    }
}
