/*
 * Shows the settings list, which holds one version row, and a logout button. The button opens a
 * confirmation dialog; on confirm, logout clears local user data, shows a non-cancellable progress
 * dialog and posts an event with code 105, and then the server logout request runs. Whether that
 * request succeeds or fails, the progress dialog is dismissed and onSettingItemClick(6) opens the
 * login screen without a back button. No presenter is used.
 */
package com.lanvazo.alatkalkulas.ui.me.child;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.adapter.AKSettingAdapter;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseMvpActivity;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKMessageEvent;
import com.lanvazo.alatkalkulas.bean.AKSettingContentBean;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;
import com.lanvazo.alatkalkulas.ui.dialog.AKLogoutDialog;
import com.lanvazo.alatkalkulas.ui.login.AKGeetestLoginActivity;
import com.lanvazo.alatkalkulas.utils.ActivityStack;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.EventBus;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class AKSettingActivity extends AKBaseMvpActivity {

    @BindView(R.id.dd_act_tv_login_out_dt)
    TextView mLoginoutTv;
    @BindView(R.id.dd_act_setting_rv_dt)
    RecyclerView mSettingRv;

    private AKSettingAdapter mAdapter;
    private List<AKSettingContentBean> mMenuList;

    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_ak;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initSettingView();
        loadSettingItems();
        bindItemClick();
    }

    private void initSettingView() {
        setActionBarStyle(2);
        titleView.setText(R.string.setting);

        progressDialog = new ProgressDialog(this);
        // Not cancellable, so it stays up until a logout callback dismisses it; built here so
        // logout can show it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.clear_user_data));

        // Starts empty; loadSettingItems supplies the single row.
        mAdapter = new AKSettingAdapter(R.layout.item_setting_ak, null);
        mSettingRv.setAdapter(mAdapter);
    }

    private void loadSettingItems() {
        mMenuList = new ArrayList<>();
        mMenuList.add(new AKSettingContentBean(ResourceUtils.getString(R.string.version), R.drawable.ic_version_ak, "v1.0.1",true));

        mAdapter.setNewData(mMenuList);

    }


    private void bindItemClick() {

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position is passed as the item type; the single row sits at position
                // 0, which no case in onSettingItemClick matches.
                onSettingItemClick(position);
            }
        });
    }


    /**
     * 处理设置项点击
     *
     * @param itemType
     */
    public void onSettingItemClick(int itemType) {
        // Only 6 is handled, and it is reached from the logout callbacks rather than from a list
        // position.
        switch (itemType) {
            case 6://登出
                Intent intent = new Intent(this, AKGeetestLoginActivity.class);
                intent.putExtra("showBackButton",false);
                startActivity(intent);
                // Called after the login screen is started; ActivityStack is asked to finish all
                // activities except that class.
                ActivityStack.getInstance().finishAllExcept(AKGeetestLoginActivity.class);
                break;
        }
    }

    /**
     * Created on first use and reused on later taps, so its listener is set once.
     */
    private AKLogoutDialog logoutDialog;

    public void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = AKLogoutDialog.newInstance().setListener(new AKLogoutDialog.LogoutListener() {
                @Override
                public void onOk(View v) {
                    // Local data is cleared and progress shown before the request, so the app is
                    // logged out locally even if the server call fails.
                    logout();
                    ApiCall.execute(ApiServiceProvider.getApiService().logout(),new ApiCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean bean) {
                            // Both outcomes dismiss progress and go to login, so a failed server
                            // logout does not keep the user on this screen.
                            progressDialog.dismiss();
                            onSettingItemClick(6);
                        }

                        @Override
                        public void onError(AKApiException e) {
                            progressDialog.dismiss();
                            onSettingItemClick(6);
                        }
                    });
                }

                @Override
                public void onCancel(View v) {
                    // Only closes the dialog; no data is cleared.
                    logoutDialog.dismiss();
                }

                @Override
                public void onDismissed() {

                }
            });
        }
        logoutDialog.show(getSupportFragmentManager(), "AKLogoutDialog");
    }

    @OnClick(R.id.dd_act_tv_login_out_dt)
    public void onClick(View view) {
        if (view.getId() == R.id.dd_act_tv_login_out_dt) {
           showLogoutDialog();
        }
    }


    public void logout() {
        // Clearing comes first, so the code 105 event is posted after local user data is gone.
        DeviceUtils.clearUserData();
        progressDialog.show();
        AKMessageEvent event = new AKMessageEvent();
        event.setCode(105);
        EventBus.getInstance().post(event);

    }
}
