/*
 * Mediates between the user centre screen, the network and navigation. loadUserInfo fetches user
 * info through AKMeModel, and every outcome it handles ends in showUserInfo or showError on the
 * view, so the screen's loading state is cleared on each path. handleMenuAction turns a menu type
 * into a screen start or an event-bus post, using the activity given at construction.
 */
package com.lanvazo.alatkalkulas.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.bean.AKMessageEvent;
import com.lanvazo.alatkalkulas.bean.AKUserInfoResponse;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.ui.me.child.AKFeedbackActivity;
import com.lanvazo.alatkalkulas.ui.me.child.AKSettingActivity;
import com.lanvazo.alatkalkulas.ui.web.AKWebActivity;
import com.lanvazo.alatkalkulas.utils.ActivityUtils;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.EventBus;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;
import com.lanvazo.alatkalkulas.utils.ToastUtils2;

public class AKMePresenter extends BasePresenter {

    private AKMeView view;
    private AKMeModel model;
    private Activity activity;
    /**
     * Page opened in the web screen by menu type 3.
     */
    private String helpCenterUrl = "https://helpcenter.example/LandingPage/question.html";

    public AKMePresenter(Activity activity,AKMeView view) {
        super(view);
        this.view = view;
        this.activity=activity;
        this.model = new AKMeModel();
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        // Without a stored user id no request is made; the error path still runs so the view stops
        // loading.
        if (TextUtils.isEmpty(DeviceUtils.getUserId())) {
            this.view.showError(ResourceUtils.getString(R.string.net_fail));
            return;
        }
        this.model.requestUserInfo(new ApiCallback<AKUserInfoResponse>() {

            @Override
            public void onSuccess(AKUserInfoResponse response) {
                // A null response shows no user, and the view is told so that its loading ends.
                if (response == null) {
                    view.showError(ResourceUtils.getString(R.string.net_fail));
                    return;
                }
                view.showUserInfo(response);
            }

            @Override
            public void onError(AKApiException e) {
                // The exception is shown as a toast, then the view gets the generic
                // network-failure text.
                ToastUtils2.showError(e,activity);
                view.showError(ResourceUtils.getString(R.string.net_fail));
            }
        });
    }

    /**
     * 菜单点击事件
     */
    public void handleMenuAction(int menuType, Bundle bundle) {
        if (ActivityUtils.isDestroyed(activity)){
            return;
        }
        // A fresh bundle lets types 2 and 3 add extras without a null check.
        if (bundle == null) {
            bundle = new Bundle();
        }
        switch (menuType) {
            case 1: //浏览记录
                // Type 1 starts no screen here; it posts an event with code 122 on the event bus
                // instead.
                AKMessageEvent event  = new AKMessageEvent();
                event.setCode(122);
                EventBus.getInstance().post(event);
                break;
            case 2: //意见反馈
                Intent feedbackIntent = new Intent(activity, AKFeedbackActivity.class);
                feedbackIntent.putExtras(bundle);
                activity.startActivity(feedbackIntent);
                break;
            case 3: //帮助中心
                Intent helpCenterIntent = new Intent(activity, AKWebActivity.class);
                // Sets the url, title and hasTitle extras for the web screen; hasTitle is false.
                bundle.putString("url", this.helpCenterUrl);
                bundle.putString("title", ResourceUtils.getString(R.string.help_center));
                bundle.putBoolean("hasTitle", false);
                helpCenterIntent.putExtras(bundle);
                activity.startActivity(helpCenterIntent);
                break;
            case 4: //设置
                Intent settingIntent = new Intent(activity, AKSettingActivity.class);
                // Uses request code 1000 and does not pass the bundle; any other menu type matches
                // no case and does nothing.
                activity.startActivityForResult(settingIntent, 1000);
                break;

        }
    }

}
