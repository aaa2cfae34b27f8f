/*
 * Shared base for the app's Robolectric tests: a @Before step puts a fixed device id into secure
 * settings, and static helpers seed stored data, launch activities, drain the main Looper, find
 * shown text and click it. Subclasses call registerDevice or sheet before launch so the data
 * exists when the activity first reads it. After any UI action, idle or idleFor runs the work that
 * action posted so later assertions see its result.
 */
package com.valderel.rebahan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import c.d.c.q.l;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** What every test of the app shares: a device id, the store, and running the main Looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String DEVICE = "device-1";

    @Before
    public void setDeviceId() {
        // Runs before each test so the ANDROID_ID the app reads equals DEVICE, the same id that
        // registerDevice writes under deviceId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    /** As the splash screen leaves a registered device: its id in prefs and its user document. */
    public static void registerDevice(long totalPost) {
        // deviceId goes into the bedfile prefs that prefs() opens, and totalPost is autoboxed to a
        // Long in the user map.
        prefs().edit().putString("deviceId", DEVICE).apply();
        store().a("user").m(DEVICE).e(Map.of("userUid", DEVICE, "totalPost", totalPost), c.d.c.q.b0.c);
    }

    public static l store() {
        return l.b();
    }

    public static Map<String, Object> document(String path) {
        return store().read(path);
    }

    /** Writes a sheet into the timeline, as NewSheetActivity would, written minutesAgo minutes ago. */
    public static void sheet(String id, String author, String content, long minutesAgo, long like, long komen) {
        Map<String, Object> sheet = new HashMap<>();
        sheet.put("id", author);
        sheet.put("username", "User " + id);
        sheet.put("content", content);
        sheet.put("contentId", id);
        // Backdates timeago by minutesAgo times 60000 ms; for example 90 gives a Date 5,400,000 ms
        // before now. The "id" field holds the author, while contentId and the document name hold
        // id.
        sheet.put("timeago", new Date(System.currentTimeMillis() - minutesAgo * 60000));
        sheet.put("komen", komen);
        sheet.put("repost", 0);
        sheet.put("like", like);
        store().a("timeline").m(id).e(sheet, c.d.c.q.b0.c);
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("bedfile", Context.MODE_PRIVATE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() drives create, start and resume, and idle() then runs the tasks those steps
        // posted to the main Looper.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The shown TextView with exactly this text, or null. */
    public static TextView findText(View view, String text) {
        // Hidden subtrees are skipped, so a match must be on screen; the walk is depth-first and
        // returns the first match in child order.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                TextView found = findText(((ViewGroup) view).getChildAt(index), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void click(Activity activity, String text) {
        // Throws NullPointerException when no shown TextView has this text; idle() lets the
        // click's posted work finish.
        findText(activity.getWindow().getDecorView(), text).performClick();
        idle();
    }

    /** The activity the given one started last, or null. */
    public static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the
        // following one or null.
        return shadowOf(activity).getNextStartedActivity();
    }
}
