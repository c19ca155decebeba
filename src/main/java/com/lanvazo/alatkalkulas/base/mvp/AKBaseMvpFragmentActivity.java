/*
 * Base activity for MVP screens that host fragments. onCreate makes the view and presenter,
 * attaches them and then calls initViews, and onDestroy detaches the view. It also checks runtime
 * permissions and runs a stored callback when its own request returns with all of them granted.
 */
package com.lanvazo.alatkalkulas.base.mvp;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 基础mvp (fragment activity)
 */
public abstract class AKBaseMvpFragmentActivity<V extends BaseView, P extends BasePresenter> extends AKBaseCommentFragmentActivity {

    /**
     * Request code that marks this class's permission requests in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST = 100;

    V view;
    P presenter;

    /**
     * Only one callback is held; each requestPermission call replaces the previous one, including
     * with null.
     */
    private Runnable onPermissionGranted;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same steps as AKBaseMvpActivity: view and presenter once, attach, then initViews.
        if (view == null) {
            view = createView();
        }
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (view != null && presenter != null) {
            presenter.attachView(view);
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView(view);
        }
    }

    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            // Returns false at the first permission not granted. An empty array gives true.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions; onGranted, when given, runs once they are all granted.
     */
    public void requestPermission(String[] permissions, Runnable onGranted) {
        onPermissionGranted = onGranted;
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks the asked permissions through hasPermissions instead of reading grantResults,
        // so any denial simply skips the callback.
        if (requestCode == PERMISSION_REQUEST && onPermissionGranted != null && hasPermissions(permissions)) {
            onPermissionGranted.run();
        }
    }

    public abstract void initViews();

    public abstract P createPresenter();

    public abstract V createView();
}
