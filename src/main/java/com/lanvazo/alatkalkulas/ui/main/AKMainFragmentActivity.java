/*
 * Hosts the main screen: a bottom navigation bar that switches among four root fragments and also
 * reacts to codes posted on the app's EventBus. onCreate sends deep-link data to AppsFlyer, builds
 * or recovers the fragments and asks for READ_PHONE_STATE. initViews relies on createPresenter
 * having run already; it starts the update check in AKMainPresenter and subscribes to events. Bar
 * taps and selectTab both end in the listener that calls showHideFragment on the shared fragments
 * list, so its index order must stay the same in initFragments and in that listener. onDestroy
 * disposes the event subscription.
 */
package com.lanvazo.alatkalkulas.ui.main;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import com.appsflyer.AppsFlyerLib;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.BaseApplication;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseMvpFragmentActivity;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKMessageEvent;
import com.lanvazo.alatkalkulas.ui.find.AKFindFragment;
import com.lanvazo.alatkalkulas.ui.home.AKHomeFragment;
import com.lanvazo.alatkalkulas.ui.me.AKMeFragment;
import com.lanvazo.alatkalkulas.ui.other.AKOtherFragment;
import com.lanvazo.alatkalkulas.utils.ActivityUtils;
import com.lanvazo.alatkalkulas.utils.DeviceInfoUtils;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.EventBus;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;
import com.lanvazo.alatkalkulas.utils.SessionUtils;
import com.lanvazo.alatkalkulas.utils.TimeUtils;
import com.lanvazo.alatkalkulas.utils.ToastUtils2;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableTransformer;
import me.yokeyword.fragmentation.ISupportFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AKMainFragmentActivity extends AKBaseMvpFragmentActivity implements AKMainView {

    /**
     * Filled by AKMainFragmentActivity_ViewBinding and set to null again by its unbind, which is
     * why selectTab checks for null.
     */
    @BindView(R.id.dd_act_bnv_dt)
    BottomNavigationView mBottomNavigationView;
    /**
     * Root fragments by index: 0 home, 1 find, 2 other, 3 me; rebuilt by every initFragments call
     * and set to null in onDestroy.
     */
    private List<ISupportFragment> fragments;
    private AKMainPresenter presenter;
    /**
     * Holds the EventBus subscription; created in initViews and handed to EventBus.dispose in
     * onDestroy.
     */
    private CompositeDisposable disposables;
    /**
     * currentTime and lastExitTime drive double-press-to-exit in onBackPressed; lastExitTime
     * starts at 0.
     */
    private long currentTime;
    private long lastExitTime;
    /**
     * Checked and requested by requestPhonePermission; the answer arrives in
     * onRequestPermissionsResult.
     */
    private String[] permissions = {Manifest.permission.READ_PHONE_STATE};

    public Context getContext() {
        return this;
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public BasePresenter createPresenter() {
        // The typed reference lets this class call checkAppUpdate and startPage, while the base
        // class gets it as a BasePresenter.
        presenter = new AKMainPresenter(this, this);
        return presenter;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppsFlyerLib.getInstance().sendDeepLinkData(this);
        initFragments(savedInstanceState);

        requestPhonePermission();
    }

    private void requestPhonePermission() {
        // When not yet granted, the IMEI is saved later in onRequestPermissionsResult; appending
        // "" turns a null IMEI into the text "null".
        if (!hasPermissions(permissions)) {
            requestPermission(permissions, null);
        }else {
            DeviceUtils.saveImei(DeviceInfoUtils.getImei(getContext())+"");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // With a non-null bundle, initFragments takes its restore branch, refilling the list with
        // the fragments already attached instead of creating new ones.
        initFragments(outState);
    }

    @Override
    public void initViews() {
        setActionTopVisibility(View.GONE);
        // Must exist before registerEvents, whose onSubscribe adds to it.
        disposables = new CompositeDisposable();
        presenter.checkAppUpdate(this);
        registerEvents();
    }

    private void registerEvents() {
        EventBus.getInstance().toObservable(AKMessageEvent.class)
                .subscribe(new Observer<AKMessageEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can dispose it and stop events reaching a finished
                        // activity.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(AKMessageEvent event) {
                        handleEvent(event);
                    }

                    // Errors are ignored, but under the RxJava contract the subscription ends
                    // after onError, so later events are no longer handled.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        mBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Maps each menu id to a list index; an unknown id changes nothing but still
                // returns true, which lets the bar mark the item as selected.
                switch (item.getItemId()) {
                    case R.id.menu_item_home:
                        showHideFragment(fragments.get(0));
                        break;
                    case R.id.menu_item_loan:
                        showHideFragment(fragments.get(1));
                        break;
                    case R.id.menu_item_find:
                        showHideFragment(fragments.get(2));
                        break;
                    case R.id.menu_item_me:
                        showHideFragment(fragments.get(3));
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void handleEvent(AKMessageEvent event) {
        // Worked cases: 101 selects menu position 2, 102 position 1, 105 clears user data and
        // closes, 2103, 2105 and 2111 only clear the session, 2107 and 2236 ask the presenter for
        // page 2, and 122 and 1021 select position 1 and then post a new code.
        switch (event.getCode()) {
            case 101:
                selectTab(2);
                break;
            case 102:
                selectTab(1);
                break;
            case 105:
                DeviceUtils.clearUserData();
                finish();
                break;
            case 2103:
                SessionUtils.clearSession();
                break;
            case 2105:
                SessionUtils.clearSession();
                break;
            case 2111:
                SessionUtils.clearSession();
                break;
            case 2107:
            case 2236:
                presenter.startPage(2, null);
                break;
            case 122:
                selectTab(1);
                // The follow-up code is posted after the tab switch for other subscribers;
                // handleEvent has no case for 1022 or 10211, so the repost does not loop back
                // here.
                AKMessageEvent historyEvent = new AKMessageEvent();
                historyEvent.setCode(1022);
                EventBus.getInstance().post(historyEvent);
                break;
            case 1021:
                selectTab(1);
                AKMessageEvent followUpEvent = new AKMessageEvent();
                followUpEvent.setCode(10211);
                EventBus.getInstance().post(followUpEvent);
                break;
        }
    }

    /**
     * The position is a menu index, not a fragment-list index; an unbound bar or a position past
     * the last item is ignored.
     */
    public void selectTab(int position) {
        if (mBottomNavigationView != null && mBottomNavigationView.getMenu() != null && position < mBottomNavigationView.getMenu().size()) {
            mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(position).getItemId());
        }
    }

    /**
     * To initialize the fragments
     */
    private void initFragments(@Nullable Bundle savedInstanceState) {
        // Fragments are created only when there is no saved state; on restore the fragment manager
        // already holds them, so findFragment looks each up by class and no duplicates are added.
        fragments = new ArrayList<>();
        if (savedInstanceState == null) {
            fragments.add(AKHomeFragment.newInstance());
            fragments.add(AKFindFragment.newInstance(0));
            fragments.add(AKOtherFragment.newInstance());
            fragments.add(AKMeFragment.newInstance());

            // The 0 shows the home fragment first; the other three are loaded hidden until
            // showHideFragment picks them.
            loadMultipleRootFragment(
                    R.id.dd_main_frame_dt,
                    0,
                    fragments.get(0),
                    fragments.get(1),
                    fragments.get(2),
                    fragments.get(3)
            );
        } else {
            fragments.add(0, findFragment(AKHomeFragment.class));
            fragments.add(1, findFragment(AKFindFragment.class));
            fragments.add(2, findFragment(AKOtherFragment.class));
            fragments.add(3, findFragment(AKMeFragment.class));
        }

        // Labels are shown on every item, and a null tint list keeps each icon's own colours.
        mBottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        mBottomNavigationView.setItemIconTintList(null);
    }

    @Override
    public void onBackPressed() {
        currentTime = TimeUtils.getTimestamp();
        // Example: a press at 10000 sets lastExitTime to about 10000 and shows a toast; a second
        // press at 11500 gives 1500, which is under 2000, so the activity finishes.
        if (currentTime - lastExitTime < 2000) {
            finish();
        } else {
            ToastUtils2.showToast(this, ResourceUtils.getString(R.string.exitProcedure));
            lastExitTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy while the window and its token still exist.
        fixInputMethodLeak();
        if (fragments != null) {
            fragments = null;
        }

        if (disposables != null) {
            EventBus.dispose(disposables);
        }

        super.onDestroy();
    }

    private void fixInputMethodLeak() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Looks up windowDismissed on InputMethodManager by reflection and passes it the decor
            // view's window token; any failure is only printed.
            Method method = InputMethodManager.class.getDeclaredMethod("windowDismissed", IBinder.class);
            method.invoke(imm, getWindow().getDecorView().getWindowToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first requested permission and the first grant result are read.
        if (permissions.length > 0) {
            switch (permissions[0]) {
                case Manifest.permission.READ_PHONE_STATE:
                    //Permission Granted
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // The IMEI is saved before DeviceUtils.getImei reads it back for
                        // AppsFlyer, so the two lines must keep this order; tracking starts only
                        // after permission is granted.
                        String deviceId = ActivityUtils.getAndroidId(this);
                        DeviceUtils.saveImei(DeviceInfoUtils.getImei(getContext()) + "");
                        AppsFlyerLib.getInstance().setAndroidIdData(deviceId);
                        AppsFlyerLib.getInstance().setImeiData(DeviceUtils.getImei());
                        AppsFlyerLib.getInstance().startTracking((Application) BaseApplication.getAppContext());
                    }
                    break;
                default:
                    break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain dd_act_bnv_dt, which the view binding requires, and
        // dd_main_frame_dt, the fragment container.
        return R.layout.activity_mainfragment_ak;
    }
}
