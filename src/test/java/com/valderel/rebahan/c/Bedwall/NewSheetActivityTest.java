/*
 * Tests NewSheetActivity: a plain sheet versus a reply that quotes the sasheet values taken from
 * the preferences, refusal of short or offline posts, a successful post that is written to the
 * timeline and raises totalPost, the input filter and progress, and the double-back exit. The
 * device is registered with 4 posts, so one successful post makes it 5.
 */
package com.valderel.rebahan.c.Bedwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valderel.rebahan.AppTest;
import com.valderel.rebahan.MainActivity;
import com.valderel.rebahan.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class NewSheetActivityTest extends AppTest {
    @Before
    public void registered() {
        registerDevice(4);
    }

    private static String text(NewSheetActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text and clicks send, then idles so the toast or the write can be checked.
     */
    private static void send(NewSheetActivity activity, String content) {
        ((EditText) activity.findViewById(R.id.etSheet)).setText(content);
        activity.findViewById(R.id.send).performClick();
        idle();
    }

    @Test
    public void aNewSheetHasNoQuote() {
        NewSheetActivity activity = launch(NewSheetActivity.class, null);
        assertFalse(activity.findViewById(R.id.sasheetView).isShown());
        assertEquals("Rehat sejenak sambil rebahan, ungkapkan perasaan..", ((EditText) activity.findViewById(R.id.etSheet)).getHint().toString());
    }

    @Test
    public void aReplyShowsTheQuotedSheet() {
        // The quote is put in the preferences before launch because the activity reads it when it
        // starts; a timestamp 3 × 3600000 ms old shows as "3 jam yang lalu".
        prefs().edit().putString("sasheetContentId", "source").putString("sasheetUserId", "author-a")
                .putString("sasheetUsername", "Kopi Senja").putLong("sasheetTimeago", System.currentTimeMillis() - 3 * 3600000L)
                .putString("sasheetContent", "Quoted words").apply();
        NewSheetActivity activity = launch(NewSheetActivity.class, null);
        assertTrue(activity.findViewById(R.id.sasheetView).isShown());
        assertEquals("Balas dengan senyum..", ((EditText) activity.findViewById(R.id.etSheet)).getHint().toString());
        assertEquals("author-a", text(activity, R.id.idSasheet));
        assertEquals("Kopi Senja", text(activity, R.id.usernameSasheet));
        assertEquals("Quoted words", text(activity, R.id.contentSasheet));
        assertEquals("3 jam yang lalu", text(activity, R.id.timeagoSasheet));

        send(activity, "Setuju banget");
        Map<String, Object> reply = document("timeline/" + activity.newContentId);
        assertEquals("source", reply.get("sasheetContentId"));
        assertEquals("Quoted words", reply.get("sasheetContent"));
        // Sending the reply removes the quoted content from the preferences.
        assertFalse(prefs().contains("sasheetContent"));
    }

    @Test
    public void aShortSheetIsRefused() {
        NewSheetActivity activity = launch(NewSheetActivity.class, null);
        // "pendek" has 6 characters, one below the 7 the toast asks for.
        send(activity, "pendek");
        assertEquals("Opps! Minimal 7 karakter ya..", ShadowToast.getTextOfLatestToast());
        assertNull(document("timeline/" + activity.newContentId));
    }

    @Test
    public void offlineNothingIsSent() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the send is refused, and the button and the input stay usable for
        // another try.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NewSheetActivity activity = launch(NewSheetActivity.class, null);
        send(activity, "Rebahan dulu ah");
        assertEquals("Oops! tidak ada koneksi", ShadowToast.getTextOfLatestToast());
        assertNull(document("timeline/" + activity.newContentId));
        assertTrue(activity.findViewById(R.id.send).isEnabled());
        assertTrue(activity.findViewById(R.id.etSheet).isFocusable());
    }

    @Test
    public void aSheetIsPostedCountedAndHeadsTheTimeline() {
        sheet("older", "someone", "An older sheet", 5, 0, 0);
        NewSheetActivity activity = launch(NewSheetActivity.class, null);
        ((EditText) activity.findViewById(R.id.etSheet)).setText("Rebahan dulu ah");
        // No idle between the click and the check, so the loading animation is seen while the
        // write is still pending.
        activity.findViewById(R.id.send).performClick();
        assertTrue(activity.loadingAnimation.isAnimating());
        idle();

        Map<String, Object> sheet = document("timeline/" + activity.newContentId);
        assertEquals(DEVICE, sheet.get("id"));
        assertEquals("Rebahan dulu ah", sheet.get("content"));
        assertEquals(activity.newContentId, sheet.get("contentId"));
        // The username is one picked from the activity's usernames list, not one the test sets.
        assertTrue(activity.usernames.contains((String) sheet.get("username")));
        assertTrue(sheet.get("timeago") instanceof c.d.c.j);
        assertEquals(List.of(0L, 0L, 0L), List.of(sheet.get("komen"), sheet.get("repost"), sheet.get("like")));
        assertFalse(sheet.containsKey("sasheetContentId"));
        assertEquals("Sheet baru behasil ditambahkan", ShadowToast.getTextOfLatestToast());
        assertEquals(5L, document("user/" + DEVICE).get("totalPost"));
        // totalPost goes from 4 to 5 in both the user document and the preferences.
        assertEquals(5L, prefs().getLong("totalPost", 0));
        assertTrue(activity.isFinishing());

        MainActivity main = launch(MainActivity.class, null);
        // findViewById returns the first contentText in the hierarchy, so the new sheet has to be
        // listed before "older".
        assertEquals("Rebahan dulu ah", ((TextView) main.findViewById(R.id.contentText)).getText().toString());
    }

    @Test
    public void typingDropsLeadingSpacesAndMovesTheProgress() {
        NewSheetActivity activity = launch(NewSheetActivity.class, null);
        EditText input = activity.findViewById(R.id.etSheet);
        // A space typed into an empty field is dropped, while spaces after the first character are
        // kept.
        input.append(" ");
        assertEquals("", input.getText().toString());
        input.append("a");
        // After one character the progress is 0.25, and after 100 characters (1 + 9 + 90) it is
        // 0.2375.
        assertEquals(0.25f, activity.progressBar.getProgress(), 1e-6);
        input.append(" ".repeat(9) + "b".repeat(90));
        assertEquals("a" + " ".repeat(9) + "b".repeat(90), input.getText().toString());
        assertEquals(0.2375f, activity.progressBar.getProgress(), 1e-6);
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        NewSheetActivity activity = launch(NewSheetActivity.class, null);
        activity.onBackPressed();
        assertEquals("Tap 2x untuk keluar!", ShadowToast.getTextOfLatestToast());
        // The second press comes straight away, well within the two seconds, so the activity
        // finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
