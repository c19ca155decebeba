/*
 * Launch screen that either shows a user-agreement page, when agreement is not stored, or runs the
 * splash flow. startSplashFlow hides the agreement, asks the presenter for the launch type and a
 * splash ad, and starts a countdown. The countdown ends by opening one of two main activities,
 * chosen by launchType. Accepting the agreement in PrivacyDialog starts the same flow and stores
 * the agreement. The countdown is cancelled in onPause and restarted in onResume, while a routed
 * ad tap sets adShown so the next onResume goes straight to the main screen.
 */
package com.lanvazo.alatkalkulas.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseMvpActivity;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKSplashBean;
import com.lanvazo.alatkalkulas.ui.LoanCalculator.main.AKMainFragActivity;
import com.lanvazo.alatkalkulas.ui.dialog.PrivacyDialog;
import com.lanvazo.alatkalkulas.ui.main.AKMainFragmentActivity;
import com.lanvazo.alatkalkulas.utils.ActivityUtils;
import com.lanvazo.alatkalkulas.utils.BannerRouter;
import com.lanvazo.alatkalkulas.utils.ClickUtils;
import com.lanvazo.alatkalkulas.utils.DensityUtils;
import com.lanvazo.alatkalkulas.utils.DeviceInfoUtils;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.GlideUtils;
import com.lanvazo.alatkalkulas.utils.LogUtils;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;
import com.hjq.toast.ToastUtils;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class AKSplashActivity extends AKBaseMvpActivity implements AKSplashContract.AKSplashView {

    @BindView(R.id.dd_iv_logo_dt)
    ImageView ivLogo;
    @BindView(R.id.dd_tv_next_dt)
    TextView tvNext;
    @BindView(R.id.dd_iv_ad_dt)
    ImageView ivAd;
    @BindView(R.id.tv_disagree)
    TextView tvDisagree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.cl_privacy_protocol)
    ConstraintLayout clPrivacyProtocol;
    @BindView(R.id.rv_splash)
    RelativeLayout rvSplash;
    @BindView(R.id.webview)
    WebView webView;

    /**
     * The activity itself, used inside anonymous listeners and callbacks where "this" would mean
     * the listener.
     */
    private Activity activity = this;
    private PrivacyDialog protocolDialog;
    private CountDownTimer countDownTimer;
    private SplashPresenter presenter;

    private boolean adShown = false;
    /**
     * Both values are read from DeviceUtils once, when the activity object is built; launchType is
     * later overwritten by onLaunchTypeLoaded or onLoadFailed.
     */
    private int launchType = DeviceUtils.getLaunchType();
    private boolean agreed = DeviceUtils.isAgreed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The null check keeps a single presenter if this is called more than once.
     */
    @Override
    public BasePresenter createPresenter() {
        if (presenter == null) {
            presenter = new SplashPresenter(this);
        }
        return presenter;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A launch over the open app only closes; Android needs super.onCreate first.
        if (ActivityUtils.shouldSkipLaunch(this)) {
            finish();
        } else if (!agreed) {
            showPrivacyProtocol();
        } else {
            startSplashFlow();
        }
    }

    /**
     * The agreement layout and its web page are shown, and the dialog is created here, but it only
     * appears when the agree button is tapped.
     */
    private void showPrivacyProtocol() {
        DensityUtils.setStatusBarMode(false, this);
        protocolDialog = new PrivacyDialog(this);
        setActionBarStyle(2);
        actionBar.setBackground(ResourceUtils.getDrawable(R.color.calculator_theme));
        backButton.setVisibility(View.GONE);
        titleView.setText(ResourceUtils.getString(R.string.user_agreement_title));
        clPrivacyProtocol.setVisibility(View.VISIBLE);
        loadAgreementPage();
        bindProtocolDialog();
    }

    private void bindProtocolDialog() {
        // Accepting dismisses the dialog, switches to the splash flow and persists agreement, so
        // later launches go straight to startSplashFlow from initViews.
        protocolDialog.setOkOnclickListener(new PrivacyDialog.OkListener() {
            @Override
            public void onOkClick() {
                protocolDialog.dismiss();
                startSplashFlow();
                DeviceUtils.setAgreed(true);
            }
        });
    }

    /**
     * Reached from initViews or the dialog's OK handler and needs presenter set by
     * createPresenter. The countdown starts at once, so navigation does not wait for the
     * launch-type or ad requests to return.
     */
    private void startSplashFlow() {
        DensityUtils.setStatusBarMode(true, this);
        clPrivacyProtocol.setVisibility(View.GONE);
        rvSplash.setVisibility(View.VISIBLE);
        setActionTopVisibility(View.GONE);
        presenter.loadLaunchType();
        presenter.loadSplash();
        startCountdown();
    }

    /**
     * JavaScript and DOM storage are enabled for the page, and the client loads every link the
     * page follows inside this same WebView by loading it and returning true.
     */
    private void loadAgreementPage() {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        webView.loadUrl("http://www.app.example/agree/user-agreement.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adShown becomes true after an ad tap, so returning from the ad target goes to the main
        // screen. When the countdown was never created, as while the agreement is showing, nothing
        // restarts.
        if (adShown) {
            navigateToMain();
        } else if (countDownTimer != null) {
            // start() adds a run; cancel first so one countdown runs, from the top.
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops the countdown from navigating while another screen is in front.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Taps do nothing while launchType is 0. When shouldSkipLaunch is true, the tap only sets
     * adShown, so the next onResume navigates to main, and adShown also turns any repeat tap into
     * a no-op. Link type 2 routes straight to the ad's link URL; otherwise only the first content
     * item is used, and only if it has a non-empty link.
     */
    private void handleAdClick(AKSplashBean bean) {
        if (launchType == 0) {
            return;
        }
        if (ActivityUtils.shouldSkipLaunch(activity)) {
            adShown = true;
            return;
        }
        if (adShown) {
            return;
        }
        adShown = true;

        String columnTitle = bean.getColumnTitle();
        if (columnTitle != null) {
            LogUtils.logEvent(columnTitle);
            LogUtils.logEvent("0", columnTitle, null);
        }

        List<AKSplashBean.ContentVOListBean> contentVOList = bean.getContentVOList();
        if (bean.getLinkType() == 2) {
            BannerRouter.route(activity, bean.getLinkUrl());
        } else if (contentVOList != null && contentVOList.size() > 0) {
            AKSplashBean.ContentVOListBean itemBean = bean.getContentVOList().get(0);
            if (bean.getContentVOList() != null && !TextUtils.isEmpty(itemBean.getLinkUrl())) {
                BannerRouter.route(activity,
                        itemBean.getDetailSwitch(),
                        itemBean.getId(),
                        "1",
                        itemBean.getLinkUrl(),
                        itemBean.getContentTitle());
            }
        }
    }

    private void startCountdown() {
        // 3500 ms in total with ticks every 1000 ms; the label shows whole seconds left, e.g. 3500
        // ms left shows 3 and 1500 ms shows 1.
        countDownTimer = new CountDownTimer(3500L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvNext.setText(getString(R.string.skip_second, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Concatenating with "" turns the id into a string, giving "null" if the id is
                // null.
                DeviceUtils.saveDeviceId(DeviceInfoUtils.getDeviceId(activity) + "");
                navigateToMain();
            }
        };
        countDownTimer.start();
    }

    /**
     * The skip label navigates at once, agree opens the dialog, and disagree only shows a toast
     * unless ClickUtils reports a fast click for 800.
     */
    @OnClick({R.id.dd_tv_next_dt, R.id.tv_agree, R.id.tv_disagree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dd_tv_next_dt:
                navigateToMain();
                break;
            case R.id.tv_agree:
                protocolDialog.show();
                break;
            case R.id.tv_disagree:
                if (!ClickUtils.isFastClick(800)) {
                    ToastUtils.show(ResourceUtils.getString(R.string.toast_content));
                }
                break;
        }
    }

    private void navigateToMain() {
        // launchType 1 opens AKMainFragmentActivity; 0 or any other value opens
        // AKMainFragActivity. finish() removes the splash from the back stack.
        if (launchType == 1) {
            activity.startActivity(new Intent(activity, AKMainFragmentActivity.class));
        } else {
            activity.startActivity(new Intent(activity, AKMainFragActivity.class));
        }
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_ak;
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public void showAd(final AKSplashBean bean) {
        // Null ad data leaves the ad view empty and without a listener. Otherwise the image
        // cross-fades in over 300 ms and the listener keeps this bean for handleAdClick.
        if (bean == null) {
            return;
        }
        DrawableTransitionOptions options = DrawableTransitionOptions
                .with(new DrawableCrossFadeFactory.Builder(300)
                        .setCrossFadeEnabled(true)
                        .build());
        GlideUtils.loadImage(bean.getColumnImg(), ivAd, options);
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAdClick(bean);
            }
        });
    }

    @Override
    public void onLaunchTypeLoaded(boolean newMain) {
        // true maps to 1 and false to 0, the values navigateToMain and handleAdClick test.
        this.launchType = newMain ? 1 : 0;
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        // A failed load falls back to 0, which opens AKMainFragActivity and turns ad taps off.
        launchType = 0;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * Presenter messages are ignored on this screen.
     */
    @Override
    public void showMessage(String message) {
    }
}
