/*
 * Robolectric tests that host the Find and welfare fragments in a bare FragmentActivity and drive
 * them against the server that TestServer.start() returns before each test. host() builds and sets
 * up the activity, adds the fragment and keeps the content view as root. The list, adapter and
 * titles helpers read from that root, and row() lays out a position before reading it. Failures
 * are forced by replacing minVersion in the server's content() JSON, and each such test puts the
 * saved element back in a finally block, so a failing assertion still leaves the content as it was
 * for later calls.
 */
package com.lanvazo.alatkalkulas.find;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.TestServer;
import com.lanvazo.alatkalkulas.bean.AKColumnHistory;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnContent;
import com.lanvazo.alatkalkulas.bean.AKMessageEvent;
import com.lanvazo.alatkalkulas.bean.AKRSABean;
import com.lanvazo.alatkalkulas.bean.AKRegisterResponse;
import com.lanvazo.alatkalkulas.http.api.ApiService;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.ui.AKBrowserNoTitleActivity;
import com.lanvazo.alatkalkulas.ui.find.AKFindFragment;
import com.lanvazo.alatkalkulas.ui.find.history.AKHistoryFrag;
import com.lanvazo.alatkalkulas.ui.other.AKOtherFragment;
import com.lanvazo.alatkalkulas.utils.DataDecoder;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.EventBus;
import com.lanvazo.alatkalkulas.utils.JsonUtils;
import com.lanvazo.alatkalkulas.utils.TimeUtils;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindTest {

    /**
     * Tests read baseUrl() from this server to build the page URLs they expect, and edit its
     * content() JSON to change what later replies carry.
     */
    private StandInServer server;
    /**
     * Used directly, outside the UI, to count or insert history entries for the signed-in user.
     */
    private ApiService api;
    /**
     * Kept so that a test can recreate the activity. Each call to host() replaces it.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    /**
     * The hosting activity's android.R.id.content view. After controller.recreate() it belongs to
     * the destroyed activity and must be looked up again.
     */
    private View root;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        api = ApiServiceProvider.getApiService();
    }

    private void host(Fragment fragment) {
        // setTheme runs on the activity before setup() creates it, so the fragment's views inflate
        // with the app theme. commitNow attaches the fragment synchronously, so its views exist
        // when root is read.
        controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = activity.findViewById(android.R.id.content);
    }

    /** The Find tab, its loans showing their first page. */
    private void openFind() throws Exception {
        host(AKFindFragment.newInstance(0));
        // The null check comes first so that titles() never runs before the loan list exists,
        // because adapter() would throw on a missing list. The wait then needs exactly ten titles.
        TestServer.waitFor(() -> list(R.id.fra_loan_rv) != null && titles().size() == 10);
    }

    private RecyclerView list(int id) {
        return root.findViewById(id);
    }

    private BaseQuickAdapter adapter(int id) {
        return (BaseQuickAdapter) list(id).getAdapter();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Every item is cast to ColumnContentListBean, so an adapter holding any other item type
        // would throw ClassCastException here.
        for (Object item : adapter(R.id.fra_loan_rv).getData()) {
            titles.add(((AKHomepageColumnContent.ColumnContentListBean) item).getContentTitle());
        }
        return titles;
    }

    private View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout. Idling the main looper runs that layout, so
        // findViewByPosition can return the view. It returns null when the position is still not
        // laid out.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A tap on the selector bar's slot, a second after the last tap. */
    private void tapSlot(int slot) {
        // Moving the clock one second before each tap keeps two taps on the same slot, as in the
        // amount-sort test, a second apart instead of at the same instant. The idle after the
        // click lets the popup or the request the tap starts get going.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(list(R.id.fra_loan_selecter_one_rv), slot).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private RecyclerView popupList() {
        return popup().findViewById(R.id.popu_rv);
    }

    private View popup() {
        // Robolectric records popup windows per application, so this returns the content of the
        // popup that the last tap opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns from Robolectric's queue, so successive calls
        // walk through started activities in order, and an empty queue gives null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void signIn(String phone) throws Exception {
        // Registers a new account under the given number with a fixed password, then stores the
        // returned user id and token through DeviceUtils. The history tests depend on these stored
        // values.
        AKRegisterResponse session = TestServer.register(phone, "rahasia1");
        DeviceUtils.saveUserId(session.getUserId());
        DeviceUtils.saveToken(session.getToken());
    }

    /** How many products the stand-in has in the signed-in user's history. */
    private int opened() throws Exception {
        // The same timestamp is sent with the request and passed to DataDecoder.decode, so the
        // decoding matches this reply. The decoded text parses as an AKColumnHistory array, and
        // its length is the count.
        long ts = TimeUtils.getTimestamp();
        return JsonUtils.parseList(DataDecoder.decode((AKRSABean) TestServer.call(api.getColumnHistory(ts + "")), ts), AKColumnHistory[].class).size();
    }

    @Test
    public void loansShowTheirHeadAndFirstPageThenLoadMoreAppendsTheNext() throws Exception {
        openFind();
        // the loading overlay of the fragment base is gone
        ViewGroup loanPage = (ViewGroup) root.findViewById(R.id.fra_loan_ll).getParent().getParent();
        // Child 1 of the page's root is the loading overlay. HomeTest's overlay() reads the same
        // position.
        assertEquals(View.GONE, loanPage.getChildAt(1).getVisibility());
        // the banner comes with the first reply, not only after a refresh
        assertEquals(View.VISIBLE, root.findViewById(R.id.fra_loan_top_banner_layout).getVisibility());
        // A Banner's first child is its ViewPager, whose adapter count is the number of banner
        // pages: two here.
        assertEquals(2, ((ViewPager) ((Banner) root.findViewById(R.id.fra_loan_top_banner)).getChildAt(0)).getAdapter().getCount());
        String[] slots = {"Semua", "Jumlah", "Jenis", "Bunga"};
        for (int i = 0; i < slots.length; i++) {
            // row() scrolls the selector bar to each slot in turn, so all four labels are read
            // even if the bar is wider than the screen.
            assertEquals(slots[i], text(row(list(R.id.fra_loan_selecter_one_rv), i), R.id.item_selecter_tv));
        }
        RecyclerView loans = list(R.id.fra_loan_rv);
        View first = row(loans, 0);
        assertEquals("Dana Kilat", text(first, R.id.item_product_tv_title));
        assertEquals("Rp 3.000.000", text(first, R.id.item_product_tv_money_range));

        // Reaching the last row triggers load more. The next page adds four items, so 10 + 4 = 14,
        // and the last new title sits at index 13.
        loans.scrollToPosition(loans.getAdapter().getItemCount() - 1);
        TestServer.waitFor(() -> titles().size() == 14);
        assertEquals("Pinjol Aman", titles().get(13));

        // a row opens its page; the banner closes
        row(loans, 1).performClick();
        Intent page = nextStarted();
        assertEquals(AKBrowserNoTitleActivity.class.getName(), page.getComponent().getClassName());
        // The expected URL is built from the server's own baseUrl, so it follows wherever the
        // server is listening.
        assertEquals(server.baseUrl() + "page/produk-2.html", page.getStringExtra("param_url"));
        root.findViewById(R.id.fra_loan_top_banner_close).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.fra_loan_top_banner_layout).getVisibility());
    }

    @Test
    public void theAmountSortReversesTheOrder() throws Exception {
        openFind();
        List<String> descending = Arrays.asList("Dana Pintar", "Modal Usaha", "Dana Mandiri", "Pinjam Mudah");
        // Slot 1 is the amount sort. The wait compares whole lists, order included, so the sorted
        // reply must hold exactly these four titles. A second tap on the same slot must give them
        // reversed.
        tapSlot(1);
        TestServer.waitFor(() -> titles().equals(descending));
        tapSlot(1);
        List<String> ascending = new ArrayList<>(descending);
        Collections.reverse(ascending);
        TestServer.waitFor(() -> titles().equals(ascending));
    }

    @Test
    public void thePopupsChangeTheFilterOnlyWhenSomethingIsPicked() throws Exception {
        openFind();
        // opened and closed without a pick: a refresh keeps the list's own filter
        tapSlot(2);
        // Tapping the popup's background closes it without a pick.
        popup().findViewById(R.id.popu_bg).performClick();
        // The data list is kept by reference. The wait below uses != on references, so it ends
        // only once the adapter holds a new list object, even if the refresh returns equal titles.
        List<?> shown = adapter(R.id.fra_loan_rv).getData();
        TestServer.pullToRefresh(root.findViewById(R.id.fra_loan_srf));
        TestServer.waitFor(() -> adapter(R.id.fra_loan_rv).getData() != shown);
        // Ten titles headed by Dana Kilat are the same first page openFind() showed, so the
        // unpicked popup left the filter as it was.
        assertEquals(10, titles().size());
        assertEquals("Dana Kilat", titles().get(0));

        // a loan type narrows the list, and its name shows in the bar
        tapSlot(2);
        assertEquals("Usaha", text(row(popupList(), 1), R.id.item_selecter_tv));
        // Popup row 1, labelled Usaha, narrows the list to exactly two titles and writes its label
        // into slot 2 of the bar.
        row(popupList(), 1).performClick();
        TestServer.waitFor(() -> titles().equals(Arrays.asList("Kas Keluarga", "Pinjol Aman")));
        assertEquals("Usaha", text(row(list(R.id.fra_loan_selecter_one_rv), 2), R.id.item_selecter_tv));

        // a column from the popup takes slot 0, without the type
        tapSlot(0);
        row(popupList(), 1).performClick();
        // These five titles share none of the two Usaha titles above, which shows the earlier type
        // pick no longer applies. Slot 0 then reads Pribadi.
        TestServer.waitFor(() -> titles().equals(Arrays.asList("Dana Pintar", "Uang Tunai Plus", "Dana Mandiri", "Cicilan Ringan", "Dana Kilat")));
        assertEquals("Pribadi", text(row(list(R.id.fra_loan_selecter_one_rv), 0), R.id.item_selecter_tv));
    }

    @Test
    public void aPullAfterAFailedFirstLoadBringsTheSelectorsAndTheList() throws Exception {
        JsonElement minVersion = server.content().get("minVersion");
        // Only the first load runs with the raised minVersion. The wait ends when the refresh
        // layout exists and has stopped refreshing, meaning the failed load is over.
        server.content().addProperty("minVersion", "v99.0.0");
        try {
            host(AKFindFragment.newInstance(0));
            TestServer.waitFor(() -> root.findViewById(R.id.fra_loan_srf) != null && !((SwipeRefreshLayout) root.findViewById(R.id.fra_loan_srf)).isRefreshing());
        } finally {
            server.content().add("minVersion", minVersion);
        }
        // With the first load failed, the selector bar is empty. The pull, now against restored
        // content, must bring both the four selectors and the ten loans.
        assertEquals(0, adapter(R.id.fra_loan_selecter_one_rv).getData().size());
        TestServer.pullToRefresh(root.findViewById(R.id.fra_loan_srf));
        TestServer.waitFor(() -> titles().size() == 10);
        assertEquals(4, adapter(R.id.fra_loan_selecter_one_rv).getData().size());
    }

    @Test
    public void aFailedNextPageOffersARetry() throws Exception {
        openFind();
        RecyclerView loans = list(R.id.fra_loan_rv);
        JsonElement minVersion = server.content().get("minVersion");
        server.content().addProperty("minVersion", "v99.0.0");
        try {
            loans.scrollToPosition(loans.getAdapter().getItemCount() - 1);
            // Row 11 must turn into a TextView carrying the failure text. row() is called again on
            // each check, because the footer view is rebound once the failed request returns.
            TestServer.waitFor(() -> row(loans, 11) instanceof TextView && "Gagal memuat, ketuk untuk coba lagi".equals(((TextView) row(loans, 11)).getText().toString()));
        } finally {
            server.content().add("minVersion", minVersion);
        }
        // The retry runs after minVersion is restored, so it succeeds and appends the same four
        // items as a normal load more, giving 14.
        row(loans, 11).performClick();
        TestServer.waitFor(() -> titles().size() == 14);
    }

    @Test
    public void historyListsWhatTheSignedInUserOpenedNewestFirst() throws Exception {
        signIn("81470000001");
        openFind();
        // Each product click records a history entry, and opened() asks the server for the count
        // until it reaches one, then two.
        row(list(R.id.fra_loan_rv), 2).performClick();
        TestServer.waitFor(() -> opened() == 1);
        // The sleep and the one-second idle keep the two openings apart in both wall-clock and
        // looper time before the second click.
        Thread.sleep(5);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(list(R.id.fra_loan_rv), 0).performClick();
        TestServer.waitFor(() -> opened() == 2);

        // a tap on the history tab reloads it
        ((ViewGroup) root.findViewById(R.id.fra_load_tablayout)).getChildAt(1).performClick();
        RecyclerView history = list(R.id.fra_history_product_rv);
        TestServer.waitFor(() -> adapter(R.id.fra_history_product_rv).getData().size() == 2);
        // Row 0 is Dana Kilat, the product opened second (list position 0), so the newest entry
        // comes first.
        assertEquals("Dana Kilat", text(row(history, 0), R.id.item_product_tv_title));
        assertEquals("Rp 3.000.000", text(row(history, 0), R.id.item_product_tv_money_range));
        // The time must read as a four-digit year, then two-digit month and day, then hours and
        // minutes.
        assertTrue(text(row(history, 0), R.id.item_product_tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("Kredit Sahabat", text(row(history, 1), R.id.item_product_tv_title));

        // past the two product pages opened above, a history row opens its page again
        nextStarted();
        nextStarted();
        // History row 1 is the older entry, Kredit Sahabat, opened from list position 2, hence
        // produk-3.
        row(history, 1).performClick();
        assertEquals(server.baseUrl() + "page/produk-3.html", nextStarted().getStringExtra("param_url"));
    }

    @Test
    public void signedOutTheHistoryIsEmptyAndEvent1022ShowsItAsItIsNow() throws Exception {
        openFind();
        RecyclerView history = list(R.id.fra_history_product_rv);
        // Signed out, the history list holds one child, the empty view, whose first child carries
        // the empty text. No toast is shown.
        TestServer.waitFor(() -> history.getChildCount() == 1);
        assertEquals("Belum ada produk", ((TextView) ((ViewGroup) history.getChildAt(0)).getChildAt(0)).getText().toString());
        assertNull(ShadowToast.getLatestToast());

        signIn("81470000002");
        row(list(R.id.fra_loan_rv), 2).performClick();
        TestServer.waitFor(() -> opened() == 1);
        AKMessageEvent event = new AKMessageEvent();
        event.setCode(1022);
        EventBus.getInstance().post(event);
        // After one product is opened, code 1022 must switch the pager to page 1, show the history
        // layout and reload it with that single product.
        TestServer.waitFor(() -> adapter(R.id.fra_history_product_rv).getData().size() == 1);
        assertEquals(1, ((ViewPager) root.findViewById(R.id.vp)).getCurrentItem());
        assertEquals(View.VISIBLE, root.findViewById(R.id.fra_history_product_ll).getVisibility());
        assertEquals("Kredit Sahabat", text(row(history, 0), R.id.item_product_tv_title));

        // a page whose views are gone skips a reload
        Fragment find = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the history page at position 1.
        AKHistoryFrag page = (AKHistoryFrag) find.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":1");
        find.getChildFragmentManager().beginTransaction().detach(page).commitNow();
        DeviceUtils.saveToken("");
        // Detaching destroys the page's views and the token is cleared. The test passes as long as
        // refreshData on that viewless page returns without throwing.
        page.refreshData();
    }

    @Test
    public void aRecreatedFindTabReloadsTheHistoryOfItsOwnPage() throws Exception {
        signIn("81470000003");
        openFind();
        // recreate() replaces the activity, so activity and root are read again, or lookups would
        // still hit the destroyed views.
        controller.recreate();
        activity = controller.get();
        root = activity.findViewById(android.R.id.content);
        // One child is the empty state seen in the signed-out test, since nothing has been opened
        // yet.
        TestServer.waitFor(() -> list(R.id.fra_history_product_rv) != null && list(R.id.fra_history_product_rv).getChildCount() == 1);
        // Product 3 is added to history straight through the API, so only the tab tap below can
        // make it appear in the list.
        TestServer.call(api.insertColumnHistory("3"));
        ((ViewGroup) root.findViewById(R.id.fra_load_tablayout)).getChildAt(1).performClick();
        TestServer.waitFor(() -> adapter(R.id.fra_history_product_rv).getData().size() == 1);
        assertEquals("Kredit Sahabat", text(row(list(R.id.fra_history_product_rv), 0), R.id.item_product_tv_title));
    }

    @Test
    public void welfareShowsItsColumnsAndATapOpensAPage() throws Exception {
        host(AKOtherFragment.newInstance());
        // The welfare list must reach two columns. Row 1 holds a nested list of four products.
        TestServer.waitFor(() -> list(R.id.fra_other_rv).getAdapter().getItemCount() == 2);
        RecyclerView columns = list(R.id.fra_other_rv);
        RecyclerView products = row(columns, 1).findViewById(R.id.content_recycler);
        assertEquals(4, products.getAdapter().getItemCount());
        View product = row(products, 0);
        assertEquals("Kredit Sahabat", text(product, R.id.item_product_title_tv));
        // A hidden rl_unable marks an open product, so its click starts its page. In TopicTest, a
        // row with it shown starts nothing.
        assertEquals(View.GONE, product.findViewById(R.id.rl_unable).getVisibility());
        product.performClick();
        assertEquals(server.baseUrl() + "page/produk-3.html", nextStarted().getStringExtra("param_url"));
    }
}
