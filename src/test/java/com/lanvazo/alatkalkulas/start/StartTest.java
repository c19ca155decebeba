/*
 * Robolectric tests of the launch screen, the tab screen, the update dialog, login and back
 * handling. Time is moved by idling the paused main looper with runFor, which fires the screens'
 * delayed steps, and each screen the code opens is read from the recorded started intents. Two
 * tests change the test server's content ("flavor" and appVersion.needUpdate), and tearDown puts
 * the defaults back. Tab switches, the end of a session and the version refusal are triggered by
 * posting AKMessageEvent codes on the app's EventBus.
 */
package com.lanvazo.alatkalkulas.start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.TestServer;
import com.lanvazo.alatkalkulas.bean.AKMessageEvent;
import com.lanvazo.alatkalkulas.bean.AKRegisterResponse;
import com.lanvazo.alatkalkulas.ui.LoanCalculator.main.AKMainFragActivity;
import com.lanvazo.alatkalkulas.ui.black.UpGradeActivity;
import com.lanvazo.alatkalkulas.ui.dialog.AKUpdateDialog;
import com.lanvazo.alatkalkulas.ui.find.AKFindFragment;
import com.lanvazo.alatkalkulas.ui.home.AKHomeFragment;
import com.lanvazo.alatkalkulas.ui.login.AKGeetestLoginActivity;
import com.lanvazo.alatkalkulas.ui.main.AKMainFragmentActivity;
import com.lanvazo.alatkalkulas.ui.other.AKOtherFragment;
import com.lanvazo.alatkalkulas.utils.ActivityUtils;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.EventBus;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // These are the two values that tests change, so each test that does not set them sees
        // flavor true and needUpdate 0.
        server.content().addProperty("flavor", true);
        server.content().getAsJsonObject("appVersion").addProperty("needUpdate", 0);
    }

    /** The launcher, as the host starts it. */
    private ActivityController<? extends Activity> launcher(boolean taskRoot) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        shadowOf(controller.get()).setIsTaskRoot(taskRoot);
        return controller;
    }

    private static void runFor(long millis) {
        // The main looper is paused, so posted and delayed work runs only when idleFor advances
        // the clock past its time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Intent next(Activity activity) throws Exception {
        // The start may follow a server reply that arrives off the main thread, so this polls for
        // it; getNextStartedActivity then removes it, and a later check sees only later starts.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunAgreementLeadsToTheCalculatorWhenTheFlavorIsFalse() throws Exception {
        // With flavor false the launch type is expected to go from 1 to 0 after the server reply,
        // and the splash to open AKMainFragActivity instead of the tab screen.
        server.content().addProperty("flavor", false);
        DeviceUtils.setLaunchType(1);
        Activity splash = launcher(true).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.cl_privacy_protocol).getVisibility());

        // Disagreeing only shows a toast and leaves the privacy panel up.
        splash.findViewById(R.id.tv_disagree).performClick();
        assertEquals(ResourceUtils.getString(R.string.toast_content), TestServer.toast());
        runFor(1000);
        splash.findViewById(R.id.tv_agree).performClick();
        // Agreeing opens a dialog; only its OK button records the agreement and shows the splash
        // image.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(DeviceUtils.isAgreed());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rv_splash).getVisibility());

        TestServer.waitFor(() -> DeviceUtils.getLaunchType() == 0);
        // 4000 ms covers the splash countdown. The second 4000 ms proves that no second start
        // follows and that the splash has finished.
        runFor(4000);
        assertEquals(AKMainFragActivity.class.getName(), next(splash).getComponent().getClassName());
        // one countdown: the screen is opened once
        runFor(4000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anAgreedLaunchOpensTheTabsOnceAndALaunchOverTheOpenAppOnlyCloses() throws Exception {
        // With the agreement already stored, the panel is skipped, and with flavor true the launch
        // type is expected to become 1 and the tab screen to open.
        DeviceUtils.setAgreed(true);
        Activity splash = launcher(true).setup().get();
        TestServer.waitFor(() -> DeviceUtils.getLaunchType() == 1);
        runFor(4000);
        assertEquals(AKMainFragmentActivity.class.getName(), next(splash).getComponent().getClassName());
        runFor(4000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A launch that is not the task root finishes at once and opens nothing, even after the
        // countdown time.
        Activity again = launcher(false).setup().get();
        assertTrue(again.isFinishing());
        runFor(4000);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void theBarAndAppEventsSwitchTabsAndThePhoneStateIsKept() throws Exception {
        AKMainFragmentActivity main = Robolectric.buildActivity(AKMainFragmentActivity.class).setup().get();
        BottomNavigationView bar = main.findViewById(R.id.dd_act_bnv_dt);
        // The bar has 4 items, and the home tab is the one shown first.
        assertEquals(4, bar.getMenu().size());
        assertTrue(shown(main, AKHomeFragment.class));

        bar.setSelectedItemId(R.id.menu_item_me);
        assertFalse(shown(main, AKHomeFragment.class));
        // Trace: after the "me" item, 101 shows AKOtherFragment and 102 shows AKFindFragment; 101
        // followed by 122 leaves AKFindFragment shown with the pager on page 1.
        post(101);
        assertTrue(shown(main, AKOtherFragment.class));
        post(102);
        assertTrue(shown(main, AKFindFragment.class));
        post(101);
        post(122);
        assertTrue(shown(main, AKFindFragment.class));
        ViewPager pages = main.findViewById(R.id.vp);
        assertEquals(1, pages.getCurrentItem());

        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        // The device id and the granted permission are set before the result callback, so the
        // activity can read the id and store it as the IMEI.
        shadowOf(phone).setDeviceId("358240051111110");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("358240051111110", DeviceUtils.getImei());
    }

    private static boolean shown(AKMainFragmentActivity main, Class<? extends Fragment> tab) {
        // findFragment takes a SupportFragment class, so asSubclass narrows the type (checked at
        // run time). The result is cast to the support Fragment to ask isVisible.
        return ((Fragment) main.findFragment(tab.asSubclass(me.yokeyword.fragmentation.SupportFragment.class))).isVisible();
    }

    private static void post(int code) throws Exception {
        AKMessageEvent event = new AKMessageEvent();
        event.setCode(code);
        EventBus.getInstance().post(event);
        // 100 ms of looper time lets the handling of the event on the main thread run before the
        // caller asserts.
        runFor(100);
    }

    @Test
    public void sessionEndedAndVersionRefusedEvents() throws Exception {
        DeviceUtils.saveToken("token");
        DeviceUtils.saveUserId("1");
        AKMainFragmentActivity main = Robolectric.buildActivity(AKMainFragmentActivity.class).setup().get();
        // Code 2103 clears the saved token.
        post(2103);
        assertEquals("", DeviceUtils.getToken());

        // Older starts are dropped so the loop reads only starts made after 2107. It skips them
        // until UpGradeActivity; if none is recorded, started becomes null and the test fails.
        shadowOf(main).clearNextStartedActivities();
        post(2107);
        TestServer.waitFor(() -> main.isFinishing());
        Intent started;
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (!UpGradeActivity.class.getName().equals(started.getComponent().getClassName()));
    }

    @Test
    public void aNewerServerVersionOpensTheUpdateDialog() throws Exception {
        // needUpdate 1 makes the tab screen open AKUpdateDialog, which hides its cancel row. The
        // update button then opens an ACTION_VIEW link ending in /download/alatkalkulas.apk.
        server.content().getAsJsonObject("appVersion").addProperty("needUpdate", 1);
        AKMainFragmentActivity main = Robolectric.buildActivity(AKMainFragmentActivity.class).setup().get();
        Intent update = next(main);
        assertEquals(AKUpdateDialog.class.getName(), update.getComponent().getClassName());
        AKUpdateDialog dialog = Robolectric.buildActivity(AKUpdateDialog.class, update).setup().get();
        // forced: no cancel row
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_cancel_nc).getVisibility());
        dialog.findViewById(R.id.layout_tv_update_nc).performClick();
        Intent download = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/download/alatkalkulas.apk"));
    }

    @Test
    public void signingInAfterALogoutBringsTheTabsBack() throws Exception {
        AKGeetestLoginActivity login = Robolectric.buildActivity(AKGeetestLoginActivity.class,
                new Intent().putExtra("showBackButton", false)).setup().get();
        // An empty AKRegisterResponse is enough for handleLoginSuccess to open the tab screen and
        // finish the login screen.
        AKRegisterResponse session = new AKRegisterResponse();
        ActivityUtils.handleLoginSuccess(login, session);
        assertEquals(AKMainFragmentActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void twoBackPressesWithinTwoSecondsLeave() throws Exception {
        AKMainFragmentActivity main = Robolectric.buildActivity(AKMainFragmentActivity.class).setup().get();
        // The first back press only shows the exitProcedure toast. The second comes with no looper
        // time in between, so it falls inside the two-second window and finishes the activity.
        main.onBackPressed();
        assertEquals(ResourceUtils.getString(R.string.exitProcedure), TestServer.toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
