/*
 * Gives fragment-hosting screens the same shell as the plain-activity base: a shell layout, the
 * subclass layout in the content frame, a back button wired to onBackPressed, and a loading
 * overlay whose dismissal by tap or back key is governed by retryEnabled and backEnabled. Unlike
 * that base it has no initData hook and no action bar style switch, and it looks up belowLine only
 * after binding.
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
import com.lanvazo.alatkalkulas.utils.StatusBarUtils;

/**
 * 基类
 */
public abstract class AKBaseCommentFragmentActivity extends AKCommentFragmentActivity {

    //当前提示框是否可以被取消点击重来
    private boolean retryEnabled = true;
    //是否触发返回键当提示框显示时 隐藏提示框
    private boolean backEnabled = true;

    //要操作的三种样式的布局
    private FrameLayout contentLayout, emptyLayout, errorLayout;
    //顶部布局
    private LinearLayout actionTop;
    //标题栏
    public RelativeLayout actionBar;
    //分割线
    public View belowLine;
    //返回按钮
    public ImageView backButton;
    //中心标题
    public TextView titleView;
    //菜单按钮
    public ImageView menuButton;

    /**
     * Released after super.onDestroy and cleared, so it is unbound only once.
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
        // The shell must be in place before initContentView looks up its views, and initActionBar
        // then uses the backButton found there.
        setContentView(R.layout.default_content_layout_ak);
        //初始化填充布局
        initContentView(getLayoutId());
        //初始化顶部栏
        initActionBar(backButton, titleView, menuButton);
        // loading
        initLoadingView();
        // Binds after the subclass layout is in the content frame, so annotated views resolve.
        unbinder = ButterKnife.bind(this);
        belowLine = findViewById(R.id.default_below_line);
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
        backButton = findViewById(R.id.default_back);
        titleView = findViewById(R.id.default_title);
        menuButton = findViewById(R.id.default_menu);

        alertLayout = findViewById(R.id.unify_alert);
        alertContent = findViewById(R.id.unify_alert_content);
        alertRetry = findViewById(R.id.unify_alert_retry);

        //默认显示内容布局，隐藏空数据和网络错误布局
        contentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);

        // Inflated without a parent, so the root's layout_ attributes are dropped and the content
        // frame's defaults are used.
        View contentView = LayoutInflater.from(this).inflate(layoutId, null, false);
        contentLayout.addView(contentView);
    }

    /**
     * 设置topActionBar的可见性
     */
    public void setActionTopVisibility(int visibility) {
        // Only VISIBLE, INVISIBLE and GONE are applied; other values are ignored. Relies on
        // initContentView having found actionTop.
        if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
            actionTop.setVisibility(visibility);
        }
    }

    /**
     * The parameters shadow the same-named fields, and onCreate passes the fields. The back button
     * goes through onBackPressed, so the loading rule applies to it.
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
        // A tap on the overlay hides it only if the latest showLoading call allowed retry.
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

    public abstract int getLayoutId();

    /**
     * 加载动画是否正在显示
     *
     * @return 是否正在显示
     */
    public boolean isLoading() {
        // Also false before initLoadingView has found the overlay.
        return loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示加载动画（可以被取消）
     */
    public void showLoading(boolean retryable, boolean backable) {
        // The flags change on every call; the animation starts only if the overlay was not already
        // visible.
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
        // Does nothing when the overlay is already gone.
        if (loadingLayout != null && loadingLayout.getVisibility() != View.GONE) {
            loadingView.stopLoading();
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // While the overlay shows, back hides it when allowed and is otherwise consumed; the
        // activity never finishes from that press.
        if (isLoading()) {
            if (backEnabled) {
                hideLoading();
            }
        } else {
            super.onBackPressed();
        }
    }

}
