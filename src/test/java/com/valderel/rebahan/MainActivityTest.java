/*
 * Exercises MainActivity's shell on a device registered with five posts: bottom navigation and its
 * icons, a pager that ignores swipes, the ban check, the banned screen's text from prefs, the
 * new-sheet button and the double-back exit. icon returns the drawable resource a menu item's icon
 * was created from, so the tests check selection through the swap between the 1 and 2 drawables.
 * Bans are seeded in stored data or in the bedfile prefs before the activity reads them.
 */
package com.valderel.rebahan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valderel.rebahan.a.BannedActivity;
import com.valderel.rebahan.c.Bedwall.NewSheetActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class MainActivityTest extends AppTest {
    @Before
    public void registered() {
        registerDevice(5);
    }

    private static int icon(MenuItem item) {
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    @Test
    public void showsBedwallFirstAndNavigatesWithTheBottomItems() {
        MainActivity main = launch(MainActivity.class, null);
        MenuItem bedtime = main.bottomNav.getMenu().findItem(R.id.bedtime);
        assertTrue(bedtime.isChecked());
        // The checked item is expected to show its 2 drawable, and the others their 1 drawable.
        assertEquals(R.drawable.bedtime2, icon(bedtime));
        assertNotNull(findText(main.getWindow().getDecorView(), "Timeline"));

        click(main, "Bedstory");
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(R.drawable.bedland2, icon(main.bottomNav.getMenu().findItem(R.id.bedland)));
        assertEquals(R.drawable.bedtime1, icon(bedtime));
        assertNotNull(findText(main.getWindow().getDecorView(), "Bedstory segera hadir."));

        click(main, "Bedroom");
        assertEquals(2, main.viewPager.getCurrentItem());
        assertTrue(main.bottomNav.getMenu().findItem(R.id.bedroom).isChecked());
        assertEquals(R.drawable.bedroom2, icon(main.bottomNav.getMenu().findItem(R.id.bedroom)));
        // The totalPost of 5 written by registerDevice is expected on the Bedroom page.
        assertEquals("5", ((TextView) main.findViewById(R.id.totalPost)).getText().toString());
        for (String tab : new String[]{"Semua", "Publik", "Anonim"}) assertNotNull(findText(main.getWindow().getDecorView(), tab));
        click(main, "Publik");
        assertNotNull(findText(main.getWindow().getDecorView(), "Sheet publik segera hadir."));
    }

    @Test
    public void swipingDoesNotChangePages() {
        MainActivity main = launch(MainActivity.class, null);
        long now = SystemClock.uptimeMillis();
        // A 290-pixel leftward drag within 20 ms would flip the page in a normal pager, but this
        // one must stay on page 0.
        main.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
        main.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 150, 100, 0));
        main.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 100, 0));
        idle();
        assertEquals(0, main.viewPager.getCurrentItem());
    }

    @Test
    public void aBannedDeviceIsSentToTheBannedScreen() {
        MainActivity main = launch(MainActivity.class, null);
        assertNull(started(main));

        click(main, "Bedroom");
        // The ban is written under user/DEVICE/banned while Bedroom is showing; going back to
        // Bedwall is expected to find it, start BannedActivity and finish Main.
        store().a("user/" + DEVICE + "/banned").m(DEVICE).e(Map.of(DEVICE, true), c.d.c.q.b0.c);
        click(main, "Bedwall");
        assertEquals(BannedActivity.class.getName(), started(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theBannedScreenShowsTheBanFromPrefs() {
        // With no statusBanned the screen shows a temporary ban. The putLong of 2 below switches
        // it to permanent, and since prefs persist between launches the other values stay.
        prefs().edit().putString("idAkun", "ID Akun : 7").putString("sisaWaktu", "12 menit").apply();
        BannedActivity temporary = launch(BannedActivity.class, null);
        assertEquals("Status Banned : Sementara", ((TextView) temporary.findViewById(R.id.banned_status)).getText().toString());
        assertEquals(temporary.getString(R.string.banned_info_sementara), ((TextView) temporary.findViewById(R.id.banned_info)).getText().toString());
        assertEquals("12 menit", ((TextView) temporary.findViewById(R.id.sisaWaktu)).getText().toString());
        assertEquals("ID Akun : 7", ((TextView) temporary.findViewById(R.id.banned_idakun)).getText().toString());

        prefs().edit().putLong("statusBanned", 2).apply();
        BannedActivity permanent = launch(BannedActivity.class, null);
        assertEquals("Status Banned : Permanent", ((TextView) permanent.findViewById(R.id.banned_status)).getText().toString());
        assertEquals(permanent.getString(R.string.banned_info_permanen), ((TextView) permanent.findViewById(R.id.banned_info)).getText().toString());
    }

    @Test
    public void theNewSheetButtonShowsOnTimelineOnlyAndOpensNewSheet() {
        // Leftover sasheet prefs are expected to be removed when the button opens
        // NewSheetActivity.
        prefs().edit().putString("sasheetContent", "old").putString("sasheetUsername", "Kopi Senja").apply();
        MainActivity main = launch(MainActivity.class, null);
        View newSheet = main.findViewById(R.id.newsheet);
        assertTrue(newSheet.isShown());

        click(main, "Trending");
        assertFalse(newSheet.isShown());
        click(main, "Timeline");
        assertTrue(newSheet.isShown());

        newSheet.performClick();
        assertEquals(NewSheetActivity.class.getName(), started(main).getComponent().getClassName());
        assertFalse(prefs().contains("sasheetContent"));
        assertFalse(prefs().contains("sasheetUsername"));
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesTheApp() {
        MainActivity main = launch(MainActivity.class, null);
        // The first back press only shows a toast. Idling 2100 ms goes past the 2-second window,
        // so the next press shows the toast again instead of exiting.
        main.onBackPressed();
        assertEquals("Tap 2x untuk keluar!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        idleFor(2100);
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("Tap 2x untuk keluar!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // A second press with no idle between the two falls inside the window and finishes the
        // activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
