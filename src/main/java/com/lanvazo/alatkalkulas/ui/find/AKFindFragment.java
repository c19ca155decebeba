/*
 * Hosts a two-tab pager with loans at index 0 and history at index 1 under a SlidingTabLayout.
 * initViews builds the page list, attaches the adapter, wires the tabs and then subscribes to the
 * app event bus. The single fragments list is shared by the adapter, the tab listener and the
 * event handler, so its order must match the tab titles. The history page is refreshed when its
 * tab is tapped or when a 1022 event arrives. The bus subscription is disposed in onDestroy.
 */
package com.lanvazo.alatkalkulas.ui.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseMvpFragment;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.base.mvp.BaseView;
import com.lanvazo.alatkalkulas.bean.AKMessageEvent;
import com.lanvazo.alatkalkulas.ui.find.history.AKHistoryFrag;
import com.lanvazo.alatkalkulas.ui.find.loan.AKDarLoanFrag;
import com.lanvazo.alatkalkulas.utils.ActivityUtils;
import com.lanvazo.alatkalkulas.utils.EventBus;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class AKFindFragment extends AKBaseMvpFragment {

    @BindView(R.id.fra_load_tablayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    private ArrayList<Fragment> fragments;
    private CompositeDisposable disposables;

    public static AKFindFragment newInstance(int param1) {
        Bundle args = new Bundle();
        AKFindFragment fragment = new AKFindFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fra_find_ak;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        initFragments();
        initListeners();
        initTabs();

        subscribeEvents();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void subscribeEvents() {
        // A new composite is created before subscribing, so onSubscribe can add the subscription
        // to it and onDestroy can release it.
        disposables = new CompositeDisposable();
        EventBus.getInstance().toObservable(AKMessageEvent.class).subscribe(new Observer<AKMessageEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(AKMessageEvent event) {
                handleEvent(event);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            // switches to the history tab
            public void handleEvent(final AKMessageEvent o) {
                // Only events with code 1022 act here, switching to the history tab and reloading
                // it as a tap on that tab does (setCurrentTab calls no tab listener); a page the
                // pager has not made yet loads its history when it is made. Other codes are ignored.
                if (o.getCode() == 1022) {
                    mTabLayout.setCurrentTab(1);
                    AKHistoryFrag histories = (AKHistoryFrag) fragments.get(1);
                    if (histories.getView() != null) histories.refreshData();
                }
            }
        });

    }

    /**
     * Titles are matched to pages by position, so this array must keep the same order and length
     * as the fragments list.
     */
    private void initTabs() {
        mTabLayout.setViewPager(vp, new String[]{
                getResources().getString(R.string.find_title_loans),
                getResources().getString(R.string.find_title_history)
        });

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moves the pager to match the tapped tab before any refresh.
                vp.setCurrentItem(position);
                // Index 1 is the history page; the cast below depends on initFragments placing
                // AKHistoryFrag there.
                if (position == 1) {
                    // Skips the refresh once the host activity is being destroyed or is gone.
                    if (ActivityUtils.isDestroyed(getActivity())) return;
                    AKHistoryFrag histories = (AKHistoryFrag) fragments.get(position);
                    histories.refreshData();
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initFragments() {
        // After a restore the pager finds its pages in the child fragment manager under its own
        // tags; the list holds those same pages, or new ones on a first start.
        Fragment loans = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":0");
        Fragment histories = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":1");
        fragments = new ArrayList<>();
        fragments.add(loans != null ? loans : AKDarLoanFrag.newInstance(0));
        fragments.add(histories != null ? histories : AKHistoryFrag.newInstance(1));
        // The adapter reads the shared list on each call, so the list must be filled before the
        // adapter is set.
        vp.setAdapter(new FindPagerAdapter(getChildFragmentManager()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops bus events from reaching mTabLayout or the pages after the fragment is
        // destroyed.
        EventBus.dispose(disposables);
    }

    private void initListeners() {

    }

    /**
     * FragmentPagerAdapter calls getItem only when no page is already stored under its tag, so
     * restored pages and list entries stay the same objects.
     */
    private class FindPagerAdapter extends FragmentPagerAdapter {

        public FindPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
