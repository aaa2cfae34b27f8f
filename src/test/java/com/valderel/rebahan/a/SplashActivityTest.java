/*
 * Tests the splash start-up: each run records every status text through a TextWatcher, waits real
 * time for the splash Timer, and then checks which activity was started next. It also checks the
 * user, ban and totaluser documents and the preferences. The cases cover first registration, a
 * repeat start, maintenance, a one-hour ban counted from when it began, stopping before sign-in,
 * and banUser on a device with no ban document.
 */
package com.valderel.rebahan.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.valderel.rebahan.AppTest;
import com.valderel.rebahan.MainActivity;
import com.valderel.rebahan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SplashActivityTest extends AppTest {
    /**
     * Holds the status texts of every start in a test, and is cleared by hand between starts.
     */
    private final List<String> statuses = new ArrayList<>();

    /** Starts the splash screen, noting each status text it shows, and waits out its 3 s Timer. */
    private Intent start() throws InterruptedException {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        TextView status = controller.get().findViewById(R.id.statusSplash);
        // The text present right after create is recorded first, which is why "Memeriksa server.."
        // appears twice in the expected list: once here and once when it is set again.
        statuses.add(status.getText().toString());
        status.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                statuses.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        controller.start().resume().visible();
        idle();
        // The Timer runs on its own thread in real time, so the test sleeps 3 s plus a margin and
        // then idles to run what the Timer posted.
        Thread.sleep(3300);
        idle();
        return started(controller.get());
    }

    @Test
    public void firstStartRegistersTheDeviceAndOpensMain() throws Exception {
        Intent next = start();

        assertEquals(List.of("Memeriksa server..", "Memeriksa server..", "Server status tersedia..", "Mendapatkan akses login..",
                "Mendaftarkan akun baru..", "Berhasil membuat akun baru..", "Selamat menikmati rebahan nya"), statuses);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The total counter goes from nothing to 1 for the first registered device.
        assertEquals(1L, document("totaluser/totaluser").get("total"));
        Map<String, Object> user = document("user/" + DEVICE);
        assertEquals(DEVICE, user.get("userUid"));
        // The name is "BED-", the two-digit day of the month, then "00"; on the 7th this gives
        // "BED-0700".
        assertEquals("BED-" + new SimpleDateFormat("dd").format(new Date()) + "00", user.get("deviceName"));
        assertEquals(0L, user.get("totalPost"));
        assertTrue(user.get("tanggalDaftar") instanceof c.d.c.j);
        SharedPreferences prefs = prefs();
        assertEquals(DEVICE, prefs.getString("deviceId", null));
        assertEquals(DEVICE, prefs.getString("userUID", null));
    }

    @Test
    public void secondStartFindsTheDevice() throws Exception {
        start();
        statuses.clear();
        Intent next = start();

        assertFalse(statuses.contains("Mendaftarkan akun baru.."));
        assertEquals("Selamat menikmati rebahan nya", statuses.get(statuses.size() - 1));
        // The second start finds the existing user, so the total stays at 1.
        assertEquals(1L, document("totaluser/totaluser").get("total"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void maintenanceOpensTheMaintenanceScreen() throws Exception {
        store().a("system").m("maintenance").e(Map.of("status", true), c.d.c.q.b0.c);
        Intent next = start();

        assertEquals("Server sedang maintenance..", statuses.get(statuses.size() - 1));
        assertEquals(MaintenanceActivity.class.getName(), next.getComponent().getClassName());
        // During maintenance no user document is created.
        assertNull(document("user/" + DEVICE));
        MaintenanceActivity maintenance = launch(MaintenanceActivity.class, next);
        assertNotNull(findText(maintenance.getWindow().getDecorView(), "Server sedang maintenance, silakan coba lagi nanti."));
    }

    /** Bans the device, its ban having begun minutesAgo minutes ago. */
    private static void banned(long minutesAgo) {
        // waktuBanned is now minus minutesAgo × 60000 ms, so 20 means the ban began 20 minutes
        // ago.
        store().a("user/" + DEVICE + "/banned").m(DEVICE).e(Map.of(DEVICE, true,
                "waktuBanned", new Date(System.currentTimeMillis() - minutesAgo * 60000)), c.d.c.q.b0.c);
    }

    @Test
    public void aBanLastsAnHourFromWhenItBegan() throws Exception {
        // The ban starts without a waktuBanned, so the splash fills it in with the same value as
        // serverTime.
        store().a("user/" + DEVICE + "/banned").m(DEVICE).e(Map.of(DEVICE, true), c.d.c.q.b0.c);
        Intent next = start();

        assertTrue(statuses.contains("Gagal login, akun di banned!"));
        Map<String, Object> ban = document("user/" + DEVICE + "/banned/" + DEVICE);
        assertTrue(ban.get("serverTime") instanceof c.d.c.j);
        assertEquals(ban.get("serverTime"), ban.get("waktuBanned"));
        assertEquals(BannedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("60 menit", prefs().getString("sisaWaktu", null));

        banned(20);
        assertEquals(BannedActivity.class.getName(), start().getComponent().getClassName());
        // 60 minus the 20 minutes already passed leaves "40 menit".
        assertEquals("40 menit", prefs().getString("sisaWaktu", null));

        banned(61);
        // After 61 minutes the hour is over: the start goes to MainActivity and the ban entry is
        // reset to false and "-".
        assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());
        ban = document("user/" + DEVICE + "/banned/" + DEVICE);
        assertEquals(false, ban.get(DEVICE));
        assertEquals("-", ban.get("waktuBanned"));
    }

    @Test
    public void aSplashStoppedBeforeSignInDropsItsListener() {
        // Stopping right after start, before the looper has run, must leave no deviceId and no
        // user document behind.
        Robolectric.buildActivity(SplashActivity.class).create().start().stop();
        idle();

        assertNull(prefs().getString("deviceId", null));
        assertNull(document("user/" + DEVICE));
    }

    @Test
    public void theBanUpdateFailsOnAMissingDocument() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // banUser with no ban document present does not create one.
        splash.banUser();
        idle();

        assertNull(document("user/" + DEVICE + "/banned/" + DEVICE));
    }
}
