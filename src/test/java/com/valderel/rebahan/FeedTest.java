/*
 * Drives MainActivity's feed pages over sheets seeded with sheet(): timeline rows and reposts,
 * paging and pull-to-refresh, trending order, the device's own Bedroom list, the new-sheet
 * button's bias while scrolling, and updates stopping while stopped. Each test first registers the
 * device with zero posts, then launches, finds the shown RecyclerView with list, and reads row
 * text through text and usernames. touch builds raw MotionEvents, and pullToRefresh sends a
 * downward drag and then idles so the refresh and its reads complete.
 */
package com.valderel.rebahan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedTest extends AppTest {
    @Before
    public void registered() {
        registerDevice(0);
    }

    /** The shown list of the current page. */
    public static RecyclerView list(View view) {
        // Depth-first search in which only a shown RecyclerView counts, so when several pages are
        // in the hierarchy the visible page's list is returned.
        if (view instanceof RecyclerView && view.isShown()) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(index));
                if (found != null) return found;
            }
        }
        return null;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The usernames of the list's rows, in order. */
    public static List<String> usernames(RecyclerView list) {
        List<String> usernames = new ArrayList<>();
        for (int index = 0; index < list.getChildCount(); index++) {
            // Only children currently laid out are read, so this gives the rows on screen rather
            // than the adapter's full count, and invisible rows are skipped.
            if (list.getChildAt(index).getVisibility() == View.VISIBLE) usernames.add(text(list.getChildAt(index), R.id.usernameText));
        }
        return usernames;
    }

    static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and metaState is 0; x stays at 100 because only
        // vertical motion is tested.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    public static void pullToRefresh(View swipeRefresh) {
        // Moving from y 10 to 250 is a 240-pixel downward drag, meant to pass the refresh trigger
        // distance; UP then ends the gesture.
        touch(swipeRefresh, MotionEvent.ACTION_DOWN, 10);
        touch(swipeRefresh, MotionEvent.ACTION_MOVE, 250);
        touch(swipeRefresh, MotionEvent.ACTION_UP, 250);
        idle();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void timelineRowsShowTheSheets() {
        sheet("a", "author-a", "Hello rebahan", 90, 4, 2);
        // A repost has empty content plus sasheet fields that describe the original sheet "a";
        // sasheetTimeago is epoch millis here, not a Date.
        Map<String, Object> repost = new java.util.HashMap<>(Map.of("id", "author-b", "username", "User b", "content", "",
                "contentId", "b", "timeago", new java.util.Date(), "komen", 0, "repost", 0, "like", 0));
        repost.putAll(Map.of("sasheetUsername", "User a", "sasheetContent", "Hello rebahan",
                "sasheetTimeago", System.currentTimeMillis() - 90 * 60000L, "sasheetUserId", "author-a", "sasheetContentId", "a"));
        store().a("timeline").m("b").e(repost, c.d.c.q.b0.c);
        MainActivity main = launch(MainActivity.class, null);
        RecyclerView timeline = list(main.getWindow().getDecorView());

        // The repost, written just now, is expected at row 0, ahead of the 90-minute-old original
        // at row 1.
        View repostRow = timeline.getChildAt(0);
        assertEquals("User b", text(repostRow, R.id.usernameText));
        assertEquals("author-b", text(repostRow, R.id.userIdText));
        assertEquals("Beberapa detik yang lalu", text(repostRow, R.id.timeText));
        // With empty content the content text is hidden and the sasheet layout shows the original
        // sheet in its place.
        assertFalse(repostRow.findViewById(R.id.contentText).isShown());
        assertTrue(repostRow.findViewById(R.id.sasheetLayout).isShown());
        assertEquals("User a", text(repostRow, R.id.sasheetUsernameText));
        assertEquals("Hello rebahan", text(repostRow, R.id.sasheetContentText));
        // A sheet 90 minutes old is expected to show "1 jam yang lalu", so a part hour is dropped
        // rather than rounded up to 2.
        assertEquals("1 jam yang lalu", text(repostRow, R.id.sasheetTimeText));

        View row = timeline.getChildAt(1);
        assertEquals("Hello rebahan", text(row, R.id.contentText));
        assertFalse(row.findViewById(R.id.sasheetLayout).isShown());
        assertEquals("1 jam yang lalu", text(row, R.id.timeText));
        assertEquals("4", text(row, R.id.likeCountText));
        assertEquals("2", text(row, R.id.commentCountText));
        assertEquals("0", text(row, R.id.repostCountText));
    }

    @Test
    public void timelinePagesNewestFirstAndRefreshes() {
        // Sheet i is i minutes old, so s0 is the newest, and 12 sheets are more than the first
        // page holds.
        for (int index = 0; index < 12; index++) sheet("s" + index, "author", "Sheet number " + index, index, 0, 0);
        MainActivity main = launch(MainActivity.class, null);
        RecyclerView timeline = list(main.getWindow().getDecorView());
        // The first load holds 9 items, leaving 3 for the next page.
        assertEquals(9, timeline.getAdapter().getItemCount());
        assertEquals("User s0", usernames(timeline).get(0));

        View loadMore = main.findViewById(R.id.loadMoreTx);
        timeline.scrollBy(0, 100000);
        // Runs main-looper tasks one at a time, at most 100, to catch the load-more label while it
        // is shown, before the rest of the load hides it again.
        for (int task = 0; task < 100 && !loadMore.isShown(); task++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(loadMore.isShown());
        // Draining the remaining tasks completes the load: the label hides and the count reaches 9
        // + 3 = 12.
        idle();
        assertFalse(loadMore.isShown());
        assertEquals(12, timeline.getAdapter().getItemCount());

        sheet("new", "author", "Just written", 0, 0, 0);
        SwipeRefreshLayout swipeRefresh = main.findViewById(R.id.swipeRefreshTimeline);
        // Scrolling back to the top lets the pull gesture start a refresh rather than scroll the
        // list.
        timeline.scrollBy(0, -100000);
        pullToRefresh(swipeRefresh);
        assertEquals("User new", usernames(timeline).get(0));
        assertFalse(main.findViewById(R.id.checkNetworkView).isShown());
        // The spinner is still on after the new row appears, and is expected to stop within 4000
        // ms of idle time.
        assertTrue(swipeRefresh.isRefreshing());
        idleFor(4000);
        assertFalse(swipeRefresh.isRefreshing());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next refresh is expected to show the check-network view.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pullToRefresh(swipeRefresh);
        assertTrue(main.findViewById(R.id.checkNetworkView).isShown());
    }

    @Test
    public void scrollingMovesTheNewSheetButtonAndTheInfoHidesOnTap() {
        for (int index = 0; index < 9; index++) sheet("s" + index, "author", "Sheet number " + index, index, 0, 0);
        MainActivity main = launch(MainActivity.class, null);
        RecyclerView timeline = list(main.getWindow().getDecorView());
        ConstraintLayout.LayoutParams newSheet = (ConstraintLayout.LayoutParams) main.findViewById(R.id.newsheet).getLayoutParams();

        touch(timeline, MotionEvent.ACTION_DOWN, 200);
        touch(timeline, MotionEvent.ACTION_MOVE, 180);
        // Each MOVE is measured from the previous y: moving 20 px upward from 200 to 180 lowers
        // verticalBias to 0.065, and the next 20 px to 0.06.
        assertEquals(0.065f, newSheet.verticalBias, 1e-6);
        touch(timeline, MotionEvent.ACTION_MOVE, 160);
        assertEquals(0.06f, newSheet.verticalBias, 1e-6);
        for (int y = 150; y > -50; y -= 10) touch(timeline, MotionEvent.ACTION_MOVE, y);
        // Twenty further upward moves are expected to leave the bias at 0.015 rather than keep
        // lowering it.
        assertEquals(0.015f, ((ConstraintLayout.LayoutParams) main.findViewById(R.id.newsheet).getLayoutParams()).verticalBias, 1e-6);
        touch(timeline, MotionEvent.ACTION_MOVE, 1000);
        // One large downward move brings the bias back to 0.06, not above it.
        assertEquals(0.06f, ((ConstraintLayout.LayoutParams) main.findViewById(R.id.newsheet).getLayoutParams()).verticalBias, 1e-6);

        View info = main.findViewById(R.id.txtInfo);
        // The info text is still visible after a second of idle time, and it hides only once
        // tapped.
        idleFor(1000);
        assertEquals(View.VISIBLE, info.getVisibility());
        info.performClick();
        idleFor(1000);
        assertEquals(View.GONE, info.getVisibility());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void trendingShowsLikedSheetsByLikesThenCommentsThenTime() {
        sheet("none", "author", "Nobody likes me", 1, 0, 5);
        sheet("few", "author", "A few likes", 2, 2, 0);
        sheet("many", "author", "Many likes", 3, 9, 0);
        sheet("talked", "author", "Two likes, comments", 4, 2, 3);
        sheet("newer", "author", "Two likes, newer", 0, 2, 0);
        sheet("old", "author", "Liked yesterday", 25 * 60, 30, 0);
        MainActivity main = launch(MainActivity.class, null);
        click(main, "Trending");
        // "none" has no likes and "old" is 25 hours old despite 30 likes, so both are left out;
        // the three sheets with 2 likes are ordered by comments (talked has 3) and then by age
        // (newer at 0 min before few at 2 min).
        assertEquals(List.of("User many", "User talked", "User newer", "User few"), usernames(list(main.getWindow().getDecorView())));
        sheet("top", "author", "Most liked", 0, 20, 0);
        // A newly written sheet with 20 likes must appear first once the trending page is
        // refreshed.
        pullToRefresh(main.findViewById(R.id.swipeRefreshTrending));
        assertEquals("User top", usernames(list(main.getWindow().getDecorView())).get(0));
        idleFor(4000);
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshTrending)).isRefreshing());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void bedroomListsTheDevicesOwnNewestThree() {
        // Four own sheets aged 0 to 3 minutes plus one by another author; only the three newest of
        // DEVICE's are expected.
        for (int index = 0; index < 4; index++) sheet("mine" + index, DEVICE, "Mine " + index, index, 0, 0);
        sheet("theirs", "someone", "Not mine", 0, 0, 0);
        MainActivity main = launch(MainActivity.class, null);
        click(main, "Bedroom");
        assertEquals(List.of("User mine0", "User mine1", "User mine2"), usernames(list(main.getWindow().getDecorView())));
        sheet("mineNew", DEVICE, "Mine, just now", 0, 0, 0);
        pullToRefresh(main.findViewById(R.id.swipeRefresh));
        // After the refresh the list is still capped at three, so mine2 drops out to make room for
        // mineNew.
        assertEquals(List.of("User mineNew", "User mine0", "User mine1"), usernames(list(main.getWindow().getDecorView())));
        idleFor(4000);
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipeRefresh)).isRefreshing());
        click(main, "Anonim");
        // The Anonim tab is expected to list the same three sheets.
        assertEquals(List.of("User mineNew", "User mine0", "User mine1"), usernames(list(main.getWindow().getDecorView())));
    }

    @Test
    public void aStoppedPageStopsFollowingItsData() {
        sheet("first", "author", "First", 1, 0, 0);
        // Built directly rather than through launch so the controller is kept for the lifecycle
        // steps below.
        ActivityController<MainActivity> controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        RecyclerView timeline = list(controller.get().getWindow().getDecorView());
        SwipeRefreshLayout swipeRefresh = controller.get().findViewById(R.id.swipeRefreshTimeline);

        // While the activity is stopped, neither the new sheet nor a refresh may reach the
        // adapter, which stays at 1 item.
        controller.pause().stop();
        sheet("second", "author", "Second", 0, 0, 0);
        pullToRefresh(swipeRefresh);
        assertEquals(1, timeline.getAdapter().getItemCount());

        // Start and resume turn updates back on, so the adapter catches up to 2 items.
        controller.start().resume();
        idle();
        assertEquals(2, timeline.getAdapter().getItemCount());
    }
}
