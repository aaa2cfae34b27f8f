/*
 * Robolectric tests of the actions on a feed row: like and unlike, repost through the sasheet
 * popup, reply, delete and report. Each test registers the device and seeds one sheet by DEVICE
 * ("mine") and one by "someone" ("theirs"), then launches MainActivity or switches to a tab and
 * drives the rows. Results are checked in the store documents, the preferences, the toasts and the
 * row views. The public static helpers are also called from CommentActivityTest on its post row.
 * choose and shown act on whichever popup menu opened most recently, so a tap on sasheetButton or
 * menuButton must come before them.
 */
package com.valderel.rebahan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.valderel.rebahan.c.Bedwall.NewSheetActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The 1000dp height keeps enough rows laid out for row(), which only searches attached children.
 */
@Config(qualifiers = "h1000dp")
public class PostActionsTest extends AppTest {
    @Before
    public void registered() {
        // Later assertions expect totalPost to start at 3, e.g. 4 after one repost and 2 after one
        // delete.
        registerDevice(3);
        sheet("mine", DEVICE, "My words", 2, 1, 0);
        // Per likeAndUnlike's contract, "theirs" starts with 2 likes.
        sheet("theirs", "someone", "Their words", 1, 2, 0);
    }

    /** The row of the shown list whose username is "User " + id. */
    public static View row(Activity activity, String id) {
        RecyclerView list = FeedTest.list(activity.getWindow().getDecorView());
        // Only rows that are currently attached are visited, not every adapter item.
        for (int index = 0; index < list.getChildCount(); index++) {
            View row = list.getChildAt(index);
            if (FeedTest.text(row, R.id.usernameText).equals("User " + id)) return row;
        }
        // The failure message lists the visible usernames and the adapter count, which tells a row
        // that was never bound apart from one that is off screen.
        throw new AssertionError("no row for " + id + " in " + FeedTest.usernames(list) + " of " + list.getAdapter().getItemCount());
    }

    public static void tap(View row, int id) {
        row.findViewById(id).performClick();
        // The idle runs the main-looper work the click posted, so callers can assert straight
        // after tap.
        idle();
    }

    static int heart(View row) {
        // Returns the resource id the heart's drawable was inflated from, which can be compared
        // with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.likeButton)).getDrawable()).getCreatedFromResId();
    }

    public static void choose(int item) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly instead of clicking, and findItem throws if the
        // item id is not in that menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        idle();
    }

    public static boolean shown(int item) {
        // Reports the item's visibility in the latest popup, so the tap that opens the menu must
        // come first.
        return ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(item).isVisible();
    }

    /** Likes and unlikes the sheet "theirs" (2 likes) in the activity's shown list. */
    public static void likeAndUnlike(Activity activity) {
        View row = row(activity, "theirs");
        assertEquals(R.drawable.ic_love, heart(row));
        // Worked trace: 2 likes, one tap gives a liked entry for DEVICE and 3, and the second tap
        // removes the entry and gives 2 again.
        tap(row, R.id.likeButton);
        assertEquals(R.drawable.ic_lovedd, heart(row));
        assertEquals(Map.of(DEVICE, true), document("timeline/theirs/liked/" + DEVICE));
        assertEquals(3L, document("timeline/theirs").get("like"));
        assertEquals("3", FeedTest.text(row, R.id.likeCountText));

        tap(row, R.id.likeButton);
        assertEquals(R.drawable.ic_love, heart(row));
        assertNull(document("timeline/theirs/liked/" + DEVICE));
        assertEquals(2L, document("timeline/theirs").get("like"));
        assertEquals("2", FeedTest.text(row, R.id.likeCountText));
    }

    /** Reposts the sheet "theirs" from the activity's shown list, then tries again. */
    public static void sasheetTwice(Activity activity) {
        // The starting count is read from the store, so this works whatever value a test has
        // seeded.
        long reposts = (Long) document("timeline/theirs").get("repost");
        View row = row(activity, "theirs");
        // Tapping the repost button stores the row's id, author, username and content in the
        // preferences before the menu is shown.
        tap(row, R.id.sasheetButton);
        assertEquals("theirs", prefs().getString("sasheetContentId", null));
        assertEquals("someone", prefs().getString("sasheetUserId", null));
        assertEquals("User theirs", prefs().getString("sasheetUsername", null));
        assertEquals("Their words", prefs().getString("sasheetContent", null));
        choose(R.id.menuSasheet);

        assertEquals("Berhasil di Sasheet!", ShadowToast.getTextOfLatestToast());
        assertEquals(reposts + 1, document("timeline/theirs").get("repost"));
        assertEquals(String.valueOf(reposts + 1), FeedTest.text(row, R.id.repostCountText));
        assertNotNull(document("timeline/theirs/sasheeted/" + DEVICE));
        // After the repost, sasheetContent has been removed from the preferences.
        assertFalse(prefs().contains("sasheetContent"));
        Map<String, Object> repost = null;
        for (c.d.c.q.y sheet : store().a("timeline").k(c.d.c.q.j.a("sasheetContentId"), c.d.c.q.i0.s.a_2.EQUAL, "theirs").get().getResult()) {
            repost = sheet.getData();
            assertEquals(sheet.f(), repost.get("contentId"));
            assertNotNull(document("timeline/" + sheet.f() + "/sasheeted/" + DEVICE));
        }
        // The repost has empty content of its own and carries the quoted content and author in its
        // sasheet fields.
        assertEquals("", repost.get("content"));
        assertEquals(DEVICE, repost.get("id"));
        assertEquals("Their words", repost.get("sasheetContent"));
        assertEquals("someone", repost.get("sasheetUserId"));
        assertTrue(repost.get("timeago") instanceof c.d.c.j);

        // The row is looked up again, and a second repost attempt by the same device only gives
        // this toast.
        tap(row(activity, "theirs"), R.id.sasheetButton);
        assertEquals("Sudah Pernah di Sasheet!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timelineLikeAndUnlike() {
        likeAndUnlike(launch(MainActivity.class, null));
    }

    @Test
    public void unlikingAtZeroStaysAtZero() {
        // Here "theirs" has 0 likes but already carries DEVICE's liked entry, so the row opens
        // with the filled heart.
        sheet("theirs", "someone", "Their words", 1, 0, 0);
        store().a("timeline/theirs/liked").m(DEVICE).e(Map.of(DEVICE, true), c.d.c.q.b0.c);
        MainActivity main = launch(MainActivity.class, null);
        View row = row(main, "theirs");
        assertEquals(R.drawable.ic_lovedd, heart(row));
        tap(row, R.id.likeButton);
        // Unliking from 0 must not go below 0.
        assertEquals(0L, document("timeline/theirs").get("like"));
        assertEquals("0", FeedTest.text(row, R.id.likeCountText));
    }

    @Test
    public void likingADeletedSheetSaysSo() {
        MainActivity main = launch(MainActivity.class, null);
        // The sheet is removed after the list was drawn, so the row still shows and the tap has to
        // notice the deletion itself.
        store().a("timeline").m("theirs").b();
        tap(row(main, "theirs"), R.id.likeButton);
        assertEquals("Sheet ini sudah di hapus..", ShadowToast.getTextOfLatestToast());
        assertNull(document("timeline/theirs/liked/" + DEVICE));
    }

    @Test
    public void trendingLikeAndUnlike() {
        MainActivity main = launch(MainActivity.class, null);
        click(main, "Trending");
        likeAndUnlike(main);
    }

    @Test
    public void timelineSasheetOnceAndCountsTheSheet() {
        // Sets repost to 5, so sasheetTwice expects 6 afterwards.
        store().a("timeline").m("theirs").e(Map.of("repost", 5), c.d.c.q.b0.c);
        MainActivity main = launch(MainActivity.class, null);
        sasheetTwice(main);
        // totalPost goes 3 to 4 for the repost of "theirs", 4 to 5 for reposting "mine", and back
        // to 4 when "mine" is deleted.
        assertEquals(4L, document("user/" + DEVICE).get("totalPost"));
        assertNotNull(document("timeline/null/sasheeted/" + DEVICE));

        tap(row(main, "mine"), R.id.sasheetButton);
        choose(R.id.menuSasheet);
        assertEquals(5L, document("user/" + DEVICE).get("totalPost"));
        tap(row(main, "mine"), R.id.menuButton);
        choose(R.id.menuHapus);
        assertEquals(4L, document("user/" + DEVICE).get("totalPost"));
    }

    @Test
    public void trendingSasheetOnce() {
        MainActivity main = launch(MainActivity.class, null);
        click(main, "Trending");
        sasheetTwice(main);
    }

    @Test
    public void replyOpensNewSheetWithTheQuote() {
        MainActivity main = launch(MainActivity.class, null);
        tap(row(main, "theirs"), R.id.sasheetButton);
        choose(R.id.menuReply);
        NewSheetActivity reply = launch(NewSheetActivity.class, started(main));
        assertEquals("Their words", FeedTest.text(reply.getWindow().getDecorView(), R.id.contentSasheet));
    }

    @Test
    public void theAuthorDeletesASheetWithWhatHangsOnIt() {
        // The like and comment seeded under "mine" must disappear along with the sheet.
        store().a("timeline/mine/liked").m("other").e(Map.of("other", true), c.d.c.q.b0.c);
        store().a("timeline/mine/komentar").m("other_1").e(Map.of("content", "hi"), c.d.c.q.b0.c);
        MainActivity main = launch(MainActivity.class, null);
        tap(row(main, "mine"), R.id.menuButton);
        assertTrue(shown(R.id.menuHapus));
        // The author's menu shows only menuHapus, not the report, Bedroom or Bedtalkin items.
        assertFalse(shown(R.id.menuReport) || shown(R.id.menuBedroom) || shown(R.id.menuBedtalkin));
        choose(R.id.menuHapus);

        assertEquals("Berhasil di hapus", ShadowToast.getTextOfLatestToast());
        assertNull(document("timeline/mine"));
        assertNull(document("timeline/mine/liked/other"));
        assertNull(document("timeline/mine/komentar/other_1"));
        // totalPost drops from 3 to 2, and only "theirs" is left in the list.
        assertEquals(2L, document("user/" + DEVICE).get("totalPost"));
        assertEquals(1, FeedTest.list(main.getWindow().getDecorView()).getAdapter().getItemCount());
    }

    @Test
    public void othersSheetsCanBeReported() {
        MainActivity main = launch(MainActivity.class, null);
        tap(row(main, "theirs"), R.id.menuButton);
        assertFalse(shown(R.id.menuHapus));
        // On another user's sheet the menu is the reverse of the author's: delete hidden, the
        // other three shown.
        assertTrue(shown(R.id.menuReport) && shown(R.id.menuBedroom) && shown(R.id.menuBedtalkin));
        choose(R.id.menuReport);
        assertEquals("Terimakasih, akan kita proses", ShadowToast.getTextOfLatestToast());
        // The second choice reuses the same popup without tapping again, and neither choice
        // removes the sheet.
        choose(R.id.menuBedtalkin);
        assertEquals("Belum Tersedia", ShadowToast.getTextOfLatestToast());
        assertNotNull(document("timeline/theirs"));
    }

    @Test
    public void bedroomActsOnTheDevicesOwnSheets() {
        // A second own sheet is added so that one can be deleted while "mine" stays.
        sheet("mine2", DEVICE, "More words", 1, 0, 0);
        MainActivity main = launch(MainActivity.class, null);
        click(main, "Bedroom");
        View row = row(main, "mine");
        tap(row, R.id.likeButton);
        // "mine" was seeded with 1 like, so it goes 1 to 2 and back to 1.
        assertEquals(2L, document("timeline/mine").get("like"));
        tap(row, R.id.likeButton);
        assertEquals(1L, document("timeline/mine").get("like"));
        assertEquals("1", FeedTest.text(row, R.id.likeCountText));

        tap(row, R.id.sasheetButton);
        choose(R.id.menuSasheet);
        assertEquals(1L, document("timeline/mine").get("repost"));
        assertEquals("Berhasil di Sasheet!", ShadowToast.getTextOfLatestToast());
        tap(row(main, "mine2"), R.id.sasheetButton);
        choose(R.id.menuSasheet);
        // totalPost counts up 3 to 4 to 5 for the two reposts, and deleting "mine2" brings it back
        // to 4.
        assertEquals(5L, document("user/" + DEVICE).get("totalPost"));

        tap(row(main, "mine2"), R.id.menuButton);
        assertTrue(shown(R.id.menuHapus));
        choose(R.id.menuHapus);
        assertNull(document("timeline/mine2"));
        assertEquals(4L, document("user/" + DEVICE).get("totalPost"));
    }
}
