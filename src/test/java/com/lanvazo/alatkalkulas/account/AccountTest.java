/*
 * Drives the account screens end to end under Robolectric against the server TestServer runs:
 * login, register, password reset, the Me tab, feedback and logout. Accounts are made through
 * TestServer.register, and sessions are stored through ActivityUtils.handleLoginSuccess. SMS codes
 * are read back from the lines the server prints. The screens answer on the main looper, so every
 * tap first settles the looper, and every wait runs it with a moving clock until its condition
 * holds. A form that finishes with a result has that result handed to the login activity through
 * its shadow, after which the test expects login to finish.
 */
package com.lanvazo.alatkalkulas.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.TestServer;
import com.lanvazo.alatkalkulas.bean.AKMessageEvent;
import com.lanvazo.alatkalkulas.bean.AKRegisterResponse;
import com.lanvazo.alatkalkulas.ui.AKBrowserActivity;
import com.lanvazo.alatkalkulas.ui.login.AKGeetestLoginActivity;
import com.lanvazo.alatkalkulas.ui.me.AKMeFragment;
import com.lanvazo.alatkalkulas.ui.me.child.AKFeedbackActivity;
import com.lanvazo.alatkalkulas.ui.me.child.AKSettingActivity;
import com.lanvazo.alatkalkulas.ui.regist.AKRegisterActivity;
import com.lanvazo.alatkalkulas.ui.regist.child.AKForgetActivity;
import com.lanvazo.alatkalkulas.ui.widget.AKClearEditText;
import com.lanvazo.alatkalkulas.ui.widget.AKPasswordEditText;
import com.lanvazo.alatkalkulas.ui.widget.AKVerifyCodeEditText;
import com.lanvazo.alatkalkulas.utils.ActivityUtils;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before each test. TestServer.start resets the application instance, ButterKnife's click
     * flag, ClickUtils's last tap and ActivityStack each time, but it creates the server only on
     * the first call. Accounts from earlier tests therefore stay registered, which is why every
     * test uses a phone number no other test uses.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** An account made on the stand-in directly, for the tests that start from one. */
    private AKRegisterResponse account(String phone, String password) throws Exception {
        // Uses the same sendSms-then-register calls the app makes, so the account exists on the
        // server before any screen opens; nothing is stored on the device until signIn is called.
        return TestServer.register(phone, password);
    }

    private void signIn(AKRegisterResponse session) {
        // handleLoginSuccess needs an activity, so a throwaway one is built. Afterwards the later
        // screens in the test find a signed-in session.
        ActivityUtils.handleLoginSuccess(Robolectric.buildActivity(Activity.class).setup().get(), session);
    }

    private static void tap(View view) {
        // Settling first lets earlier posted work run, such as ButterKnife turning clicks back on.
        // performClick returns false when no listener ran, so tapping a view with no handler fails
        // here.
        settle();
        assertTrue(view.performClick());
    }

    /** Runs the main looper, moving its clock on, until done gives true, for at most ten seconds. */
    private static void await(Callable<Boolean> done) throws Exception {
        // Unlike TestServer.waitFor, the condition is checked before the looper runs. A condition
        // that is already true returns at once, and there is no final idle afterwards.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the paused looper's clock on by 20 ms each round, so delayed messages
            // such as countdown ticks become due; a plain idle would never reach them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    private static void settle() {
        // Advances the looper clock one second and runs everything that becomes due, so the
        // previous step's delayed work has finished before views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Takes the first child of the latest dialog's content as a TextView. A dismissed dialog
        // yields an empty string, so a wait on this text keeps polling instead of failing.
        return dialog.isShowing() ? ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString() : "";
    }

    private static AKGeetestLoginActivity login(String phone, String password) {
        // A fresh login screen each call; the text goes straight into the custom widgets' inner
        // fields, so an empty string leaves a field empty.
        AKGeetestLoginActivity login = Robolectric.buildActivity(AKGeetestLoginActivity.class).setup().get();
        ((AKClearEditText) login.findViewById(R.id.dd_etPhone_dt)).getEtText().setText(phone);
        ((AKPasswordEditText) login.findViewById(R.id.dd_etPass_dt)).getEtPassword().setText(password);
        return login;
    }

    /** Sends the code (smsType 1 or 4), types it and the password, submits, and hands the result back to login. */
    private static void sendCodeAndSubmit(AKGeetestLoginActivity login, Activity form, String phone, int smsType, String password) throws Exception {
        AKVerifyCodeEditText code = form.findViewById(R.id.dd_verifyCode_dt);
        tap(code.findViewById(R.id.tvSendCode));
        // Waits until the server has printed a code for this phone and SMS type and the send
        // button has turned disabled after the send.
        await(() -> TestServer.smsCode(phone, smsType) != null && !code.findViewById(R.id.tvSendCode).isEnabled());
        // smsCode returns the last matching line, so the code from this send wins over any earlier
        // code for the same phone and type.
        code.getEtText().setText(TestServer.smsCode(phone, smsType));
        ((AKPasswordEditText) form.findViewById(R.id.dd_etPass_dt)).getEtPassword().setText(password);
        tap(form.findViewById(R.id.dd_btnUpdatePsd_dt));
        // isFinishing turns true once the form has handled a successful submit and closed itself.
        await(form::isFinishing);
        ShadowActivity shadow = shadowOf(form);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Robolectric does not pass results between separately built activities, so the result
        // code and intent are delivered to login's shadow by hand.
        shadowOf(login).receiveResult(form.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void registerWithTheSentCodeThenLoginSignsInWithTheNewAccount() throws Exception {
        String phone = "81360000001";
        AKGeetestLoginActivity login = login(phone, "");
        // The phone typed on login should carry over to the register form, as checked just below.
        tap(login.findViewById(R.id.dd_tvRegister_dt));
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(AKRegisterActivity.class.getName(), started.getComponent().getClassName());
        AKRegisterActivity register = Robolectric.buildActivity(AKRegisterActivity.class, started).setup().get();
        assertEquals(phone, ((AKClearEditText) register.findViewById(R.id.dd_etPhone_dt)).getText());

        // the agreement tick guards submit; its link opens the agreement page
        TextView agree = register.findViewById(R.id.dd_cbAgree_dt);
        ((AKPasswordEditText) register.findViewById(R.id.dd_etPass_dt)).getEtPassword().setText("rahasia1");
        ((AKVerifyCodeEditText) register.findViewById(R.id.dd_verifyCode_dt)).getEtText().setText("000000");
        // With a password and a code filled in, submit is enabled; one tap on the agreement box
        // turns submit off, and a second tap turns it back on before the link is tested.
        assertTrue(register.findViewById(R.id.dd_btnUpdatePsd_dt).isEnabled());
        tap(agree);
        assertFalse(register.findViewById(R.id.dd_btnUpdatePsd_dt).isEnabled());
        tap(agree);
        tap(register.findViewById(R.id.dd_tvAgreement_dt));
        assertEquals("http://www.calc-app.example/agree/user-agree.html", shadowOf(register).getNextStartedActivity().getStringExtra("url"));

        // a code refused for a phone that has an account leaves the form open, to ask again
        account("81360000008", "rahasia1");
        AKClearEditText phoneField = register.findViewById(R.id.dd_etPhone_dt);
        phoneField.getEtText().setText("81360000008");
        // Clearing the toasts lets the wait see only the toast caused by this send.
        ShadowToast.reset();
        tap(register.findViewById(R.id.tvSendCode));
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Nomor sudah terdaftar", TestServer.toast());
        // Three seconds of looper time give a screen that was going to close the chance to do so;
        // the form must still be open afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(register.isFinishing());
        // Puts back the unregistered phone, so the real send below goes to a number without an
        // account.
        phoneField.getEtText().setText(phone);

        // SMS type 1 is the register type, the same one TestServer.register uses.
        sendCodeAndSubmit(login, register, phone, 1, "rahasia1");
        await(login::isFinishing);
        assertEquals(phone, DeviceUtils.getSavedPhone());
        assertFalse(DeviceUtils.getToken().isEmpty());
        assertFalse(DeviceUtils.getUserId().isEmpty());
        // A positive register time shows the response's fields were stored along with the phone,
        // token and user id.
        assertTrue(DeviceUtils.getRegisterTime() > 0);
    }

    @Test
    public void loginChecksItsFieldsAndAnUnknownAccountOpensRegisterWithWhatWasTyped() throws Exception {
        // The starting pair leaves login disabled; the fields are then filled with a usable
        // password.
        AKGeetestLoginActivity login = login("8136000002", "12345");
        View button = login.findViewById(R.id.dd_login_btn_login_dt);
        assertFalse(button.isEnabled());

        ((AKClearEditText) login.findViewById(R.id.dd_etPhone_dt)).getEtText().setText("+628136000");
        ((AKPasswordEditText) login.findViewById(R.id.dd_etPass_dt)).getEtPassword().setText("rahasia1");
        tap(button);
        // The toast is read without any wait, so the plus-prefixed number is refused on the spot,
        // before a request.
        assertEquals(login.getString(R.string.invalid_phone_number), ShadowToast.getTextOfLatestToast());

        ((AKClearEditText) login.findViewById(R.id.dd_etPhone_dt)).getEtText().setText("8136000002");
        tap(button);
        // An unknown account is answered by the server, so the test waits until the register
        // screen has been started.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(AKRegisterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("8136000002", started.getStringExtra("EXTRA_PHONE"));
        // Both typed values travel to register as extras, so the user does not retype them.
        assertEquals("rahasia1", started.getStringExtra("EXTRA_PASSWORD"));
        assertEquals(login.getString(R.string.user_no_exit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void threeWrongPasswordsThenTheCaptchaPassesAndSignInSucceeds() throws Exception {
        String phone = "8136000003";
        account(phone, "rahasia1");
        AKGeetestLoginActivity login = login(phone, "salah123");
        View button = login.findViewById(R.id.dd_login_btn_login_dt);
        for (int i = 0; i < 3; i++) {
            // Reset on every round so each wait sees that round's refusal and not the one before
            // it.
            ShadowToast.reset();
            tap(button);
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(login.getString(R.string.login_invalid_name_or_password), ShadowToast.getTextOfLatestToast());
        }

        ((AKPasswordEditText) login.findViewById(R.id.dd_etPass_dt)).getEtPassword().setText("rahasia1");
        tap(button);
        // After three refusals, the next submit with the right password shows a captcha dialog
        // instead of signing in; the wait ends when that dialog reports success.
        await(() -> ShadowDialog.getLatestDialog() != null && dialogText().equals("Verifikasi berhasil"));
        assertFalse(login.isFinishing());

        // With the captcha passed, a second tap signs in and closes login.
        tap(button);
        await(login::isFinishing);
        assertFalse(DeviceUtils.getToken().isEmpty());
    }

    @Test
    public void resetThePasswordThenLoginSignsInWithTheNewOne() throws Exception {
        String phone = "8136000004";
        account(phone, "rahasia1");
        AKGeetestLoginActivity login = login(phone, "");
        tap(login.findViewById(R.id.dd_tvForgetPassword_dt));
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(AKForgetActivity.class.getName(), started.getComponent().getClassName());
        AKForgetActivity forget = Robolectric.buildActivity(AKForgetActivity.class, started).setup().get();
        // The reset form uses the same field ids as register, which sendCodeAndSubmit relies on;
        // its title tells the two screens apart.
        assertEquals(forget.getString(R.string.login_forget_pw_title), forget.titleView.getText().toString());

        // SMS type 4 is the type the reset form sends, so smsCode must look for 4 here.
        sendCodeAndSubmit(login, forget, phone, 4, "baru5678");
        await(login::isFinishing);
        assertEquals(phone, DeviceUtils.getSavedPhone());
        assertFalse(DeviceUtils.getToken().isEmpty());
    }

    @Test
    public void meShowsThePromptSignedOutAndTheAccountOnceSignedIn() throws Exception {
        AKRegisterResponse session = account("8136000005", "rahasia1");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup so the activity is created under it; the fragment's layout
        // is then inflated against that theme.
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity host = controller.setup().get();
        AKMeFragment me = AKMeFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its views exist straight away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        settle();
        TextView name = host.findViewById(R.id.fra_me_tv_user_nike);
        assertEquals(View.VISIBLE, host.findViewById(R.id.fra_me_tv_login).getVisibility());
        assertEquals(View.GONE, name.getVisibility());
        tap(host.findViewById(R.id.fra_me_login_rl));
        assertEquals(AKGeetestLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // the rows: browse records goes to the history tab (event 122), feedback and settings open their screens
        List<Integer> events = new ArrayList<>();
        // Subscribing before the taps records every event code the rows post on the app's
        // EventBus.
        Disposable d = EventBus.getInstance().toObservable(AKMessageEvent.class).subscribe(e -> events.add(e.getCode()));
        RecyclerView rows = host.findViewById(R.id.fra_me_rv_content);
        // The RecyclerView only has child rows after a layout pass, which settling provides.
        settle();
        tap(rows.getChildAt(0));
        settle();
        assertTrue(events.contains(122));
        tap(rows.getChildAt(1));
        assertEquals(AKFeedbackActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        tap(rows.getChildAt(2));
        assertEquals(AKSettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        signIn(session);
        settle();
        // Storing the session does not change the visible tab by itself; pausing and resuming the
        // host makes the fragment read the session again, and the wait lets that update land.
        controller.pause().resume();
        await(() -> name.getVisibility() == View.VISIBLE);
        // Disposed here so the subscription does not outlive the test and collect events from
        // later ones.
        d.dispose();
        assertEquals("8136000005", name.getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.fra_me_tv_login).getVisibility());
        tap(host.findViewById(R.id.fra_me_iv_center_banner));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(AKBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("param_url").endsWith("/page/fasilitas-anggota.html"));

        // a destroyed Me tab hears no more events
        Field subscriptions = AKMeFragment.class.getDeclaredField("compositeDisposable");
        // Reads the fragment's private CompositeDisposable; destroying the host must dispose it,
        // which stops its event subscriptions.
        subscriptions.setAccessible(true);
        controller.destroy();
        assertTrue(((CompositeDisposable) subscriptions.get(me)).isDisposed());
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
        signIn(account("8136000006", "rahasia1"));
        AKFeedbackActivity feedback = Robolectric.buildActivity(AKFeedbackActivity.class).setup().get();
        TextView submit = feedback.findViewById(R.id.dd_tv_submit_dt);
        tap(submit);
        settle();
        // An empty submit is dropped silently: no toast, and the screen stays open.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(feedback.isFinishing());

        ((TextView) feedback.findViewById(R.id.help_feedback)).setText("Bagus");
        // The size label counts the typed characters: "Bagus" has 5.
        assertEquals("5", ((TextView) feedback.findViewById(R.id.dd_tv_size_dt)).getText().toString());
        // The selected state marks submit as usable once there is text.
        assertTrue(submit.isSelected());
        tap(submit);
        await(feedback::isFinishing);
        // The screen finishes only after the server accepts the feedback; the success toast is
        // then read from the app's own toast view.
        assertEquals(feedback.getString(R.string.submit_success), TestServer.toast());
    }

    @Test
    public void logoutEndsTheSessionOpensLoginAndClosesTheOtherScreens() throws Exception {
        signIn(account("8136000007", "rahasia1"));
        // A second open screen, which logout must close through ActivityStack; TestServer.start
        // emptied that stack, so only this test's screens are in it.
        Activity other = Robolectric.buildActivity(AKFeedbackActivity.class).setup().get();
        AKSettingActivity setting = Robolectric.buildActivity(AKSettingActivity.class).setup().get();
        RecyclerView rows = setting.findViewById(R.id.dd_act_setting_rv_dt);
        settle();
        // The first settings row shows the app version on its right.
        assertEquals("v1.0.1", ((TextView) rows.getChildAt(0).findViewById(R.id.item_setting_tv_right)).getText().toString());

        tap(setting.findViewById(R.id.dd_act_tv_login_out_dt));
        settle();
        // Cancel only dismisses the dialog; logout is then asked for again, and this time
        // confirmed.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel));
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(setting.findViewById(R.id.dd_act_tv_login_out_dt));
        settle();
        List<Integer> events = new ArrayList<>();
        // Subscribed only now, so the events list holds only what the confirm tap posts.
        Disposable d = EventBus.getInstance().toObservable(AKMessageEvent.class).subscribe(e -> events.add(e.getCode()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOK));
        await(setting::isFinishing);
        d.dispose();

        assertTrue(DeviceUtils.getToken().isEmpty());
        assertTrue(events.contains(105));
        Intent started = shadowOf(setting).getNextStartedActivity();
        assertEquals(AKGeetestLoginActivity.class.getName(), started.getComponent().getClassName());
        // The login screen opened after logout is asked to hide its back button.
        assertFalse(started.getBooleanExtra("showBackButton", true));
        assertTrue(other.isFinishing());
    }
}
