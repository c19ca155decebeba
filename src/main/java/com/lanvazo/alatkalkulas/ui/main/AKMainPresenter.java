/*
 * Presenter for the main screen, created by AKMainFragmentActivity. checkAppUpdate fetches the
 * latest version from the API and, when ActivityUtils.needsUpdate agrees, opens AKUpdateDialog
 * with the version details as extras. startPage clears user data and switches to the login screen
 * or to UpGradeActivity, asking ActivityStack to finish every activity except the target class.
 * The activity passed to the constructor is the one startPage uses.
 */
package com.lanvazo.alatkalkulas.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.bean.AKGuestAppVersionLatestBean;
import com.lanvazo.alatkalkulas.bean.AKInfoGuestAppVersionLatest;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;
import com.lanvazo.alatkalkulas.ui.black.UpGradeActivity;
import com.lanvazo.alatkalkulas.ui.dialog.AKUpdateDialog;
import com.lanvazo.alatkalkulas.ui.login.AKGeetestLoginActivity;
import com.lanvazo.alatkalkulas.utils.ActivityStack;
import com.lanvazo.alatkalkulas.utils.ActivityUtils;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.ToastUtils2;

public class AKMainPresenter extends BasePresenter {
    AKMainModel model;
    Activity activity;
    AKMainView view;

    public AKMainPresenter(Activity activity, AKMainView view) {
        super(view);
        this.activity = activity;
        this.view = view;
        this.model = new AKMainModel();
    }

    /**
     * The activity parameter shadows the field; callbacks use the one passed here, and an API
     * error is shown as a toast.
     */
    public void checkAppUpdate(Activity activity) {
        ApiCall.execute(ApiServiceProvider.getApiService().getLatestAppVersion(), new ApiCallback<AKInfoGuestAppVersionLatest>() {
            @Override
            public void onSuccess(AKInfoGuestAppVersionLatest result) {
                showUpdateDialog(activity, result);
            }

            @Override
            public void onError(AKApiException ex) {
                ToastUtils2.showToast(activity, ex.getErrorMessage());
            }
        });
    }

    private void showUpdateDialog(Activity activity, AKInfoGuestAppVersionLatest dataBean) {
        // A null response opens nothing.
        if (dataBean == null){
            return;
        }

        boolean needsUpdate = ActivityUtils.needsUpdate(activity, dataBean.getVersionName(), dataBean.getVersion(), dataBean.getNeedUpdate());

        if (needsUpdate) {
            AKGuestAppVersionLatestBean info = new AKGuestAppVersionLatestBean();
            info.setVersionContent(dataBean.getVersionContent());
            info.setNeedUpdate(dataBean.getNeedUpdate());
            info.setVersionUrl(dataBean.getVersionUrl());

            Intent intent = new Intent(activity, AKUpdateDialog.class);
            // Concatenating with "" turns a null field into the text "null" instead of a null
            // extra; NeedUpdate and VersionImage are passed as they are.
            intent.putExtra("VersionContent", "" + info.getVersionContent());
            intent.putExtra("VersionName", "" + dataBean.getVersionName());
            intent.putExtra("VersionUrl", "" + info.getVersionUrl());
            intent.putExtra("NeedUpdate", info.getNeedUpdate());
            intent.putExtra("VersionImage", dataBean.getVersionImage());
            activity.startActivity(intent);
        }
    }

    /**
     * Indexes 1 and 2 both clear user data first and pass showBackButton as false.
     */
    public void startPage(int index, Bundle extras) {
        Intent intent = null;
        switch (index) {
            case 1:
                DeviceUtils.clearUserData();
                intent = new Intent(activity, AKGeetestLoginActivity.class);
                intent.putExtra("showBackButton", false);
                ActivityStack.getInstance().finishAllExcept(AKGeetestLoginActivity.class);
                break;
            case 2:
                DeviceUtils.clearUserData();
                intent = new Intent(activity, UpGradeActivity.class);
                intent.putExtra("showBackButton", false);
                ActivityStack.getInstance().finishAllExcept(UpGradeActivity.class);
                break;
            default:
                break;
        }

        activity.startActivity(intent);
    }
}
