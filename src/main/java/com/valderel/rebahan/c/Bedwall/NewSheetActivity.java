/*
 * An Android screen for writing a new sheet, either on its own or as a reply to a sheet whose
 * details another screen left in the "bedfile" preferences. onCreate starts an asynchronous read
 * of this device's "user" record to learn its post count, shows the quoted sheet if there is one,
 * and wires the send button, back button and text watcher. postSheet checks the length, builds the
 * post with a random alias and any reply fields, and writes it under an id made when the activity
 * was created. On success it clears the saved reply and calls incrementTotalPost, which closes the
 * screen. Touches outside a focused field hide the keyboard.
 */
package com.valderel.rebahan.c.Bedwall;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.b.k.h;

import c.d.a.a.l.j;
import c.d.c.q.b0;
import c.d.c.q.b_2;
import c.d.c.q.g_2;
import c.d.c.q.k;
import c.d.c.q.l;
import app.feed.core.shared.NetworkUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.auth.FirebaseAuth;
import com.valderel.rebahan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public class NewSheetActivity extends h {

    public TextView sasheetUsernameView, sasheetTimeagoView, sasheetIdView, sasheetContentView, sendButton;
    public ImageView backButton;
    public LinearLayout sasheetLayout;
    public EditText contentInput;
    public FirebaseAuth auth = FirebaseAuth.getInstance();
    public l firestore = l.b();
    public b_2 timelineRef = firestore.a("timeline");
    public SharedPreferences sharedPrefs;

    public LottieAnimationView loadingAnimation, progressBar;
    /**
     * Java runs field initializers in textual order, so firestore and timelineRef must stay above
     * this line. The id is made once per activity instance, so every send from this screen,
     * including a retry after a failed write, targets the same id.
     */
    public String newContentId = timelineRef.l().d();

    /**
     * postSheet shuffles this list in place and takes the first entry, so each post gets a random
     * alias and the shuffled order carries over between sends.
     */
    public ArrayList<String> usernames = new ArrayList<>(Arrays.asList(new String[]{
             "Oppa Ganteng", "Toko Bambang", "Sendok Garpu", "Gajah Mager", "Kopi Senja", "Pocong Kesepian", "Kecap Manis", "Kecap Asin",
             "Kuntilanak Baper", "Desa Penari", "Kang Somay", "Setarbak", "Kang Batagor", "Nasi Padang", "Seblak Setan",
             "Jemuran Sore", "Pacar Impian", "Selingkuhan", "Gebetan", "Teman Rasa Pacar", "Unicorn Cantik", "Kekasih Hulk",
             "Iron Man", "Tuan Tanah", "Rentenir Maco", "Menantu Idaman", "Mertua Galak", "Ketupat Keju", "Kue Nastar",
             "Gurita Geprek", "Mie Ayam", "Beruang Salju", "Orangan Sawah", "Nenek Cantik", "Kakek Ganteng", "Cowok Kere",
             "Cewek Matre", "Aesthetic", "Gunung Gergeopol", "Pak Kumis", "Bu RT Galak", "Minuman Segar", "Es Teh Panas",
             "Martabak Telor", "Pempek Selem", "Dari Semesta", "Bujank Pochinki", "Warung Kopi", "Gagal Moveon", "Thaitea Oren",
             "Tupperware Hilang", "Belahan Pantat", "Mahasiswa Saljur", "Lampu Tidur Curian", "Bantal Seribu Pulau", "Guling Tetangga",
             "Keset Welkam", "Cicak Kepo", "Kecoa Airplane", "Semut Kemanusiaan", "Gantungan Baju Tetangga","Daleman Mertua",
             "Paku Bengkok", "Galon Blupbup", "Ibu Kost Berdaster", "Kuntilanak Ombre", "Pocong Bergaun", "Tuyul Kribo", "Maling Nyasar",
             "Setrika Berkarat", "Piyama Macan", }));

    /**
     * The Android device id keys the "user" record read in onCreate and written in
     * incrementTotalPost, and it also fills each post's id field.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
    }

    /**
     * Both are set by the lookup callback in onCreate. totalLoaded stays false if that lookup
     * fails, finds no record, or has not finished before a send.
     */
    public long totalPost;
    public boolean totalLoaded;

    public boolean exitPending;
    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the first takes this branch. Otherwise the first press
        // arms the flag, and the delayed task clears it after 2000 ms.
        if (exitPending) {
            h.b();
        } else {
            exitPending = true;
            Toast.makeText(this, "Tap 2x untuk keluar!", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_bedwall_newsheet);

        sharedPrefs = getSharedPreferences("bedfile", Context.MODE_PRIVATE);

        // The lookup runs asynchronously while the rest of onCreate sets up the views, so its
        // fields may still be unset when the user first taps send.
        c.d.a.a.l.h<g_2> userTask = firestore.a("user").m(getDeviceId(getApplicationContext())).c();
        userTask.c(j.a, task -> {
                    if (task.m()) {
                        if (Objects.requireNonNull(task.k()).a()) {
                            // Documents without a totalPost field start from zero
                            Object storedTotal = task.k().c("totalPost");
                            totalPost = storedTotal == null ? 0 : (long) storedTotal;

                            if(String.valueOf(totalPost).contains("null")) totalPost = 0;
                            totalLoaded = true;
                        }
                    }
                });

        // These are the reply values another screen leaves in "bedfile"; the defaults "0" and ""
        // mean a plain new post. postSheet decides reply or not from the id, while the layout
        // below decides from the content.
        String sasheetContentId = sharedPrefs.getString("sasheetContentId","0");
        String sasheetUserId = sharedPrefs.getString("sasheetUserId","0");
        String sasheetUsername = sharedPrefs.getString("sasheetUsername","");
        long sasheetTimeago = sharedPrefs.getLong("sasheetTimeago",0);
        String sasheetContent = sharedPrefs.getString("sasheetContent","");

        sasheetLayout = findViewById(R.id.sasheetView);
        sasheetIdView = findViewById(R.id.idSasheet);
        sasheetUsernameView = findViewById(R.id.usernameSasheet);
        sasheetTimeagoView = findViewById(R.id.timeagoSasheet);
        sasheetContentView = findViewById(R.id.contentSasheet);
        contentInput = findViewById(R.id.etSheet);
        loadingAnimation = findViewById(R.id.loadingIceCream);

        // Show the quoted sheet only when replying to one
        if(sasheetContent.matches("")) {
            sasheetLayout.setVisibility(View.GONE);
            contentInput.setHint("Rehat sejenak sambil rebahan, ungkapkan perasaan..");
        }
        else {
            contentInput.setHint("Balas dengan senyum..");
            sasheetLayout.setVisibility(View.VISIBLE);
            sasheetIdView.setText(sasheetUserId);
            sasheetUsernameView.setText(sasheetUsername);
            sasheetContentView.setText(sasheetContent);

            // Elapsed milliseconds pick the largest whole unit by integer division. For example,
            // 5,400,000 ms is past an hour but under a day, so it shows "1 jam yang lalu".
            final long timeagoCount = Calendar.getInstance().getTimeInMillis() - sasheetTimeago;
            if(timeagoCount < 60000) sasheetTimeagoView.setText("Beberapa detik yang lalu");
            else {
                    if (timeagoCount < 3600000) sasheetTimeagoView.setText(String.valueOf(timeagoCount / 60000).concat(" menit yang lalu"));
                    else {
                            if (timeagoCount < 86400000) sasheetTimeagoView.setText(String.valueOf(timeagoCount / 3600000).concat(" jam yang lalu"));
                            else sasheetTimeagoView.setText(String.valueOf(timeagoCount / 86400000).concat(" hari yang lalu"));
                    }
            }
        }        

        sendButton = findViewById(R.id.send);
        // The lambda captures the reply values read above, so later changes to the preferences do
        // not reach this send.
        sendButton.setOnClickListener(sendView -> postSheet(sasheetContentId, sasheetUserId, sasheetUsername, sasheetTimeago, sasheetContent, sendView));

        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vBack) {
                finish();
            }
        });

        progressBar = findViewById(R.id.progressbar);
        progressBar.e();
        // Lottie's setMaxProgress caps playback at a quarter of the animation until the watcher
        // below moves it.
        progressBar.setMaxProgress(0.25f);
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence etStatus, int start, int count, int after) {
                progressBar.h.i(0.25f, 0.8f); }

            // Each replace fires this watcher again, and the loop runs until the first character
            // is not whitespace, so "  hi" becomes "hi".
            @Override
            public void afterTextChanged(Editable editable) {
                // Strip leading whitespace
                while (editable.length() > 0 && Character.isWhitespace(editable.charAt(0))) editable.replace(0, 1, "");
            }

            @Override
            public void onTextChanged(CharSequence etStatus, int start, int before, int count) {
                // matches(" ") is true only when the whole text is exactly one space, which is
                // then cleared.
                if (contentInput.getText().toString().matches(" ")) contentInput.setText("");
                else{
                        // Length maps linearly to progress: 200 characters give 0.475, and
                        // Float.parseFloat accepts the added "f" suffix. From 320 characters on,
                        // progress is left at its last value, at most about 0.758 from 319
                        // characters.
                        if(etStatus.length() <= 1) progressBar.setProgress(0.25f);
                        else { if (etStatus.length() >= 320) { } else progressBar.setProgress(Float.parseFloat(String.valueOf(etStatus.length() * 0.002375).concat("f"))); }
                }
            }});

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // On API 23 and above, the light status bar flag draws dark status bar icons over the
        // light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void postSheet(String sasheetContentId, String sasheetUserId, String sasheetUsername, long sasheetTimeago, String sasheetContent, View view) {
        // The watcher has already removed leading whitespace, so the seven characters are counted
        // after that. Trailing spaces still count, and "halo" is rejected.
        if (contentInput.getText().toString().length() < 7) {
            Toast.makeText(NewSheetActivity.this, "Opps! Minimal 7 karakter ya..", Toast.LENGTH_LONG).show();
        } else {
            final HashMap<String, Object> postMap = new HashMap<>();
            postMap.put("id", getDeviceId(getApplicationContext()));
            Collections.shuffle(usernames);
            postMap.put("username", usernames.get(0));
            postMap.put("timeago", k.b);
            postMap.put("content", contentInput.getText().toString());
            postMap.put("contentId", newContentId);
            // The komen, repost and like counters always start at zero for a new post.
            postMap.put("komen", 0);
            postMap.put("repost", 0);
            postMap.put("like", 0);

            // Reply fields are copied only when a reply id was saved; the "0" default means none.
            if (!sasheetContentId.matches("0")) {
                postMap.put("sasheetContentId", sasheetContentId);
                postMap.put("sasheetUserId", sasheetUserId);
                postMap.put("sasheetUsername", sasheetUsername);
                postMap.put("sasheetTimeago", sasheetTimeago);
                postMap.put("sasheetContent", sasheetContent);

            }

            // Send and input are disabled while the write is in flight so a second tap cannot
            // submit again. The offline branch and a failed write re-enable them.
            if (NetworkUtil.isConnected(this)) {
                sendButton.setEnabled(false);
                contentInput.setClickable(false);
                contentInput.setFocusable(false);
                loadingAnimation.setVisibility(View.VISIBLE);
                loadingAnimation.e();
                // The write goes to the pre-made newContentId under "timeline".
                c.d.a.a.l.h<Void> postTask = timelineRef.m(newContentId).e(postMap, b0.c);
                postTask.g(j.a, aVoid -> {
                            Toast.makeText(NewSheetActivity.this, "Sheet baru behasil ditambahkan", Toast.LENGTH_SHORT).show();
                            loadingAnimation.setVisibility(View.GONE);
                            // Removing the reply keys makes the next opening of this screen start
                            // as a plain post. Each key is removed with its own edit and apply.
                            postMap.clear();
                            sharedPrefs.edit().remove("sasheetContentId").apply();
                            sharedPrefs.edit().remove("sasheetUserId").apply();
                            sharedPrefs.edit().remove("sasheetUsername").apply();
                            sharedPrefs.edit().remove("sasheetTimeago").apply();
                            sharedPrefs.edit().remove("sasheetContent").apply();

                            // The counter is raised only if onCreate loaded it. incrementTotalPost
                            // is also the only place this screen closes itself after a send.
                            if (totalLoaded) incrementTotalPost();
                        });
                // On failure the controls come back so the user can retry, and the retry reuses
                // the same newContentId.
                postTask.e(j.a, e -> {
                    Log.w("Constraints", "Error adding new shasheet", e);
                    Toast.makeText(NewSheetActivity.this, "Error Occurred!", Toast.LENGTH_SHORT).show();
                    loadingAnimation.setVisibility(View.GONE);
                    sendButton.setEnabled(true);
                    contentInput.setClickable(true);
                    contentInput.setFocusable(true);
                });
            }
            else {
                // Without a connection nothing is written, and the send button and input stay
                // usable.
                Toast.makeText(NewSheetActivity.this, "Oops! tidak ada koneksi", Toast.LENGTH_SHORT).show();
                Log.w("Constraints", "Error adding document");
                loadingAnimation.setVisibility(View.GONE);
                sendButton.setEnabled(true);
                contentInput.setClickable(true);
                contentInput.setFocusable(true);
            }
        }
    }

    /**
     * Writes the counter read in onCreate plus one, for example 12 becomes 13. The sheet is already
     * saved, so the screen closes whether or not this write succeeds.
     */
    public final void incrementTotalPost() {
        final HashMap<String, Object> totalPostMap = new HashMap<>();
        totalPostMap.put("totalPost", totalPost + 1);
        c.d.a.a.l.h<Void> totalTask = firestore.a("user").m(getDeviceId(getApplicationContext())).e(totalPostMap, b0.c);
        totalTask.g(j.a, aVoid -> {
                    Log.d("user", "New Sheet = sukses add totalPost");
                    // The new count is also cached locally in "bedfile" under totalPost, alongside
                    // the remote write.
                    sharedPrefs.edit().putLong("totalPost", totalPost + 1).apply();
                    totalPostMap.clear();
                    finish();
                });
        totalTask.e(j.a, e -> {
            Log.d("user", "New Sheet = gagal add totalPost");
            finish();
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This acts only on a touch down. If an EditText has focus and the touch lands outside its
        // visible rectangle, focus is cleared and the soft keyboard is hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on to super, so the tap still reaches the view under it.
        return super.dispatchTouchEvent(event);
    }
}
