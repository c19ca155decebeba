/*
 * Robolectric tests for the home fragment, hosted in a bare FragmentActivity against the server
 * from TestServer.start(). setUp also subscribes to AKMessageEvent on the app's EventBus and
 * records each code in events, so a test can check which code a tap posted, and tearDown disposes
 * that subscription. openHome() waits until the bottom column has items or a toast appeared, so
 * the success and failure tests both start from it. tapBanner puts a banner's ViewPager on a
 * chosen page, lays it out at once and clicks the child at the current scroll offset.
 */
package com.lanvazo.alatkalkulas.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.TestServer;
import com.lanvazo.alatkalkulas.bean.AKMessageEvent;
import com.lanvazo.alatkalkulas.ui.AKBrowserNoTitleActivity;
import com.lanvazo.alatkalkulas.ui.home.AKHomeFragment;
import com.lanvazo.alatkalkulas.ui.topic.AKTopicActivity;
import com.lanvazo.alatkalkulas.utils.EventBus;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import server.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private StandInServer server;
    private FragmentActivity activity;
    private AKHomeFragment home;
    private View root;
    /**
     * Filled in posting order by the subscription, so the last element is the most recent code.
     */
    private final List<Integer> events = new ArrayList<>();
    private Disposable subscription;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        subscription = EventBus.getInstance().toObservable(AKMessageEvent.class).subscribe(e -> events.add(e.getCode()));
    }

    @After
    public void tearDown() {
        // Ends the subscription made in setUp, so codes posted after this test no longer reach
        // this instance's list.
        subscription.dispose();
    }

    private void openHome() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        home = AKHomeFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        root = activity.findViewById(android.R.id.content);
        // The toast branch lets the wait end on a failed load too, where the bottom column stays
        // empty.
        TestServer.waitFor(() -> list(R.id.fra_rv_bottom_column).getAdapter().getItemCount() > 0 || ShadowToast.getLatestToast() != null);
    }

    private RecyclerView list(int id) {
        return root.findViewById(id);
    }

    private View row(RecyclerView list, int position) {
        // Unlike FindTest's row(), this does not scroll, so only positions already laid out are
        // found. Any other position gives null.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The loading overlay that the fragment base lays over the page. */
    private View overlay() {
        // Child 1 of the fragment's root view is the overlay. The tests expect it GONE once a
        // reply has been handled, whether it succeeded or failed.
        return ((ViewGroup) home.getView()).getChildAt(1);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private ViewPager pager(int bannerId) {
        return (ViewPager) ((Banner) root.findViewById(bannerId)).getChildAt(0);
    }

    /**
     * Taps the banner's page at position, as shown: a second after the last tap, and laid out at
     * once, so the banner can't turn in between.
     */
    private void tapBanner(int bannerId, int position) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = pager(bannerId);
        // Passing false jumps straight to the page without a smooth scroll.
        pager.setCurrentItem(position, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
        pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
        for (int i = 0; i < pager.getChildCount(); i++) {
            // After layout, the child whose left edge equals the pager's scrollX is the page in
            // view. The loop clicks only that one.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    private void pullToRefresh() throws Exception {
        TestServer.pullToRefresh(root.findViewById(R.id.fra_srflayout));
    }

    @Test
    public void homeShowsTheBannersColumnsAndProducts() throws Exception {
        openHome();
        // Three top banner pages and one centre page come from the server's content.
        assertEquals(3, pager(R.id.fra_banner_top).getAdapter().getCount());
        assertEquals(1, pager(R.id.fra_banner_center).getAdapter().getCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.fra_banner_bottom).getVisibility());

        RecyclerView first = list(R.id.fra_rv_top_column);
        assertEquals(5, first.getAdapter().getItemCount());
        assertEquals("Terbaru", text(row(first, 0), R.id.iv_home_title_tv));
        assertEquals("Baru", text(row(first, 0), R.id.item_home_rtv_tag));
        assertEquals("Usaha", text(row(list(R.id.fra_rv_center_column), 2), R.id.item_tv_home_center_column));

        // the selective loans: a header, then the column's products
        RecyclerView selective = list(R.id.fra_rv_center_two_column);
        assertEquals(1 + 4, selective.getAdapter().getItemCount());
        View product = row(selective, 1);
        assertEquals("Dana Kilat", text(product, R.id.item_product_tv_title));
        assertEquals("Rp 3.000.000", text(product, R.id.item_product_tv_money_range));
        assertEquals("Bunga 0.8%/bln", text(product, R.id.item_product_tv_interest_range));
        assertEquals("Cair 10 menit", text(product, R.id.item_product_tv_examine_time));
        // Position 4 is the last of the four products, and its divider line is hidden.
        assertEquals(View.GONE, row(selective, 4).findViewById(R.id.item_column_content_line).getVisibility());

        // the third column, one row a column, each in its display form
        RecyclerView third = list(R.id.fra_rv_bottom_column);
        // Four rows, one per column. The first row's card list holds five products, starting with
        // Dana Kilat, and row 3 shows the third display form.
        assertEquals(4, third.getAdapter().getItemCount());
        RecyclerView cards = row(third, 0).findViewById(R.id.item_home_bottom_column_rv_content);
        assertEquals(5, cards.getAdapter().getItemCount());
        assertEquals("Dana Kilat", text(row(cards, 0), R.id.item_product_tv_title));
        assertEquals(View.VISIBLE, row(third, 3).findViewById(R.id.home_bottom_column_three_ll).getVisibility());
        assertEquals(View.GONE, overlay().getVisibility());
    }

    @Test
    public void aColumnWithLinkType1OpensTheTopicListWithItsColumn() throws Exception {
        openHome();
        // Top column row 0 has linkType 1, so it starts AKTopicActivity. Its extras carry the
        // column's id, sort order, type and title.
        row(list(R.id.fra_rv_top_column), 0).performClick();
        Intent topic = nextStarted();
        assertEquals(AKTopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("101", topic.getStringExtra("columnId"));
        assertEquals("MAX_AMOUNT DESC", topic.getStringExtra("sortOrder"));
        assertEquals("1", topic.getStringExtra("columnType"));
        assertEquals("Terbaru", topic.getStringExtra("title"));

        // The title of bottom column row 1 opens the topic list too, for column 302.
        row(list(R.id.fra_rv_bottom_column), 1).findViewById(R.id.item_home_bottom_column_iv_title).performClick();
        assertEquals("302", nextStarted().getStringExtra("columnId"));

        // another linkType opens the column's page; a product opens its own
        row(list(R.id.fra_rv_top_column), 4).performClick();
        assertEquals(server.baseUrl() + "page/kolom-105.html", nextStarted().getStringExtra("param_url"));
        // Position 0 is the header, so position 2 is the second product, which gives page produk-2
        // and id 2.
        row(list(R.id.fra_rv_center_two_column), 2).performClick();
        Intent product = nextStarted();
        assertEquals(server.baseUrl() + "page/produk-2.html", product.getStringExtra("param_url"));
        assertEquals(2, product.getIntExtra("id", 0));
    }

    @Test
    public void bannerTapsFollowTheirLinkAndMoreLeadsToTheLoans() throws Exception {
        openHome();
        tapBanner(R.id.fra_banner_top, 0);
        assertEquals(server.baseUrl() + "page/bunga-rendah.html", nextStarted().getStringExtra("param_url"));
        // The second top banner posts code 101 and starts no activity.
        tapBanner(R.id.fra_banner_top, 1);
        assertEquals(Integer.valueOf(101), events.get(events.size() - 1));
        assertNull(nextStarted());
        tapBanner(R.id.fra_banner_top, 2);
        // The third banner's page starts only after a later step, so the wait uses peek, which
        // leaves the intent queued for the nextStarted() read.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(server.baseUrl() + "page/pusat-promo.html", nextStarted().getStringExtra("param_url"));
        tapBanner(R.id.fra_banner_center, 0);
        assertEquals(AKBrowserNoTitleActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The bottom banner is visible, yet tapping it starts nothing.
        tapBanner(R.id.fra_banner_bottom, 0);
        assertNull(nextStarted());

        // The more button in the selective header posts code 102.
        row(list(R.id.fra_rv_center_two_column), 0).findViewById(R.id.dd_bottom_home_column_iv_more_dt).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Integer.valueOf(102), events.get(events.size() - 1));
    }

    @Test
    public void aFailingReplyHidesTheLoadingAndShowsItsMessage() throws Exception {
        JsonElement minVersion = server.content().get("minVersion");
        // Only openHome() runs with the raised minVersion. The restore in finally keeps later
        // replies normal even if opening fails.
        server.content().addProperty("minVersion", "v99.0.0");
        try {
            openHome();
        } finally {
            server.content().add("minVersion", minVersion);
        }
        // The failed reply's message shows as a toast, the overlay is hidden, and the bottom
        // column stays empty.
        assertEquals("Versi aplikasi ini tidak bisa dipakai lagi", TestServer.toast());
        assertEquals(View.GONE, overlay().getVisibility());
        assertEquals(0, list(R.id.fra_rv_bottom_column).getAdapter().getItemCount());
    }

    @Test
    public void refreshWithoutSelectiveLoansStillUpdatesTheOtherColumns() throws Exception {
        openHome();
        // changed is the live object and is edited in place, so a deep copy is kept to put back
        // afterwards.
        JsonObject saved = server.content().getAsJsonObject("home").deepCopy();
        JsonObject changed = server.content().getAsJsonObject("home");
        changed.remove("selectiveLoan");
        // The centre column had three entries (row 2 is Usaha). Removing index 2 leaves 3 − 1 = 2,
        // which the wait below looks for.
        changed.getAsJsonArray("levelTwoNavigationList").remove(2);
        try {
            pullToRefresh();
            TestServer.waitFor(() -> list(R.id.fra_rv_center_column).getAdapter().getItemCount() == 2 || ShadowToast.getLatestToast() != null);
        } finally {
            server.content().add("home", saved);
        }
        // No toast means the reply without selectiveLoan was handled as a success. The selective
        // list is hidden, and the overlay is gone as well.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.GONE, list(R.id.fra_rv_center_two_column).getVisibility());
        assertEquals(View.GONE, overlay().getVisibility());
        // the rebound third column keeps one gap decoration a list
        RecyclerView third = list(R.id.fra_rv_bottom_column);
        for (int position : new int[]{1, 2}) {
            RecyclerView content = row(third, position).findViewById(R.id.item_home_bottom_column_rv_content);
            // Each rebound content list must hold exactly one decoration after the refresh, not
            // two.
            assertEquals(1, content.getItemDecorationCount());
        }
    }
}
