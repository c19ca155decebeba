/*
 * Wraps every subclass screen in a shared shell: a top action bar, a content frame with empty and
 * error siblings, an alert strip and a loading overlay. onCreate fixes the order: shell layout,
 * the subclass layout inflated into the content frame, action bar wiring, the loading overlay,
 * ButterKnife binding and then initData. showLoading, hideLoading and onBackPressed share
 * retryEnabled and backEnabled, which decide whether a tap on the overlay or the back key may
 * dismiss it. Subclasses supply getLayoutId and initData.
 */
package com.lanvazo.alatkalkulas.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.ui.widget.AKLoadingView;
import com.lanvazo.alatkalkulas.utils.DensityUtils;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;
import com.lanvazo.alatkalkulas.utils.StatusBarUtils;

/**
 * 伪mvp基础
 */
public abstract class AKBaseCommentActivity extends AKCommentActivity {

    //当前提示框是否可以被取消点击重来
    private boolean retryEnabled = true;
    //是否触发返回键当提示框显示时 隐藏提示框
    private boolean backEnabled = true;

    //要操作的三种样式的布局
    private FrameLayout contentLayout, emptyLayout, errorLayout;
    //顶部布局
    private LinearLayout actionTop;
    //标题栏
    public RelativeLayout actionBar, navBar;
    //分割线
    public View belowLine;
    //返回按钮
    public ImageView backButton;
    //中心标题
    public TextView titleView;
    //菜单按钮
    public ImageView menuButton;
    //右边的文字
    public TextView rightTextView;

    /**
     * Released in onDestroy after super.onDestroy and then set to null, so it is unbound only
     * once.
     */
    private Unbinder unbinder;

    private FrameLayout loadingLayout;

    private LinearLayout alertLayout;
    private TextView alertContent;
    private Button alertRetry;

    private AKLoadingView loadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        // The shell must be set before initContentView, whose lookups all target it. initActionBar
        // then uses the backButton found there, so these calls cannot be reordered.
        setContentView(R.layout.default_content_layout_ak);
        //初始化填充布局
        initContentView(getLayoutId());
        //初始化顶部栏
        initActionBar(backButton, titleView, menuButton);
        // loading
        initLoadingView();
        // Binding runs after the subclass layout is in the content frame, so views annotated in
        // the subclass can be found.
        unbinder = ButterKnife.bind(this);
        // initData runs last, when the views, the bindings and the loading overlay all exist.
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 状态栏 (默认颜色实现)
     */
    public void setStatusBar() {
        StatusBarUtils.setDefaultStatusBar(this);
    }

    /**
     * 绑定布局(封装通用的布局 以及Unbinder)
     */
    public void initContentView(int layoutId) {
        contentLayout = findViewById(R.id.default_content);
        emptyLayout = findViewById(R.id.default_empty_data);
        errorLayout = findViewById(R.id.default_error_net);

        actionTop = findViewById(R.id.default_action_top);

        actionBar = findViewById(R.id.default_actionbar);
        belowLine = findViewById(R.id.default_below_line);
        navBar = findViewById(R.id.default_nav);

        backButton = findViewById(R.id.default_back);
        titleView = findViewById(R.id.default_title);
        menuButton = findViewById(R.id.default_menu);
        rightTextView = findViewById(R.id.default_right_tv);

        alertLayout = findViewById(R.id.unify_alert);
        alertContent = findViewById(R.id.unify_alert_content);
        alertRetry = findViewById(R.id.unify_alert_retry);

        //默认显示内容布局，隐藏空数据和网络错误布局
        contentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);

        // With no parent at inflation, the root's own layout_ attributes are not applied, and the
        // view is added with the content frame's default layout parameters.
        View contentView = LayoutInflater.from(this).inflate(layoutId, null, false);
        contentLayout.addView(contentView);
    }

    /**
     * 设置topActionBar的可见性
     */
    public void setActionTopVisibility(int visibility) {
        // Has no effect before initContentView has run, and ignores any value other than VISIBLE,
        // INVISIBLE or GONE.
        if (actionTop == null) return;
        if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
            actionTop.setVisibility(visibility);
        }
    }

    /**
     * The parameters shadow the fields of the same names; onCreate passes the fields, so
     * backButton must already be found. Back clicks go through onBackPressed, so the
     * loading-overlay rule applies to them.
     */
    public void initActionBar(ImageView backButton, TextView titleView, ImageView menuButton) {
        if (actionTop != null && actionTop.getVisibility() != View.VISIBLE) {
            actionTop.setVisibility(View.VISIBLE);
        }

        //默认返回按钮点击触发返回键
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setAlertVisibility(View.GONE);
    }

    private void initLoadingView() {
        loadingLayout = findViewById(R.id.loadingLayout);
        loadingView = findViewById(R.id.loadingView);
        // A tap on the overlay hides it only when the latest showLoading call allowed retry.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryEnabled) {
                    hideLoading();
                }
            }
        });
    }

    /**
     * 设置警告信息的可见性
     */
    private void setAlertVisibility(int visibility) {
        if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
            alertLayout.setVisibility(visibility);
        }
    }

    /**
     * 设置actionbar的style(背景和标题) 1 表示白色模式，2 表示主题色模式
     */
    public void setActionBarStyle(int style) {
        // Any style other than 1 or 2 leaves the bar unchanged. Both styles set the nav height to
        // 45 dp converted to pixels, about 135 px at a density of 3.
        if (style == 1) {
            actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navBar.getLayoutParams();
            params.height = DensityUtils.dp2px(this, 45.0F);
            navBar.setLayoutParams(params);
            titleView.setTextColor(ResourceUtils.getColor(R.color.black1));
            backButton.setImageResource(R.drawable.ic_black_back_ak);
        } else if (style == 2) {
            actionBar.setBackground(ResourceUtils.getDrawable(R.color.theme));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navBar.getLayoutParams();
            params.height = DensityUtils.dp2px(this, 45.0F);
            navBar.setLayoutParams(params);
            titleView.setTextColor(ResourceUtils.getColor(R.color.white));
            backButton.setImageResource(R.drawable.ic_white_back_ak);
        }
    }

    public abstract void initData(Bundle savedInstanceState);

    public abstract int getLayoutId();

    /**
     * 加载动画是否正在显示
     *
     * @return 是否正在显示
     */
    public boolean isLoading() {
        return loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示加载动画（可以被取消）
     */
    public void showLoading(boolean retryable, boolean backable) {
        // The flags are updated on every call, even while the overlay is already visible; the
        // animation starts only when the overlay was hidden.
        retryEnabled = retryable;
        backEnabled = backable;
        if (loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
            loadingView.startLoading();
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏正在显示的加载动画
     */
    public void hideLoading() {
        // Does nothing when the overlay is already gone, so repeated calls do not stop the
        // animation twice.
        if (loadingLayout != null && loadingLayout.getVisibility() != View.GONE) {
            loadingView.stopLoading();
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // While loading, back never finishes the activity: it hides the overlay if allowed and is
        // otherwise swallowed.
        if (isLoading()) {
            if (backEnabled) {
                hideLoading();
            }
        } else {
            super.onBackPressed();
        }
    }
}
