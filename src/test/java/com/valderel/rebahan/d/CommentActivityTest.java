/*
 * Tests CommentActivity for the sheet "theirs", which is seeded with two comments: one by
 * "someone" and one by "other" that replies to "someone". The tests open the screen from a feed
 * row, check how the post and comments are shown, and send comments that raise the sheet's komen
 * count and the device's own totalKomen. They also delete the device's own comments, report
 * others, and reuse PostActionsTest's like, repost and delete helpers on the post row. The device
 * starts with 3 posts, and the helpers need the tall screen to find rows.
 */
package com.valderel.rebahan.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valderel.rebahan.AppTest;
import com.valderel.rebahan.FeedTest;
import com.valderel.rebahan.MainActivity;
import com.valderel.rebahan.PostActionsTest;
import com.valderel.rebahan.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;
import java.util.Map;

@Config(qualifiers = "h1000dp")
public class CommentActivityTest extends AppTest {
    @Before
    public void registered() {
        registerDevice(3);
        sheet("theirs", "someone", "Their words", 1, 2, 2);
        comment("someone_1", "someone", "Pertama", 30, "-");
        comment("other_2", "other", "Kedua", 5, "someone");
    }

    /**
     * Writes a comment under timeline/theirs/komentar, dated minutesAgo minutes back; a reply of
     * "-" goes with a hidden reply layout and a name goes with a shown one.
     */
    private static void comment(String id, String author, String content, long minutesAgo, String reply) {
        store().a("timeline/theirs/komentar").m(id).e(Map.of("id", author, "username", "User " + author,
                "content", content, "reply", reply, "timeago", new Date(System.currentTimeMillis() - minutesAgo * 60000)), c.d.c.q.b0.c);
    }

    private static CommentActivity open() {
        // These are the same two extras the row's comment button puts in its intent.
        return launch(CommentActivity.class, new Intent().putExtra("itemID", "theirs").putExtra("userDevID", "someone"));
    }

    private static RecyclerView comments(CommentActivity activity) {
        return activity.findViewById(R.id.listKomentar);
    }

    private static void send(CommentActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.etAddKomen)).setText(text);
        activity.findViewById(R.id.send).performClick();
        idle();
    }

    @Test
    public void aRowsCommentButtonOpensThePostAndItsComments() {
        MainActivity main = launch(MainActivity.class, null);
        PostActionsTest.tap(PostActionsTest.row(main, "theirs"), R.id.commentButton);
        Intent intent = started(main);
        assertEquals("theirs", intent.getStringExtra("itemID"));
        assertEquals("someone", intent.getStringExtra("userDevID"));

        CommentActivity activity = launch(CommentActivity.class, intent);
        RecyclerView post = activity.findViewById(R.id.recyclerItemId);
        assertEquals(1, post.getAdapter().getItemCount());
        assertEquals("Their words", FeedTest.text(post.getChildAt(0), R.id.contentText));
        // The 30-minute-old comment is child 0 and the 5-minute-old one is child 1, so the oldest
        // comes first.
        View first = comments(activity).getChildAt(0);
        assertEquals("User someone", FeedTest.text(first, R.id.usernameText));
        assertEquals("Pertama", FeedTest.text(first, R.id.contentText));
        assertEquals("30 menit yang lalu", FeedTest.text(first, R.id.timeagoText));
        assertFalse(first.findViewById(R.id.replyLayout).isShown());
        View second = comments(activity).getChildAt(1);
        assertEquals("Kedua", FeedTest.text(second, R.id.contentText));
        assertTrue(second.findViewById(R.id.replyLayout).isShown());
        assertEquals("someone", FeedTest.text(second, R.id.replyIdText));
    }

    @Test
    public void aDeletedSheetsCommentsDoNotOpen() {
        MainActivity main = launch(MainActivity.class, null);
        // As in the like test, the sheet is removed after the list is drawn, so the button has to
        // find out and start nothing.
        store().a("timeline").m("theirs").b();
        PostActionsTest.tap(PostActionsTest.row(main, "theirs"), R.id.commentButton);
        assertEquals("Sheet ini sudah di hapus..", ShadowToast.getTextOfLatestToast());
        assertNull(started(main));
    }

    @Test
    public void sendingAddsAndCountsComments() {
        CommentActivity activity = open();
        // Empty text is refused and komen stays at the seeded 2.
        send(activity, "");
        assertEquals("Opps! tidak boleh kosong", ShadowToast.getTextOfLatestToast());
        assertEquals(2L, document("timeline/theirs").get("komen"));

        send(activity, "Komentar satu");
        Map<String, Object> commenter = document("timeline/theirs/komen/" + DEVICE);
        String username = (String) commenter.get("username");
        assertTrue(activity.usernames.contains(username));
        // Each send raises both the per-device totalKomen and the sheet's komen: 1 and 3 after the
        // first, 2 and 4 after the second.
        assertEquals(1L, commenter.get("totalKomen"));
        assertEquals(3L, document("timeline/theirs").get("komen"));
        assertEquals("", ((EditText) activity.findViewById(R.id.etAddKomen)).getText().toString());
        assertEquals(3, comments(activity).getAdapter().getItemCount());

        send(activity, "Komentar dua");
        assertEquals(2L, document("timeline/theirs/komen/" + DEVICE).get("totalKomen"));
        assertEquals(4L, document("timeline/theirs").get("komen"));
        int mine = 0;
        for (c.d.c.q.y comment : store().a("timeline/theirs/komentar").get().getResult()) {
            // Only this device's comments are counted, picked by the DEVICE + "_" prefix that the
            // seeded ids also follow.
            if (!comment.f().startsWith(DEVICE + "_")) continue;
            mine++;
            assertEquals(List.of(username, DEVICE, "theirs", "-"), List.of(comment.c("username"), comment.c("id"), comment.c("idKomen"), comment.c("reply")));
            assertTrue(comment.c("timeago") instanceof c.d.c.j);
        }
        assertEquals(2, mine);
    }

    @Test
    public void theAuthorDeletesOwnComments() {
        CommentActivity activity = open();
        send(activity, "Komentar satu");
        send(activity, "Komentar dua");
        for (int deleted = 1; deleted <= 2; deleted++) {
            // After two sends there are 4 comments and child 2 is the first own one; each delete
            // moves the next own comment into that slot.
            View row = comments(activity).getChildAt(2);
            PostActionsTest.tap(row, R.id.menuButton);
            assertTrue(PostActionsTest.shown(R.id.menuHapus));
            assertFalse(PostActionsTest.shown(R.id.menuReport));
            PostActionsTest.choose(R.id.menuHapus);
            // komen goes 4 to 3 to 2 and the list shrinks the same way.
            assertEquals(4L - deleted, document("timeline/theirs").get("komen"));
            assertEquals(4 - deleted, comments(activity).getAdapter().getItemCount());
        }
        // Once both own comments are gone, the device's komen entry is removed as well.
        assertNull(document("timeline/theirs/komen/" + DEVICE));
    }

    @Test
    public void othersCommentsCanBeReported() {
        CommentActivity activity = open();
        PostActionsTest.tap(comments(activity).getChildAt(0), R.id.menuButton);
        assertFalse(PostActionsTest.shown(R.id.menuHapus));
        // The popup stays the latest one, so report and Bedroom are both chosen after a single
        // tap, and neither removes a comment.
        PostActionsTest.choose(R.id.menuReport);
        assertEquals("Terimakasih, akan kita proses", ShadowToast.getTextOfLatestToast());
        PostActionsTest.choose(R.id.menuBedroom);
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        assertEquals(2, comments(activity).getAdapter().getItemCount());
    }

    @Test
    public void thePostRowLikes() {
        PostActionsTest.likeAndUnlike(open());
    }

    @Test
    public void thePostRowReposts() {
        PostActionsTest.sasheetTwice(open());
        // Reposting the post row raises totalPost from 3 to 4.
        assertEquals(4L, document("user/" + DEVICE).get("totalPost"));
    }

    @Test
    public void theAuthorDeletesThePostAndTheScreenCloses() {
        sheet("mine", DEVICE, "My words", 1, 0, 0);
        CommentActivity activity = launch(CommentActivity.class, new Intent().putExtra("itemID", "mine"));
        // The lookup inside the post list finds its only row's menu button.
        PostActionsTest.tap(activity.findViewById(R.id.recyclerItemId), R.id.menuButton);
        PostActionsTest.choose(R.id.menuHapus);
        assertNull(document("timeline/mine"));
        assertTrue(activity.isFinishing());
        // Deleting the post lowers totalPost from 3 to 2 and closes the screen.
        assertEquals(2L, document("user/" + DEVICE).get("totalPost"));
    }

    @Test
    public void cancelReplyBackRefreshAndTyping() {
        CommentActivity activity = open();
        activity.findViewById(R.id.btnBatal).performClick();
        assertFalse(activity.findViewById(R.id.replyToView).isShown());
        assertEquals("reply dibatalkan", ShadowToast.getTextOfLatestToast());

        EditText input = activity.findViewById(R.id.etAddKomen);
        input.append(" ");
        assertEquals("", input.getText().toString());

        // The comment is added after launch, so only a pull to refresh brings the count to 3.
        comment("late_3", "late", "Ketiga", 1, "-");
        FeedTest.pullToRefresh(activity.findViewById(R.id.swipeRefresh));
        assertEquals(3, comments(activity).getAdapter().getItemCount());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With the network off, a refresh shows the network-check view.
        FeedTest.pullToRefresh(activity.findViewById(R.id.swipeRefresh));
        assertTrue(activity.findViewById(R.id.checkNetworkView).isShown());

        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
