/*
 * Shows the timeline as a paged list and handles the popup actions on each post. onCreateView
 * reads deviceId from the "bedfile" prefs and sets up the info banner, a scroll listener that
 * moves R.id.newsheet, and swipe refresh. It also builds paging options from timelineRef with
 * "timeago" and DESCENDING, with rows parsed by snapshotToPost, and these feed a TimelineAdapter.
 * showPostMenu and showRepostMenu route clicks to onPostMenuItemClick and onSasheetMenuClick,
 * which address posts by itemId. The per-device count lives in totalPost and pendingTotalPost:
 * incrementTotalPost and decrementTotalPost do nothing unless loadTotalPost has set the flag, so
 * handlers chain them on its task.
 */
package app.timeline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import c.c.a.a.a_2;
import c.d.a.a.l.j;
import c.d.c.q.b0;
import c.d.c.q.b_2;
import c.d.c.q.d0;
import c.d.c.q.k;
import c.d.c.q.l;
import c.d.c.q.x;
import app.feed.core.shared.PostViewHolder;
import app.feed.core.shared.NetworkUtil;
import app.feed.core.shared.Post;

import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.valderel.rebahan.R;
import com.valderel.rebahan.c.Bedwall.NewSheetActivity;
import com.valderel.rebahan.c.Bedwall.TimelineAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;

public class TimelineFragment extends Fragment {

    /**
     * Assigned only at the end of onCreateView, so the null checks in Y, e0 and f0 cover any call
     * before that; the refresh and delete paths call its y().
     */
    public FirestorePagingAdapter<Post, PostViewHolder> adapter;
    /**
     * Read from prefs, falling back to "123" when the key is absent; it keys the "user" entry for
     * the count and the entries put under "sasheeted", and it drives the ownership test in
     * showPostMenu.
     */
    public String deviceId;
    public SharedPreferences prefs;

    public FirebaseAuth auth = FirebaseAuth.getInstance();
    /**
     * Count last read by loadTotalPost; incrementTotalPost never changes it, and
     * decrementTotalPost only resets it to 0 when it is not positive, so it otherwise keeps the
     * read value until the next load.
     */
    public long totalPost;

    public l database = l.b();
    public b_2 timelineRef = database.a("timeline");



    /**
     * Set true only after loadTotalPost has read an entry whose a() is true; incrementTotalPost
     * clears it once its write reports back through g, while decrementTotalPost leaves it as it
     * is.
     */
    public boolean pendingTotalPost = false;

    /**
     * Pool of display names for sasheets; onSasheetMenuClick shuffles this list in place and takes
     * index 0, so its order changes with each sasheet and the same name can come up again.
     */
    public ArrayList<String> usernames = new ArrayList<>(
            Arrays.asList("Oppa Ganteng","Toko Bambang","Sendok Garpu","Gajah Mager",
                    "Kopi Senja","Pocong Kesepian","Kecap Manis","Kecap Asin",
                    "Kuntilanak Baper","Desa Penari","Kang Somay","Setarbak",
                    "Kang Batagor","Nasi Padang","Seblak Setan","Jemuran Sore",
                    "Pacar Impian","Selingkuhan","Gebetan","Teman Rasa Pacar",
                    "Unicorn Cantik","Kekasih Hulk","Iron Man","Tuan Tanah",
                    "Rentenir Maco","Menantu Idaman","Mertua Galak","Ketupat Keju",
                    "Kue Nastar","Gurita Geprek","Mie Ayam","Beruang Salju",
                    "Orangan Sawah","Nenek Cantik","Kakek Ganteng","Cowok Kere",
                    "Cewek Matre","Aesthetic","Gunung Gergeopol","Pak Kumis",
                    "Bu RT Galak","Minuman Segar","Es Teh Panas","Martabak Telor",
                    "Pempek Selem","Dari Semesta","Bujank Pochinki","Warung Kopi",
                    "Gagal Moveon","Thaitea Oren","Tupperware Hilang","Belahan Pantat",
                    "Mahasiswa Saljur","Lampu Tidur Curian","Bantal Seribu Pulau","Guling Tetangga",
                    "Keset Welkam","Cicak Kepo","Kecoa Airplane","Semut Kemanusiaan",
                    "Gantungan Baju Tetangga","Daleman Mertua","Paku Bengkok","Galon Blupbup",
                    "Ibu Kost Berdaster","Kuntilanak Ombre","Pocong Bergaun","Tuyul Kribo",
                    "Maling Nyasar","Setrika Berkarat","Piyama Macan"));



    /**
     * Passes totalPost + 1 to e with b0.c on the deviceId entry under "user", but only while
     * pendingTotalPost is set; otherwise the call does nothing.
     */
    public final void incrementTotalPost(){
        HashMap<String, Object> tp = new HashMap<>();
        if (pendingTotalPost){
            // Example: with totalPost 4, this writes 5 and the g callback stores 5 under
            // "totalPost" in prefs. The field stays 4 and pendingTotalPost turns false, so a
            // second call before the next load writes nothing.
            tp.put("totalPost", totalPost + 1);
            database.a("user").m(deviceId).e(tp, b0.c)
                    .g(j.a, aVoid -> {
                        Log.d("user", "New Sheet = sukses add totalPost");

                        prefs.edit()
                                .putLong("totalPost", totalPost + 1)
                                .apply();

                        pendingTotalPost = false;
                    })
                    .e(j.a, e -> Log.d("user", "New Sheet = gagal add totalPost"));
        }
    }

    /**
     * totalPost and pendingTotalPost are assigned inside the callback, so callers cannot rely on
     * them being set when this returns; a listener added to the returned task runs after it.
     */
    public final c.d.a.a.l.h<c.d.c.q.g_2> loadTotalPost(){

        // Reads the deviceId entry under "user" through c() and updates both fields in the
        // callback passed with j.a.
        return database.a("user").m(deviceId).c().c(j.a,task -> {
            // A failed read (m() false) or an entry whose a() is false returns without touching
            // either field, so pendingTotalPost keeps its earlier value; requireNonNull throws if
            // k() is null.
            if (!task.m() || !Objects.requireNonNull(task.k()).a()) return;

            totalPost = (long)task.k().c("totalPost");

            // Set after totalPost is assigned, so a true flag always comes with a value from a
            // successful read.
            pendingTotalPost = true;
        });

    }

    /**
     * Writes the count minus one, floored at 0, to the same "user" entry, and only while
     * pendingTotalPost is set; prefs are not updated here and the task from e is not observed.
     */
    public final void decrementTotalPost(){
        if (pendingTotalPost){
            HashMap<String, Object> tp = new HashMap<>();
            if (String.valueOf(totalPost).contains("null")){

                totalPost = 0;
                tp.put("totalPost", totalPost);
                database.a("user").m(deviceId).e(tp, b0.c);
            }else {

                // Example: totalPost 3 writes 2 and leaves the field at 3, while totalPost 0
                // writes 0. Since pendingTotalPost stays true, two calls without a reload both
                // write 2.
                if (totalPost>0){
                    tp.put("totalPost", totalPost - 1);
                    database.a("user").m(deviceId).e(tp, b0.c);
                }else {
                    totalPost = 0;
                    tp.put("totalPost", totalPost);
                    database.a("user").m(deviceId).e(tp, b0.c);
                }
            }
        }
    }

    /**
     * Parser for the paging options. The itemId set here is what the delete and sasheet actions use
     * to address the post.
     */
    public static Post snapshotToPost(c.d.c.q.g_2 snapshot) {
        Post post = snapshot.j(Post.class);
        // Set after j(Post.class), so itemId always comes from snapshot.f() whatever j filled in.
        post.itemId = snapshot.f();
        return post;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View v = inflater.inflate(R.layout.c_bedwall_timeline, container, false);



        // The "bedfile" prefs also hold "totalPost" and the sasheet* keys read in
        // onSasheetMenuClick.
        prefs = j().getSharedPreferences("bedfile", Context.MODE_PRIVATE);
        deviceId = prefs.getString("deviceId", "123");
        l.b().a("timeline").l();

        RecyclerView firestoreList = v.findViewById(R.id.listTimeline);
        TextView loadMore = v.findViewById(R.id.loadMoreTx);
        LinearLayout checkNetwork = v.findViewById(R.id.checkNetworkView);

        TextView infoText = v.findViewById(R.id.txtInfo);

        // The banner animates to alpha 1 and only becomes VISIBLE when that animation ends.
        infoText.animate().
                translationY(1.f).alpha(1.f).setListener(

                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        infoText.setVisibility(View.VISIBLE);
                    }
                });

        // Tapping the banner runs the same fade as HideOnClick with HideAnimationListener: alpha
        // goes to 0, then GONE is set at the end.
        infoText.setOnClickListener(

                view -> {
                    infoText.animate().
                            translationY(0).alpha(0.f).setListener(

                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    infoText.setVisibility(View.GONE);
                                }
                            });
                }
        );

        SwipeRefreshLayout swipeRefresh = v.findViewById(R.id.swipeRefreshTimeline);

        firestoreList.setLayoutManager(new LinearLayoutManager(m()));
        // Moves the new-sheet view step by step while scrolling down and resets it at the top of the list.
        firestoreList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private b.f.b.c_2 constraintSet = new b.f.b.c_2();
            // Looked up through j() when the listener is created, not from the inflated view v.
            private ConstraintLayout constraintLayout = TimelineFragment.this.j().findViewById(R.id.constraintView);
            // Becomes true on the first drag and is never reset, so scroll events before the first
            // drag are ignored and every event after it counts, drag or not.
            private boolean isScrolling;
            // Value passed to g for R.id.newsheet while scrolling down; it starts at 0.07 and
            // drops by 0.005 per downward event.
            private double limit = 0.07d;


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (isScrolling){

                    if (dy > 0){

                        // Trace from 0.07: downward events apply 0.065, 0.06 and so on, and once
                        // limit is at or below 0.015, each further downward event applies the
                        // fixed 0.015 and limit stops changing.
                        if (limit<=0.015){

                            constraintSet.c(constraintLayout);
                            constraintSet.g(R.id.newsheet, (float) 0.015);
                            constraintSet.a(constraintLayout);
                        }
                        else if (limit>0.01){
                            limit -= 0.005d;
                            constraintSet.c(constraintLayout);
                            constraintSet.g(R.id.newsheet, (float) limit);
                            constraintSet.a(constraintLayout);
                        }

                    }else {

                        // Events with dy of 0 or less act only when the list cannot scroll further
                        // up; they apply 0.06 and reset limit to 0.07, so the next downward event
                        // applies 0.065.
                        if (!recyclerView.canScrollVertically(-1)){
                            constraintSet.c(constraintLayout);
                            constraintSet.g(R.id.newsheet, (float) 0.06);
                            constraintSet.a(constraintLayout);
                            limit = 0.07;
                        }
                    }
                }
            }
        });

        // Primes totalPost and pendingTotalPost; the delete and sasheet handlers call
        // loadTotalPost again before they change the count.
        loadTotalPost();

        // A refresh calls adapter.y() and shows checkNetwork only when NetworkUtil.isConnected is
        // false. It clears the indicator after a fixed 4000 ms whether or not loading has
        // finished, using a Handler bound to the thread running this listener.
        swipeRefresh.setOnRefreshListener(() -> {
            adapter.y();
            int networkVisibility = NetworkUtil.isConnected(m()) ? View.GONE : View.VISIBLE;
            checkNetwork.setVisibility(networkVisibility);

            new Handler().postDelayed(() -> swipeRefresh.setRefreshing(false), 4000);
        });

        x query = timelineRef.f("timeago", x.a_2.DESCENDING);

        b.s.j.d_2 config = new b.s.j.d_2(3, 2, true, 9, null);

        b.k.d.e_2 activity = j();
        // The diff callback and the options share this one parser, so every row gets its itemId
        // from its snapshot.
        a_2 parser = TimelineFragment::snapshotToPost;


        d0 source = d0.DEFAULT;

        c.c.a.a.b.b_2.e_2 sourceFactory = new c.c.a.a.b.b_2.e_2(
                query, source);

        Executor ioExecutor = b.c.a.a.a_2.e;

        Executor mainExecutor = b.c.a.a.a_2.d;

        LiveData mCurrentData = new b.s.f_2(
                ioExecutor, null, sourceFactory, config,
                mainExecutor, ioExecutor
        ).b_4;

            if (mCurrentData == null)
                throw new IllegalStateException("Must call setQuery() before calling build().");

        c.c.a.a.b.a_2 diffCallback = new c.c.a.a.b.a_2<>(parser);

            c.c.a.a.b.e_2 options = new c.c.a.a.b.e_2<>(
                mCurrentData, parser, diffCallback, activity, null
        );

        // The fragment, the options and loadMore go to TimelineAdapter; the lifecycle null checks
        // see a non-null adapter only from this point on.
        adapter = new TimelineAdapter(this, options, false, loadMore);

        firestoreList.setAdapter(adapter);

        return v;
    }

    /**
     * Y and f0 set G and stop the adapter listening, while e0 sets G and starts it; each skips the
     * adapter while it is still null.
     */
    @Override
    public void Y() {

        G = true;
        if (adapter != null) {
            adapter.stopListening();
        }
    }

    @Override
    public void e0() {

        G = true;
        if (adapter != null) {
            adapter.startListening();
        }
    }

    @Override
    public void f0() {

        G = true;
        if (adapter != null) {
            adapter.stopListening();
        }
    }

    /**
     * Static, so callers pass the fragment; which items are shown depends on whether the post
     * belongs to this device.
     */
    public static void showPostMenu(TimelineFragment f, View view, Post post){

        PopupMenu pop = new PopupMenu(f.j().getApplicationContext(), view);
        MenuInflater inflater = pop.getMenuInflater();
        inflater.inflate(R.menu.menu_item, pop.getMenu());

        // String.matches treats deviceId as a regular expression that must match the whole id, so
        // "123" matches only "123". The owner sees only menuHapus, and anyone else sees bedroom,
        // bedtalkin and report.
        if (post.id.matches(f.deviceId)){
            pop.getMenu().findItem(R.id.menuHapus).setVisible(true);
            pop.getMenu().findItem(R.id.menuBedroom).setVisible(false);
            pop.getMenu().findItem(R.id.menuBedtalkin).setVisible(false);
            pop.getMenu().findItem(R.id.menuReport).setVisible(false);
        }else {
            pop.getMenu().findItem(R.id.menuHapus).setVisible(false);
            pop.getMenu().findItem(R.id.menuBedroom).setVisible(true);
            pop.getMenu().findItem(R.id.menuBedtalkin).setVisible(true);
            pop.getMenu().findItem(R.id.menuReport).setVisible(true);
        }


        // The click result is whatever onPostMenuItemClick returns, which is false for every item.
        pop.setOnMenuItemClickListener(menuItem -> f.onPostMenuItemClick(post, menuItem));

        pop.show();

    }

    /**
     * Report and the bedroom and bedtalkin items only show a toast; menuHapus starts the chain
     * below, and the method always returns false.
     */
    public boolean onPostMenuItemClick(Post post, MenuItem menuItem) {

        switch (menuItem.getItemId()){

            case R.id.menuReport:
                Toast.makeText(
                        j().getApplicationContext(),
                        "Terimakasih, akan kita proses",
                        Toast.LENGTH_SHORT)
                        .show();
                break;
            case R.id.menuHapus:
                // Reads the post at itemId through c(); everything inside runs only when that
                // task's m() is true.
                timelineRef.m(post.itemId).c().b(task -> {
                    if (task.m()){

                        // Each of "komentar", "komen", "liked" and "sasheeted" gets a callback
                        // that skips a null or empty value and otherwise calls g().b() on every
                        // entry. These callbacks are not ordered against the post's own g().b()
                        // below.
                        task.k().g().a("komentar").a((value, e) -> {
                            if (value != null && !value.isEmpty()){
                                for (c.d.c.q.g_2 ds : value)
                                    ds.g().b();
                            }
                        });

                        task.k().g().a("komen").a((value, e) -> {
                            if (value != null && !value.isEmpty()){
                                for (c.d.c.q.g_2 ds : value)
                                    ds.g().b();
                            }
                        });

                        task.k().g().a("liked").a((value, e) -> {
                            if (value != null && !value.isEmpty()){
                                for (c.d.c.q.g_2 ds : value)
                                    ds.g().b();
                            }
                        });

                        task.k().g().a("sasheeted").a((value, e) -> {
                            if (value != null && !value.isEmpty()){
                                for (c.d.c.q.g_2 ds : value)
                                    ds.g().b();
                            }
                        });

                        // In the f callback of the post's g().b(), the code shows a toast, reloads
                        // the count, decrements it, and then calls adapter.y().
                        task.k().g().b().f(result -> {
                            Toast.makeText(
                                    j().getApplicationContext(),
                                    "Berhasil di hapus",
                                    Toast.LENGTH_SHORT
                            ).show();

                            // Chaining on loadTotalPost means decrementTotalPost uses the freshly
                            // read totalPost, so a stored 5 is written back as 4.
                            loadTotalPost().c(j.a, loaded -> decrementTotalPost());

                            adapter.y();
                        });

                    }
                });


                // Runs on every menuHapus choice, independent of the post read above. It reads the
                // deviceId entry under "timeline/null/sasheeted", the path onSasheetMenuClick puts
                // deviceMap into, and hands the task to deleteOriginalSasheet.
                database.a("timeline/null/sasheeted").m(deviceId).c()
                        .b(TimelineFragment::deleteOriginalSasheet);

                break;
            case R.id.menuBedroom:
            case R.id.menuBedtalkin:
                Toast.makeText(
                        j().getApplicationContext(),
                        "Belum Tersedia",
                        Toast.LENGTH_SHORT)
                        .show();
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * When the task's m() is true and its result's a() is true, calls g().b() on that result and
     * logs from the g callback. When a() is false it only logs, and when m() is false it does
     * nothing. task.j() is the throwable in both logs.
     */
    public static void deleteOriginalSasheet(c.d.a.a.l.h<c.d.c.q.g_2> task){
        if (task.m()){
            if (Objects.requireNonNull(task.k()).a()){
                task.k()
                        .g().b()
                        .g(j.a, aVoid -> Log.w("Constraints",
                                "Original Sasheet ID berhasil dihapus!"
                                , task.j()));
            }
            else {
                Log.w("Constraints", "Original Sasheet Tidak Ada!",
                        task.j());
            }
        }

    }

    /**
     * Like showPostMenu but uses menu_repost for every post; holder is passed through so
     * onSasheetMenuClick can update that row's repost count.
     */
    public static void showRepostMenu(TimelineFragment f, View view, Post post, PostViewHolder holder) {

        PopupMenu pop = new PopupMenu(f.j().getApplicationContext(), view);
        MenuInflater inflater = pop.getMenuInflater();
        inflater.inflate(R.menu.menu_repost, pop.getMenu());

        pop.setOnMenuItemClickListener(menuItem -> f.onSasheetMenuClick(post, holder, menuItem));

        pop.show();
    }

    /**
     * menuReply hands an Intent for NewSheetActivity to z0. menuSasheet builds a new entry under
     * contentId that points back at post, recomputes the original's repost count, chains the
     * totalPost increment and puts deviceMap into three "sasheeted" paths; the method always
     * returns false.
     */
    public boolean onSasheetMenuClick(Post post, PostViewHolder holder, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menuReply){
            z0(new Intent(j().getApplicationContext(), NewSheetActivity.class));
        }else if (menuItem.getItemId() == R.id.menuSasheet){

            // contentId is taken once and used for the new entry's "contentId" field, as the key
            // passed to m for its write, and in its "sasheeted" path, so all three agree.
            String contentId = timelineRef.l().d();

            HashMap<String, Object> sasheetMap = new HashMap<>();
            sasheetMap.put("id", deviceId);
            // Shuffling the shared list and taking index 0 picks a random name and leaves the list
            // reordered for the next sasheet.
            Collections.shuffle(usernames);
            sasheetMap.put("username", usernames.get(0));
            sasheetMap.put("timeago", k.b());
            sasheetMap.put("komen", 0);
            sasheetMap.put("repost", 0);
            sasheetMap.put("like", 0);
            sasheetMap.put("contentId", contentId);
            sasheetMap.put("content", "");
            // sasheetFrom holds the itemId of the post being sasheeted; the sasheet* values below
            // come from prefs with defaults "0", "0", "", 0 and "".
            sasheetMap.put("sasheetFrom", post.itemId);
            sasheetMap.put("sasheetContentId", prefs.getString("sasheetContentId", "0"));
            sasheetMap.put("sasheetUserId", prefs.getString("sasheetUserId", "0"));
            sasheetMap.put("sasheetUsername", prefs.getString("sasheetUsername", ""));
            sasheetMap.put("sasheetTimeago", prefs.getLong("sasheetTimeago", 0));
            sasheetMap.put("sasheetContent", prefs.getString("sasheetContent", ""));

            c.d.a.a.l.h<Void> sasheetTask = timelineRef.m(contentId).e(sasheetMap, b0.a());

            sasheetTask.f(aVoid -> Log.d("Constraints", "Sasheet berhasil"));
            sasheetTask.d(e -> Log.w("Constraints", "Error adding document", e));

            // Writes once loadTotalPost has read the count again.
            loadTotalPost().c(j.a, loaded -> incrementTotalPost());

            timelineRef.m(post.itemId).c().b(task -> {
               if (task.k().a()){

                   HashMap<String, Object> repostMap = new HashMap<>();
                   // The cast unboxes, so a missing "repost" throws. The + 1 counts this
                   // sasheet.
                   long sasheetNumber = (long) task.k().c("repost") + 1;
                   repostMap.put("repost", sasheetNumber);
                   timelineRef.m(post.itemId)
                           .e(repostMap, b0.a());

                   // The row shows the computed count as soon as the read returns, without waiting
                   // for the e write above; a stored 4 is written and shown as 5.
                   holder.setRepostCount(sasheetNumber);
               }
            });

            // The same map, deviceId mapped to true, goes to three "sasheeted" locations; the
            // "timeline/null/sasheeted" one is what the menuHapus path reads back.
            HashMap<String, Object> deviceMap = new HashMap<>();
            deviceMap.put(deviceId, true);


            c.d.a.a.l.h<Void> sasheetMe = c.b.a.a.a_2.k
                    (c.b.a.a.a_2.f("timeline/"), post.itemId, "/sasheeted", database).m(deviceId).e(deviceMap, b0.a());
            sasheetMe.b(task -> Log.d("Constraints", c.b.a.a.a_2.f("Sukses added SASHEET : ").append(task.k()).toString()));
            sasheetMe.d(e -> Log.w("Constraints", "Error adding SASHEET", e));

            c.d.a.a.l.h<Void> sasheetNew = database.a("timeline/" + contentId + "/sasheeted").m(deviceId).e(deviceMap, b0.a());
            sasheetNew.b(task -> Log.d("Constraints", c.b.a.a.a_2.f("Sukses added SASHEET : ").append(task.k()).toString()));
            sasheetNew.d(e -> Log.w("Constraints", "Error adding SASHEET", e));

            c.d.a.a.l.h<Void> nullSasheet = database.a("timeline/null/sasheeted").m(deviceId).e(deviceMap, b0.a());
            nullSasheet.b(task -> Log.d("Constraints", c.b.a.a.a_2.f("Sukses added SASHEET : ").append(task.k()).toString()));
            nullSasheet.d(e -> Log.w("Constraints", "Error adding SASHEET", e));


            // Shown right away, before any of the tasks above report back, so it appears whatever
            // their outcome.
            Toast.makeText(
                    j().getApplicationContext(),
                    "Berhasil di Sasheet!",
                    Toast.LENGTH_SHORT).show();

            // Each of the five sasheet* keys read into sasheetMap is passed to c.b.a.a.a_2.i with
            // prefs, after the map already holds their values.
            c.b.a.a.a_2.i(prefs, "sasheetContentId");
            c.b.a.a.a_2.i(prefs, "sasheetUserId");
            c.b.a.a.a_2.i(prefs, "sasheetUsername");
            c.b.a.a.a_2.i(prefs, "sasheetTimeago");
            c.b.a.a.a_2.i(prefs, "sasheetContent");


        }

        return false;
    }



}
