/*
 * Robolectric tests for AKTopicActivity, started with an intent from topic() carrying the title,
 * column, sort order and type extras. openTopic sets up the activity, keeps its column list and
 * AKTopicFragAdapter, and waits until data arrives or a toast shows. row() offsets each index by
 * the adapter's header count, so indexes count data rows only. tap() sends a real down/up touch
 * pair, so the click reaches whatever view is on top at the centre rather than calling
 * performClick on the row.
 */
package com.lanvazo.alatkalkulas.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.TestServer;
import com.lanvazo.alatkalkulas.adapter.AKTopicFragAdapter;
import com.lanvazo.alatkalkulas.bean.AKMessageEvent;
import com.lanvazo.alatkalkulas.ui.topic.AKTopicActivity;
import com.lanvazo.alatkalkulas.ui.topic.AKTopicFrag;
import com.lanvazo.alatkalkulas.utils.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import server.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    private StandInServer server;
    private ActivityController<AKTopicActivity> controller;
    private RecyclerView list;
    private AKTopicFragAdapter adapter;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * These extras match those HomeTest sees on a linkType 1 column tap: sort order "MAX_AMOUNT
     * DESC" and column type "1".
     */
    private Intent topic(String columnId) {
        return new Intent(RuntimeEnvironment.getApplication(), AKTopicActivity.class)
                .putExtra("title", "Semua Produk")
                .putExtra("columnId", columnId)
                .putExtra("sortOrder", "MAX_AMOUNT DESC")
                .putExtra("columnType", "1")
                .putExtra("type", "0");
    }

    private void openTopic(String columnId) throws Exception {
        controller = Robolectric.buildActivity(AKTopicActivity.class, topic(columnId)).setup();
        list = controller.get().findViewById(R.id.column_recycler);
        adapter = (AKTopicFragAdapter) list.getAdapter();
        TestServer.waitFor(() -> adapter.getData().size() > 0 || ShadowToast.getLatestToast() != null);
    }

    private View row(int index) {
        // With one header, row(0) is adapter position 1 and row(13) is position 14.
        list.scrollToPosition(adapter.getHeaderLayoutCount() + index);
        shadowOf(getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(adapter.getHeaderLayoutCount() + index);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger's tap in the middle of the view, given to whatever lies on top there. */
    private void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up land at the same centre point, 50 ms apart, and the idle lets the click
        // handlers run.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theTopicListLoadsItsFirstPageThenTheNextUntilTheLast() throws Exception {
        openTopic("501");
        assertEquals("Semua Produk", ((TextView) controller.get().findViewById(R.id.default_title)).getText().toString());
        // One header and ten rows on the first page, the first being Dana Pintar.
        assertEquals(10, adapter.getData().size());
        assertEquals(1, adapter.getHeaderLayoutCount());
        assertEquals("Dana Pintar", text(row(0), R.id.column_content_title));
        assertEquals("50万~2090万", text(row(0), R.id.price));

        list.scrollToPosition(adapter.getItemCount() - 1);
        TestServer.waitFor(() -> adapter.getData().size() == 14);
        assertEquals("Dana Kilat", text(row(13), R.id.column_content_title));
        // the last page ends load more: header, rows and footer only, and no further request
        assertEquals(1 + 14 + 1, adapter.getItemCount());
        list.scrollToPosition(adapter.getItemCount() - 1);
        // Scrolling to the end again and idling a second must leave the data at 14, so no further
        // page was requested.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(14, adapter.getData().size());
    }

    @Test
    public void aRowOpensItsPageUnlessItIsNotOpenYet() throws Exception {
        openTopic("501");
        View closed = row(8);
        // Row 8 is not open yet: its rl_unable cover is shown with its notice, and a touch on it
        // starts nothing. Row 0 starts page produk-10 with id 10.
        assertEquals("Gajian Cepat", text(closed, R.id.column_content_title));
        assertEquals(View.VISIBLE, closed.findViewById(R.id.rl_unable).getVisibility());
        assertEquals("明天10点开抢", text(closed, R.id.tv_unable));
        tap(closed);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        tap(row(0));
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(server.baseUrl() + "page/produk-10.html", page.getStringExtra("param_url"));
        assertEquals(10, page.getIntExtra("id", 0));
    }

    @Test
    public void aRecreatedTopicKeepsItsOneList() throws Exception {
        openTopic("101");
        controller.recreate();
        // Counts the AKTopicFrag instances after recreation. Exactly one means the restored
        // fragment was not joined by a second one.
        long lists = controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AKTopicFrag).count();
        assertEquals(1, lists);
    }

    @Test
    public void aFailingReplyShowsTheErrorState() throws Exception {
        JsonElement minVersion = server.content().get("minVersion");
        server.content().addProperty("minVersion", "v99.0.0");
        try {
            openTopic("501");
        } finally {
            server.content().add("minVersion", minVersion);
        }
        assertEquals("Versi aplikasi ini tidak bisa dipakai lagi", TestServer.toast());
        // The list's single child is the empty view, and child 1 of the fragment's root, its
        // loading overlay, is hidden.
        assertEquals("Belum ada produk", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        AKTopicFrag fragment = (AKTopicFrag) controller.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals(View.GONE, ((ViewGroup) fragment.getView()).getChildAt(1).getVisibility());
    }

    @Test
    public void aWebPageLeadingHereOpensTheLoansTab() throws Exception {
        List<Integer> events = new ArrayList<>();
        // The subscription exists before the activity is built, so codes posted during setup are
        // caught. It is disposed after the idle lets queued work run.
        Disposable subscription = EventBus.getInstance().toObservable(AKMessageEvent.class).subscribe(e -> events.add(e.getCode()));
        AKTopicActivity activity = Robolectric.buildActivity(AKTopicActivity.class, topic("101").putExtra("webh5", 1)).setup().get();
        shadowOf(getMainLooper()).idle();
        subscription.dispose();
        assertTrue(activity.isFinishing());
        // With webh5 set to 1, the activity finishes right away and code 102 is the first code
        // posted.
        assertEquals(Integer.valueOf(102), events.get(0));
    }
}
