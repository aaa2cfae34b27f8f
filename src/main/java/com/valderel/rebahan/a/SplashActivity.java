/*
 * Splash screen that signs in and then runs a chain of asynchronous checks, each started from the
 * previous one's callback, before handing off to another screen. onCreate starts the sign-in task
 * and attaches onSignInComplete, which on success calls checkMaintenance; that either opens the
 * maintenance screen or calls checkUserExists, which goes on to checkBanned or registerNewUser,
 * and registerNewUser continues into checkBanned after its write. checkBanned either opens
 * MainActivity after three seconds or calls banUser, which writes "serverTime", reads the banned
 * record back and passes the computed time served to routeByBanStatus. The ANDROID_ID from
 * getDeviceId keys each user and banned record. banUser fills the shared fields accountId,
 * serverTime and timeServed before routeByBanStatus reads them together with banHours.
 */
package com.valderel.rebahan.a;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import b.b.k.h;
import b.k.d.a0;
import b.w.t;

import c.d.a.a.d.n.k.o0;
import c.d.a.a.l.c0;
import c.d.a.a.l.r;
import c.d.c.j;
import c.d.c.m.c0.a.w0;
import c.d.c.m.d0.v;
import c.d.c.m.o;
import c.d.c.q.b0;
import c.d.c.q.f0;
import c.d.c.q.f_2;
import c.d.c.q.g_2;
import c.d.c.q.i0.q0;
import c.d.c.q.i0.r0;
import c.d.c.q.i0.t0;
import c.d.c.q.k;
import c.d.c.q.k0.m;
import c.d.c.q.k0.r.n;
import c.d.c.q.l;
import c.d.d.a.s;

import com.google.firebase.auth.FirebaseAuth;
import com.valderel.rebahan.MainActivity;
import com.valderel.rebahan.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends h {

    /**
     * Minute length in milliseconds; hourMillis below is derived from it as 60,000 × 60 =
     * 3,600,000, and routeByBanStatus measures ban length and remaining minutes with these two.
     */
    public long minuteMillis = 60000;
    public long hourMillis = minuteMillis * 60;
    public long totalUsers;
    public long serverTime;
    public SharedPreferences prefs;
    /**
     * Ban length in hours; nothing in this class assigns it again, so routeByBanStatus compares
     * timeServed against 1 × 3,600,000 ms.
     */
    public long banHours = 1;
    /**
     * dayOfMonth is set in onCreate and goes into the generated deviceName; accountId is set in
     * banUser and stored for BannedActivity.
     */
    public String deviceCode, dayOfMonth, accountId;
    public FirebaseAuth auth;
    public l database;
    /**
     * Milliseconds between the recorded ban start and the server time, set in banUser just before
     * routeByBanStatus runs.
     */
    public long timeServed;
    public c.d.c.q.b_2 totalUserRef;

    public boolean maintenanceStatus = false;
    public TextView statusText;

    public o currentUser;

    /**
     * Picks the next screen from banHours and timeServed: a served ban clears the banned flag and
     * opens MainActivity, an unserved one stores the remaining time and opens BannedActivity. With
     * banHours 1 and timeServed 1,800,000, the second branch runs and stores "30 menit".
     */
    public final void routeByBanStatus() {
        // Ban served: the device-id field in the banned record is set to false and "waktuBanned"
        // to "-", so the next launch treats the device as unbanned.
        if (banHours > 0 && timeServed > banHours * hourMillis) {
            Map<String, Object> map = new HashMap<>();
            map.put(SplashActivity.getDeviceId(getApplicationContext()), false);
            map.put("waktuBanned", "-");
            database.a("user/" + SplashActivity.getDeviceId(getApplicationContext()) + "/banned")
                    .m(SplashActivity.getDeviceId(getApplicationContext())).e(map, b0.c);
            // The three-second delay keeps the status text visible before MainActivity opens and
            // this screen finishes.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }, 3000);
        } else if (banHours > 0 && timeServed < banHours * hourMillis) {
            // Still banned: BannedActivity reads "idAkun", "statusBanned" and "sisaWaktu" from the
            // "bedfile" preferences written here.
            Intent i = new Intent(this, BannedActivity.class);
            prefs.edit().putString("idAkun",  accountId).apply();
            prefs.edit().putLong("statusBanned", 0).apply();
            // Remaining minutes are the ban length in minutes less the whole minutes served, since
            // integer division drops the seconds; 60 − 1,800,000 / 60,000 = 60 − 30 gives "30
            // menit".
            prefs.edit().putString("sisaWaktu", (((banHours * 60) - (timeServed / minuteMillis)) + " menit")).apply();
            startActivity(i);
            finish();
        } else if (banHours <= 0 && timeServed > hourMillis) {
            Map<String, Object> map = new HashMap<>();
            map.put(SplashActivity.getDeviceId(getApplicationContext()), false);
            map.put("waktuBanned",  k.a);
            database.a("user/" + SplashActivity.getDeviceId(getApplicationContext()) + "/banned")
                    .m(SplashActivity.getDeviceId(getApplicationContext())).e(map, b0.c);
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }, 3000);
        } else if (banHours <= 0 && timeServed < hourMillis) {
            Intent i = new Intent(this, BannedActivity.class);
            prefs.edit().putString("idAkun",  accountId).apply();
            prefs.edit().putLong("statusBanned", 0).apply();
            prefs.edit().putString("sisaWaktu", (((banHours * 60) - (timeServed / minuteMillis)) + " menit")).apply();
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_splashscreen);
        // Private preferences file shared with the other screens that read the keys written here.
        prefs = getSharedPreferences("bedfile", Context.MODE_PRIVATE);
        database = l.b();
        // Kept as a field so registerNewUser can read the user counter through it.
        totalUserRef = database.a("totaluser");
        auth = FirebaseAuth.getInstance();
        statusText = findViewById(R.id.statusSplash);

        statusText.setText("Memeriksa server..");
        Date date = new Date();
        // Two-digit day of month, e.g. "07" on the 7th, later embedded in the generated
        // deviceName.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("dd", Locale.getDefault());
        dayOfMonth = dateFormat.format(date);

        // Anonymous sign-in; an already anonymous user is reused.
        o existingUser = auth.f;
        c.d.a.a.l.h signInTask;
        if (existingUser != null && existingUser.e()) {
            c.d.c.m.d0.b0 anonymousUser = (c.d.c.m.d0.b0) auth.f;
            anonymousUser.m = false;
            signInTask = t.p0(new v(anonymousUser));
        } else {
            c.d.c.m.c0.a.h authApi = auth.e;
            c.d.c.d_2 app = auth.a;
            FirebaseAuth.d_2 signInCallback = auth.new d_2();
            String tenantId = auth.h;
            w0 request = new c.d.c.m.c0.a.b0(tenantId);
            request.c(app);
            request.f(signInCallback);
            signInTask = authApi.e(authApi.d(request), request);
        }

        // Completion listener bound to this activity's lifecycle.
        c.d.a.a.l.c_2 completeListener = this::onSignInComplete;
        // The completion listener is registered with the task, then also tied to this activity
        // through a retained lifecycle fragment.
        c0 signInTaskImpl = (c0) signInTask;
        r listenerEntry = new r<>(c.d.a.a.l.j.a, completeListener);
        signInTaskImpl.b_4.b(listenerEntry);
        t.E(this, "Activity must not be null");
        // The fragment is cached per activity in a weak-reference map; if the entry is missing or
        // collected, it is looked up by its tag, and a new one is added when none is found or the
        // found one has its o_3 flag set.
        WeakReference<o0> reference = o0.b0.get(this);
        o0 lifecycleFragment;
        if (reference == null || (lifecycleFragment = reference.get()) == null) {
            try {
                lifecycleFragment = (o0) m().I("SupportLifecycleFragmentImpl");
            } catch (ClassCastException e) {
                // A fragment under that tag with a different type cannot be reused, so the
                // mismatch is reported rather than silently replaced.
                throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                        e);
            }
            if (lifecycleFragment == null || lifecycleFragment.o_3) {
                lifecycleFragment = new o0();
                b.k.d.r fragmentManager = m();
                a0 transaction = new b.k.d.a_2(fragmentManager);
                transaction.f(0, lifecycleFragment, "SupportLifecycleFragmentImpl", 1);
                transaction.d();
            }
            o0.b0.put(this, new WeakReference<>(lifecycleFragment));
        }
        // One "TaskOnStopCallback" per fragment is reused or created, and the listener entry is
        // added to its list as a weak reference while holding that list's lock.
        c0.a_2 stopCallback = lifecycleFragment.B0("TaskOnStopCallback", c0.a_2.class);
        if (stopCallback == null) {
            stopCallback = new c0.a_2(lifecycleFragment);
        }
        synchronized (stopCallback.e) {
            stopCallback.e.add(new WeakReference(listenerEntry));
        }
        signInTaskImpl.r();

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 20000);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Status and navigation bars take the same colour, applied only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int colors = Color.parseColor("#1da1f2");
            window.setStatusBarColor(colors);
            window.setNavigationBarColor(colors);
        }
    }

    /**
     * Only a successful sign-in continues the chain: the device id is stored under both "userUID"
     * and "deviceId", then checkMaintenance runs. On failure the error is logged and no further
     * check starts, so the splash stays on its current status text.
     */
    public void onSignInComplete(c.d.a.a.l.h task) {
        if (task.m()) {
            currentUser = auth.f;
            Log.d("signin", "signInAnonymously:success");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("userUID", getDeviceId(getApplicationContext()));
            editor.putString("deviceId", getDeviceId(getApplicationContext()));
            editor.apply();

            checkMaintenance();
        } else {
            Log.w("signin", "signInAnonymously:failure", task.j());
        }

        onAuthResolved();
    }

    @Override
    public void onStart() {
        super.onStart();

        onAuthResolved();
    }

    public void onAuthResolved() {

    }

    /**
     * Decides between the existing-account path and registration by reading the record keyed by
     * the device id under "user".
     */
    public final void checkUserExists() {
        statusText.setText("Mendapatkan akses login..");
        c.d.a.a.l.h<g_2> userTask = database.a("user").m(getDeviceId(getApplicationContext())).c();
        userTask.c(c.d.a.a.l.j.a, task -> {
                    if (task.m()) {
                        // The record counts as this user's only when a() holds and its "userUid"
                        // string matches the device id; any other result goes to registerNewUser.
                        if ((Objects.requireNonNull(task.k()).a() && Objects.requireNonNull(task.k()).h("userUid").matches(SplashActivity.getDeviceId(getApplicationContext())))) {
                            Log.d("tag", "userAlreadyExist");
                            checkBanned();

                        } else {
                            Log.d("tag", "userNotExist");
                            registerNewUser();

                        }
                    }
                });
        // A failed read also goes to registerNewUser, so errors and missing records take the same
        // path.
        userTask.e(c.d.a.a.l.j.a, e -> {
            Log.d("tag", "userNotExist");
            registerNewUser();
        });


    }

    /**
     * Reads the banned record keyed by the device id and treats the device as banned only when its
     * device-id field equals Boolean true; a missing field or false counts as not banned.
     */
    public final void checkBanned() {

        database.a("user/" + SplashActivity.getDeviceId(getApplicationContext()) + "/banned")
                .m(SplashActivity.getDeviceId(getApplicationContext()))
                .c()
                .c(c.d.a.a.l.j.a, task -> {
                    if (task.m()) {
                        // Objects.equals with true means a null field value falls into the
                        // not-banned branch instead of throwing.
                        if (!Objects.equals(Objects.requireNonNull(task.k()).d(SplashActivity.getDeviceId(getApplicationContext())), true)) {
                            // not Banned
                            Log.d("user", "not banned :" + SplashActivity.getDeviceId(getApplicationContext()));
                            statusText.setText("Selamat menikmati rebahan nya");
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                    finish();
                                }
                            }, 3000);
                        } else {
                            // Banned
                            Log.d("user", "got banned with id :" + SplashActivity.getDeviceId(getApplicationContext()));
                            statusText.setText("Gagal login, akun di banned!");
                            banUser();
                        }
                    } else {
                        // When task.m() is false only a log line is written, and the chain stops
                        // here.
                        Log.d("user", "not exist");
                    }
                });

    }

    /**
     * Reads the "maintenance" record under "system"; a true "status" opens the maintenance screen,
     * false continues to checkUserExists, and a record for which a() is false ends the chain with
     * no screen change.
     */
    public final void checkMaintenance() {
        statusText.setText("Memeriksa server..");
        database.a("system").m("maintenance").c()
                .c(c.d.a.a.l.j.a, task -> {
                    if (task.m()) {
                        if (Objects.requireNonNull(task.k()).a()) {
                            // The "status" field must be a stored Boolean, because the cast and
                            // the unboxing into maintenanceStatus require it.
                            maintenanceStatus = (Boolean) task.k().c("status");

                            if (maintenanceStatus) {
                                statusText.setText("Server sedang maintenance..");
                                openMaintenanceScreen();
                            } else {
                                statusText.setText("Server status tersedia..");
                                checkUserExists();
                            }
                        }
                    }
                }).e(c.d.a.a.l.j.a, e -> {
            Log.d("TAG", "Check Maintenance Error", e);
        });
    }

    /**
     * Re-reads the user record before writing; the map built here is shared by both branches, and
     * each ends in checkBanned once its write succeeds.
     */
    public final void registerNewUser() {
        statusText.setText("Mendaftarkan akun baru..");
        Map<String, Object> map = new HashMap<>();
        database.a("user").m(getDeviceId(getApplicationContext()))
                .c()
                .c(c.d.a.a.l.j.a, task -> {
                    if (!task.m()) return;
                    if (!Objects.requireNonNull(task.k()).a()) {
                        Log.d("userInfo", "belum ada");
                        // New user: the "totaluser" counter supplies both the next count and the
                        // number in the generated name.
                        totalUserRef.m("totaluser")
                                .c()
                                .c(c.d.a.a.l.j.a, task1 -> {
                                    if (task1.m() && Objects.requireNonNull(task1.k()).a()) {
                                        Map<String, Object> map1 = new HashMap<>();
                                        // The stored "total" must be a long for this cast; the
                                        // counter is written back one higher, while totalUsers
                                        // keeps the value before the increment.
                                        map1.put("total", (long) task1.k().c("total") + 1);
                                        database.a("totaluser").m("totaluser").e(map1, b0.c);
                                        totalUsers = (long) task1.k().c("total");
                                        deviceCode = (String) task1.k().c("nol");
                                        map.put("deviceId", "" + SplashActivity.getDeviceId(getApplicationContext()));
                                        map.put("userUid", "" + SplashActivity.getDeviceId(getApplicationContext()));
                                        // With day "07", "nol" value "A" and total 41, the name
                                        // becomes "BED-07A41" and the counter is written as 42.
                                        map.put("deviceName", "BED-" + dayOfMonth + deviceCode + totalUsers);
                                        map.put("anonimStatus", true);
                                        map.put("totalPost", 0);
                                        map.put("totalGift", 0);
                                        map.put("totalCharm", 0);
                                        map.put("statusCouple", "Single");
                                        map.put("statusRebahan", "Baby");
                                        map.put("tanggalDaftar",  k.b);
                                        database.a("user")
                                                .m(SplashActivity.getDeviceId(getApplicationContext()))
                                                .e(map, b0.c)
                                                .g(c.d.a.a.l.j.a, aVoid -> {
                                                    Log.d("user", "sukses add deviceId");
                                                    statusText.setText("Berhasil membuat akun baru..");
                                                    checkBanned();
                                                })
                                                .e(c.d.a.a.l.j.a, e -> {
                                                    Log.d("user", "gagal add deviceId");
                                                });
                                    }
                                });
                    } else {
                        // Record already present but not accepted by checkUserExists: only
                        // "userUid" is written with the device id, after which checkBanned runs.
                        map.put("userUid", getDeviceId(getApplicationContext()));
                        database.a("user")
                                .m(SplashActivity.getDeviceId(getApplicationContext()))
                                .e(map, b0.c)
                                .g(c.d.a.a.l.j.a, aVoid -> {
                                    Log.d("user", "sukses add deviceId");
                                    statusText.setText("Berhasil membuat akun baru..");
                                    checkBanned();
                                })
                                .e(c.d.a.a.l.j.a, e -> {
                                    Log.d("user", "gagal add deviceId");
                                });
                    }
                });
    }

    /**
     * ANDROID_ID from the secure settings, used in this class as the key for the user and banned
     * records and stored as both the user id and the device id.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Same three-second delay as the other transitions, then the maintenance screen opens and this
     * one finishes.
     */
    public final void openMaintenanceScreen() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MaintenanceActivity.class));
                finish();
            }
        }, 3000);
    }


    /**
     * Writes a fresh "serverTime" into the banned record, then reads the record back to work out
     * how long the ban has run before routing.
     */
    public final void banUser() {
        Map<String, Object> map = new HashMap<>();
        map.put("serverTime", k.b);
        f_2 bannedDoc = database.a("user/"
                + getDeviceId(getApplicationContext()) + "/banned")
                .m(getDeviceId(getApplicationContext()));

        // Field update of the banned document: only the given fields are written.
        f0 dataReader = bannedDoc.b_4.f;
        t.I(map, "Provided update data must not be null.");
        q0 updateParser = new q0(t0.Update);
        r0 rootContext = updateParser.a();
        m emptyObject = m.b_4;
        m.a_2 objectBuilder = new m.a_2(emptyObject);
        // Each key is parsed into a field path; values of type k.c_2 only add their path to the
        // mask, while every other value is converted and, when conversion yields a value, both
        // masked and placed in the update object.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            c.d.c.q.k0.j fieldPath = c.d.c.q.j.a(entry.getKey()).a;
            Object value = entry.getValue();
            if (value instanceof k.c_2) {
                rootContext.a(fieldPath);
                continue;
            }
            c.d.c.q.k0.a_2 parentPath = rootContext.b;
            // The child context extends the root path with the field path when a root path exists,
            // and each segment of that child path is passed to e() before the value is converted.
            c.d.c.q.k0.j childPath = parentPath == null ? null : (c.d.c.q.k0.j) parentPath.f(fieldPath);
            r0 childContext = new r0(rootContext.a, childPath, false);
            if (childContext.b != null) {
                for (int i = 0; i < childContext.b.s(); i++) {
                    childContext.e(childContext.b.o(i));
                }
            }
            s parsedValue = dataReader.b(value, childContext);
            if (parsedValue != null) {
                rootContext.a(fieldPath);
                objectBuilder.c(fieldPath, parsedValue);
            }
        }
        m updateData = objectBuilder.b();
        Set<c.d.c.q.k0.j> maskPaths = updateParser.b;
        c.d.c.q.k0.r.c_2 fieldMask = new c.d.c.q.k0.r.c_2(maskPaths);
        List transforms = Collections.unmodifiableList(updateParser.c_4);
        c.d.c.q.i0.a0 client = bannedDoc.b_4.h;
        c.d.c.q.k0.g_2 documentKey = bannedDoc.a;
        c.d.c.q.k0.r.k precondition = c.d.c.q.k0.r.k.a(true);
        ArrayList<c.d.c.q.k0.r.e_2> mutations = new ArrayList<>();
        mutations.add(new c.d.c.q.k0.r.j(documentKey, updateData, fieldMask, precondition));
        // Transforms collected while parsing go in a second mutation on the same document,
        // appended only when there are any.
        if (!transforms.isEmpty()) {
            mutations.add(new n(documentKey, transforms));
        }
        c.d.a.a.l.h updateTask = client.i(mutations).h(c.d.c.q.n0.m.b, c.d.c.q.n0.v.c_4);

        // The record is read back only after the update succeeds, so the "serverTime" written
        // above is the one used for timing.
        updateTask.g(c.d.a.a.l.j.a, aVoid -> {
                    c.d.a.a.l.h<g_2> bannedTask = database.a("user/" + getDeviceId(getApplicationContext()) + "/banned")
                            .m(getDeviceId(getApplicationContext())).c();
                    bannedTask.c(c.d.a.a.l.j.a, task -> {
                                if (task.m() && Objects.requireNonNull(task.k()).a()) {
                                    // Stored later for BannedActivity under "idAkun" with this
                                    // prefix.
                                    accountId = "ID Akun : " + task.k().c("IDAkun");
                                    if (task.k().c("serverTime") != null) {
                                        serverTime = ((j) task.k().c("serverTime")).g().getTime();
                                    }
                                    // Time served: the server's time now less the time the ban began,
                                    // which a ban seen here for the first time records as now.
                                    Object bannedAt = task.k().c("waktuBanned");
                                    // A record whose "waktuBanned" is not a j value gets that
                                    // field set to the server time just read, and timeServed
                                    // becomes 0 for this pass.
                                    if (!(bannedAt instanceof j)) bannedDoc.e(Collections.singletonMap("waktuBanned", task.k().c("serverTime")), b0.c);
                                    // For example, a server time of 10:30 and a "waktuBanned" of
                                    // 10:00 give timeServed 1,800,000, which routeByBanStatus
                                    // turns into "30 menit" left; on a first sighting timeServed 0
                                    // gives "60 menit".
                                    timeServed = bannedAt instanceof j ? serverTime - ((j) bannedAt).g().getTime() : 0;
                                    routeByBanStatus();

                                    // The first value logged is the literal 0; serverTime and
                                    // timeServed follow in the next two lines.
                                    Log.d("timestamp", "TimeServer :" + 0);
                                    Log.d("waktusaatini", "Waktu Saat Ini :" + serverTime);
                                    Log.d("sisawaktu", "Sisa Waktu :" + timeServed);
                                }


                            });
                });
    }
}
