/*
 * Hosts the app's three-page screen, where swiping is off and a bottom navigation bar whose item
 * ids map to pages 0, 1 and 2 drives the pager. onCreate reads the stored device id first, because
 * checkBanned builds its lookup from it and may later finish this activity in favour of
 * BannedActivity. It then installs string defaults for three force_update keys and starts a config
 * fetch whose completion goes to ConfigListener. It compares the configured version with this
 * install's version name to decide whether to hand over to UpdateNowActivity. onBackPressed uses a
 * two-second flag so that only a second press in time goes on to h.b().
 */
package com.valderel.rebahan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import b.b.k.h;
import b.z.a.b_2;

import c.d.a.a.l.c0;
import c.d.a.a.l.j;
import c.d.c.q.g_2;
import c.d.c.q.l;
import c.d.c.x.l.k;
import app.bed.main.ConfigListener;
import app.bed.main.adapter.TabPagerAdapter;
import app.bed.main.common.UpdateChecker;

import app.bed.explore.ExploreFragment;
import app.bed.ui.BedroomFragment;
import app.bed.ui.BedwallFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valderel.rebahan.ZAdapter.LockableViewPager;
import com.valderel.rebahan.a.BannedActivity;
import com.valderel.rebahan.a.UpdateNowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends h implements UpdateChecker.Listener {
    public BottomNavigationView bottomNav;
    public LockableViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public l database = l.b();

    public String deviceId;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted runnable; while it is
     * true, the next press goes to h.b().
     */
    public boolean backPressedOnce = false;
    public SharedPreferences prefs;
    @Override
    public void onBackPressed() {
        // A second press within the two-second window skips the toast and goes straight to h.b().
        if (backPressedOnce) {
            h.b();
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, "Tap 2x untuk keluar!", Toast.LENGTH_SHORT).show();
        // Handler() binds to the calling thread's looper, here the main thread, so the reset runs
        // on the same thread that reads the flag.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000); // Waktu dalam milidetik (2 detik disini)
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_main);
        prefs = getSharedPreferences("bedfile", MODE_PRIVATE);
        // Read before checkBanned, which puts deviceId into its lookup path; when nothing was
        // stored, every such install uses the same fallback "123".
        deviceId = prefs.getString("deviceId", "123");
        // Only registers a callback, so its result may start BannedActivity and finish this
        // activity after the rest of onCreate has already run.
        checkBanned();
        //VIEW PAGER
        viewPager = findViewById(R.id.view_pager);

        // untuk mengisi Konten Adapter Viewpager
        pagerAdapter = new TabPagerAdapter(m());
        // Fragments and titles are added in pairs so index i in both lists names the same page;
        // the order 0, 1, 2 must match the page numbers used by the bottom navigation and the page
        // listener below.
        pagerAdapter.fragmentList.add(new BedwallFragment());
        pagerAdapter.titleList.add("Bedwall");
        pagerAdapter.fragmentList.add(new ExploreFragment());
        pagerAdapter.titleList.add("Bedstory");
        pagerAdapter.fragmentList.add(new BedroomFragment());
        pagerAdapter.titleList.add("Bedroom");
        viewPager.setAdapter(pagerAdapter);
        // memilih lokasi page pertama
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(0);
        // With paging off, LockableViewPager ignores touch, so pages change only through the
        // setCurrentItem calls made by the bottom navigation.
        viewPager.setPagingEnabled(false);

        // memberi tahu user lokasi page
        b_2.i pageListener = new b_2.i() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void b(int position) {

            }

            @Override
            public void c(int position) {
                // Each case resets the icons of items other than the new page to their unselected
                // drawable, and page 0 also repeats the ban check so a ban set while the app is
                // open is seen on returning there. bottomNav is assigned further down in onCreate;
                // this callback reads the field only when it fires.
                switch (position) {
                    case 2:
                        // page terakhir
                        bottomNav.getMenu().findItem(R.id.bedtime).setIcon(R.drawable.bedtime1);
                        break;
                    case 1:
                        bottomNav.getMenu().findItem(R.id.bedtime).setIcon(R.drawable.bedtime1);
                        bottomNav.getMenu().findItem(R.id.bedroom).setIcon(R.drawable.bedroom1);
                        break;

                    case 0:
                        bottomNav.getMenu().findItem(R.id.bedroom).setIcon(R.drawable.bedroom1);
                        checkBanned();
                        break;
                }
            }

        };
        // U is created when still null so the add below cannot hit a null list.
        if (viewPager.U == null) {
            viewPager.U = new ArrayList<>();
        }
        viewPager.U.add(pageListener);


        //BOTTOM NAV
        bottomNav = findViewById(R.id.botnav);

        //fix posisi item checked nav
        bottomNav.getMenu().findItem(R.id.bedtime).setChecked(true);
        // The pager starts on page 0, so its item is checked and given its selected icon up front
        // to match setCurrentItem(0) above.
        bottomNav.getMenu().findItem(R.id.bedtime).setIcon(R.drawable.bedtime2);

        bottomNav.setOnNavigationItemSelectedListener(
                item -> {


                    // Maps item ids to pages 0, 1 and 2 and shows that item's selected icon;
                    // returning true for every id, including ids not listed, lets the tapped item
                    // show as selected.
                    switch (item.getItemId()) {
                        case R.id.bedtime: {
                            viewPager.setCurrentItem(0);
                            item.setChecked(true);
                            item.setIcon(R.drawable.bedtime2);
                            break;
                        }
                        case R.id.bedland: {
                            viewPager.setCurrentItem(1);
                            item.setChecked(true);
                            item.setIcon(R.drawable.bedland2);
                            break;
                        }
                        case R.id.bedroom: {
                            viewPager.setCurrentItem(2);
                            item.setChecked(true);
                            item.setIcon(R.drawable.bedroom2);
                            break;
                        }


                    }

                    return true;
                }
        );

        //FIREBASE REMOTE CONFIG
        c.d.c.x.c_2 mFirebaseRemoteConfig = c.d.c.x.c_2.a();
        Map<String, Object> defaultValue = new HashMap<>();
        defaultValue.put("force_update_required", false);
        defaultValue.put("force_update_current_version", "0.1.1.2");
        defaultValue.put("force_update_playstore", "https://play.google.com/store/apps/details?id=com.valderel.rebahan");
        // defaults are stored as strings
        Map<String, String> defaultStrings = new HashMap<>();
        // Converts each default to a string: byte arrays through new String with the platform
        // charset and anything else through toString, so Boolean false becomes "false"; a null
        // value would throw here.
        for (Map.Entry<String, Object> entry : defaultValue.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                defaultStrings.put(entry.getKey(), new String((byte[]) value));
            } else {
                defaultStrings.put(entry.getKey(), value.toString());
            }
        }
        try {
            c.d.c.x.l.f_2.b_2 configBuilder = c.d.c.x.l.f_2.b();
            // If the map cannot become a JSONObject, the exception is only logged and e.h is never
            // called, so no defaults are installed.
            configBuilder.a = new JSONObject(defaultStrings);
            c.d.c.x.l.f_2 defaultConfigs = configBuilder.a();
            mFirebaseRemoteConfig.e.h(defaultConfigs);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
        }

        // cache expiration in seconds
        k fetchHandler = mFirebaseRemoteConfig.f;
        // Cache expiration is 0 seconds when the stored is_developer_mode_enabled flag is true and
        // 60 seconds otherwise.
        long cacheExpiration = fetchHandler.h.a.getBoolean("is_developer_mode_enabled", false) ? 0L : 60L;
        // The fetch is chained to run k.b with that expiration, the activate step follows it, and
        // ConfigListener receives this activity and the config instance; none of these tasks is
        // awaited before the force-update check below.
        c.d.a.a.l.h fetchTask = fetchHandler.f.b().i(fetchHandler.c_4, task -> k.b(fetchHandler, cacheExpiration, task));
        c.d.a.a.l.h activateTask = ((c0) fetchTask).n(j.a, c.d.c.x.b_2.a);
        activateTask.c(j.a, new ConfigListener(this, mFirebaseRemoteConfig));

        UpdateChecker.Builder builder = UpdateChecker.builder(this);
        builder.listener = this;
        final UpdateChecker checker = new UpdateChecker(builder.context, builder.listener);

        // read "force_update_required" from the active configs, falling back to the defaults
        c.d.c.x.c_2 activeConfig = c.d.c.x.c_2.a();
        c.d.c.x.l.l getHandler = activeConfig.g;
        // Starts true; only the c-pattern outcomes below leave it true.
        boolean updateRequired = true;
        String activeString = c.d.c.x.l.l.a(getHandler.a, "force_update_required");
        // An active value matching c keeps true and one matching d sets false; otherwise the
        // default decides the same way, and a default that is missing or matches neither pattern
        // is reported as Boolean through l.b and sets false.
        resolve:
        {
            if (activeString != null) {
                if (c.d.c.x.l.l.c.matcher(activeString).matches()) {
                    break resolve;
                }
                if (c.d.c.x.l.l.d.matcher(activeString).matches()) {
                    updateRequired = false;
                    break resolve;
                }
            }
            String defaultString = c.d.c.x.l.l.a(getHandler.b, "force_update_required");
            if (defaultString != null) {
                if (!c.d.c.x.l.l.c.matcher(defaultString).matches()) {
                    if (!c.d.c.x.l.l.d.matcher(defaultString).matches()) {
                        c.d.c.x.l.l.b("force_update_required", "Boolean");
                    }
                    updateRequired = false;
                }
            } else {
                c.d.c.x.l.l.b("force_update_required", "Boolean");
                updateRequired = false;
            }
        }

        if (updateRequired == true) {
            String currentVersion = activeConfig.b("force_update_current_version");
            Context context = checker.context;
            // Stays empty if the package lookup fails, so any non-empty configured version then
            // differs.
            String appVersion = "";

            try {

                PackageInfo packageInfo;
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appVersion = packageInfo.versionName;
                appVersion = appVersion.replaceAll("[a-zA-Z]|-", "");
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("f", e.getMessage());
            }
            activeConfig.b("force_update_playstore");
            // This is exact string equality, not ordering: any difference, including a configured
            // version lower than the installed one, sends the user to UpdateNowActivity.
            if (!TextUtils.equals(currentVersion, appVersion)) {
                UpdateChecker.Listener listener = checker.listener;
                if (listener != null) {
                    // The listener was set to this activity through builder.listener above, so the
                    // cast holds; REORDER_TO_FRONT brings an already running UpdateNowActivity
                    // forward instead of stacking a new one, and finish closes this screen.
                    Activity activity = (MainActivity) listener;
                    Intent intent = new Intent(activity, UpdateNowActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        }


        //SYSTEM UI
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final View decor = getWindow().getDecorView();
            // setSystemUiVisibility replaces the whole flag set, leaving only the light-status-bar
            // flag, which asks for dark status icons; the navigation bar is painted white.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setNavigationBarColor(Color.parseColor("#ffffff"));
        }

    }

    /**
     * Builds a lookup from "user/", deviceId and "/banned", then reads the child keyed by deviceId
     * from the result. Only a stored Boolean.TRUE counts as banned; a string "true" or a missing
     * value does not. A ban opens BannedActivity and finishes this activity, and when m() reports
     * false only a log line is written. Called from onCreate and on each change to page 0.
     */
    public final void checkBanned() {
        c.d.a.a.l.h<g_2> bannedTask = c.b.a.a.a_2.k(c.b.a.a.a_2.f("user/"), deviceId, "/banned", database).m(deviceId).c();
        bannedTask.c(j.a, task -> {
            if (task.m()) {
                g_2 ds = task.k();
                // requireNonNull throws if k() gave no snapshot.
                Object storedValue = Objects.requireNonNull(ds).d(deviceId);
                Object banned = Boolean.TRUE;
                if (Objects.equals(storedValue, banned)) {
                    Log.d("user", c.b.a.a.a_2.f("got banned with id :").append(deviceId).toString());
                    startActivity(new Intent(this, BannedActivity.class));
                    finish();
                } else {
                    Log.d("user", c.b.a.a.a_2.f("not banned :").append(deviceId).toString());

                }

            } else {
                Log.d("user", "not exist");
            }
        });
    }
}
