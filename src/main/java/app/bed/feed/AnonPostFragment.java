/*
 * Lists the timeline entries whose "id" field equals this device's stored deviceId, in descending
 * "timeago" order, through a FirestorePagingAdapter in a RecyclerView, and handles the popup menus
 * on those entries. onCreateView must run first: it reads prefs, deviceId and the cached
 * totalPost, builds the query and creates the adapter that the lifecycle hooks and menu handlers
 * use. Deleting a post and adding a sasheet both chain a change of the user's totalPost onto
 * loadTotalPost. The change happens only when that load has set totalLoaded. Sasheet entries also
 * leave deviceId markers under three "sasheeted" paths, and the delete path later reads one of
 * them back.
 */
package app.bed.feed;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.core.shared.PostViewHolder;
import app.feed.core.shared.NetworkUtil;
import app.feed.core.shared.Post;

import c.c.a.a.a_2;
import c.d.a.a.l.j;
import c.d.c.q.b0;
import c.d.c.q.b_2;
import c.d.c.q.d0;
import c.d.c.q.g_2;
import c.d.c.q.i0.s;
import c.d.c.q.k;
import c.d.c.q.l;
import c.d.c.q.x;
import c.d.c.q.y;

import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.valderel.rebahan.R;
import com.valderel.rebahan.c.Bedroom.AnonPostAdapter;
import com.valderel.rebahan.c.Bedwall.NewSheetActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Shows the anonymous posts of this device on the timeline.
 */
public class AnonPostFragment extends Fragment {

    /**
     * Assigned only in onCreateView, so it is null until the view exists; e0 and f0 check for
     * that.
     */
    public FirestorePagingAdapter<Post, PostViewHolder> adapter;
    public FirebaseAuth auth;
    /**
     * Built from the "timeline" path; the list query, post deletes, repost counts and new sasheet
     * entries all start from it.
     */
    public b_2 timelineRef;
    public SharedPreferences prefs;
    /**
     * Starts with the value cached in prefs and is overwritten by each loadTotalPost read;
     * incrementTotalPost and decrementTotalPost write values derived from it.
     */
    public long totalPost;
    /**
     * Gate for the two total-post writers: set by loadTotalPost's listener and cleared after an
     * increment's success callback, so every increment needs a fresh load.
     */
    public boolean totalLoaded = false;
    /**
     * Pool of anonymous names; handleSasheetMenuItem shuffles this shared list in place and takes
     * element 0 for each new entry.
     */
    public ArrayList<String> usernames;
    public l database;
    public x query;
    /**
     * Read from prefs key "deviceId" with default "123"; used as the query filter, the owner
     * check, the "user" document key and the key of every sasheeted marker.
     */
    public String deviceId;

    /**
     * Only the Firebase handles and the name pool are set here; prefs, deviceId and query wait for
     * onCreateView, so no menu handler or total-post method may run before the view is created.
     */
    public AnonPostFragment() {
        auth = FirebaseAuth.getInstance();
        database = l.b();
        timelineRef = database.a("timeline");
        usernames = new ArrayList<>(Arrays.asList("Oppa Ganteng", "Toko Bambang", "Sendok Garpu", "Gajah Mager",
                "Kopi Senja", "Pocong Kesepian", "Kecap Manis", "Kecap Asin",
                "Kuntilanak Baper", "Desa Penari", "Kang Somay", "Setarbak",
                "Kang Batagor", "Nasi Padang", "Seblak Setan", "Jemuran Sore",
                "Pacar Impian", "Selingkuhan", "Gebetan", "Teman Rasa Pacar",
                "Unicorn Cantik", "Kekasih Hulk", "Iron Man", "Tuan Tanah",
                "Rentenir Maco", "Menantu Idaman", "Mertua Galak", "Ketupat Keju",
                "Kue Nastar", "Gurita Geprek", "Mie Ayam", "Beruang Salju",
                "Orangan Sawah", "Nenek Cantik", "Kakek Ganteng", "Cowok Kere",
                "Cewek Matre", "Aesthetic", "Gunung Gergeopol", "Pak Kumis",
                "Bu RT Galak", "Minuman Segar", "Es Teh Panas", "Martabak Telor",
                "Pempek Selem", "Dari Semesta", "Bujank Pochinki", "Warung Kopi",
                "Gagal Moveon", "Thaitea Oren", "Tupperware Hilang", "Belahan Pantat",
                "Mahasiswa Saljur", "Lampu Tidur Curian", "Bantal Seribu Pulau", "Guling Tetangga",
                "Keset Welkam", "Cicak Kepo", "Kecoa Airplane", "Semut Kemanusiaan",
                "Gantungan Baju Tetangga", "Daleman Mertua", "Paku Bengkok",
                "Galon Blupbup", "Ibu Kost Berdaster", "Kuntilanak Ombre",
                "Pocong Bergaun", "Tuyul Kribo", "Maling Nyasar", "Setrika Berkarat",
                "Piyama Macan"));

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.c_bedroom_anonimpost, container, false);
        RecyclerView listTimeline = view.findViewById(R.id.listTimeline);
        SwipeRefreshLayout swipeRefresh = view.findViewById(R.id.swipeRefresh);
        LinearLayout checkNetwork = view.findViewById(R.id.checkNetworkView);
        TextView loadmoreTx = view.findViewById(R.id.loadMoreTx);


        // All per-device state lives in the private "bedfile" preferences; totalPost falls back to
        // 0 when nothing is cached.
        prefs = j().getSharedPreferences("bedfile", Context.MODE_PRIVATE);
        totalPost = prefs.getLong("totalPost", 0);
        deviceId = prefs.getString("deviceId", "123");

        // The query has to exist before the paging factory below, which receives it; filtering on
        // "id" EQUAL deviceId restricts the list to this device's entries.
        query = timelineRef.f("timeago", x.a_2.DESCENDING)
                .k(c.d.c.q.j.a("id"), s.a_2.EQUAL, deviceId).e(3L);


        timelineRef.l();


        listTimeline.setLayoutManager(new LinearLayoutManager(m()));
        listTimeline.setHasFixedSize(true);
        listTimeline.scrollToPosition(0);

        // Started early so totalLoaded can already be true when the first delete or sasheet
        // arrives; the returned task is not used here.
        loadTotalPost();
        swipeRefresh.setOnRefreshListener(() -> {
            adapter.y();
            checkNetwork.setVisibility(NetworkUtil.isConnected(m()) ? View.GONE : View.VISIBLE);

            // new Handler() binds to the calling thread's Looper, so RefreshRunnable runs on that
            // thread 4000 ms after the swipe.
            new Handler().postDelayed(new RefreshRunnable(this, swipeRefresh), 4000);


        });


        // paged query of this device's posts, bound to the activity's lifecycle
        b.s.j.d_2 config = new b.s.j.d_2(3, 2, true, 9, null);
        b.k.d.e_2 activity = j();
        a_2 parser = AnonPostFragment::parsePost;
        d0 source = d0.DEFAULT;
        c.c.a.a.b.b_2.e_2 factory = new c.c.a.a.b.b_2.e_2(query, source);
        Executor fetchExecutor = b.c.a.a.a_2.e;
        Executor notifyExecutor = b.c.a.a.a_2.d;
        LiveData pagedList = new b.s.f_2(fetchExecutor, null, factory, config, notifyExecutor, fetchExecutor).b_4;
        // Stops with a clear message instead of handing a null LiveData into the adapter options.
        if (pagedList == null) {
            throw new IllegalStateException("Must call setQuery() before calling build().");
        }
        // The same parser feeds both the options and the diff callback, so items are compared as
        // Post objects that carry itemId.
        c.c.a.a.b.a_2 diffCallback = new c.c.a.a.b.a_2<>(parser);
        c.c.a.a.b.e_2 options = new c.c.a.a.b.e_2<>(pagedList, parser, diffCallback, activity, null);

        // The adapter receives this fragment and the load-more TextView along with the paging
        // options.
        adapter = new AnonPostAdapter(this, options, false, loadmoreTx);
        listTimeline.setAdapter(adapter);



        return view;
    }



    /**
     * e0 and f0 form a pair: startListening here and stopListening in f0, each skipped while
     * adapter is still null.
     */
    @Override
    public void e0() {
        // marks the lifecycle callback as handled, as the base implementation does
        G = true;
        if (adapter != null) {
            adapter.startListening();
        }
    }

    @Override
    public void f0() {
        // marks the lifecycle callback as handled, as the base implementation does
        G = true;
        if (adapter != null) {
            adapter.stopListening();
        }
    }


    /**
     * Menu for sasheet actions; the holder is passed through so handleSasheetMenuItem can update
     * its repost count on screen.
     */
    public static void showRepostMenu(AnonPostFragment anonPostFragment, View itemView, Post post, PostViewHolder holder) {
        PopupMenu popup = new PopupMenu(anonPostFragment.j().getApplicationContext(), itemView);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_repost, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> anonPostFragment.handleSasheetMenuItem(post, holder, item));

        popup.show();
    }

    public static void showPostMenu(AnonPostFragment anonPostFragment, View itemView, Post post) {
        PopupMenu popup = new PopupMenu(anonPostFragment.j().getApplicationContext(), itemView);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_item, popup.getMenu());
        // The post's id is tested with matches() against deviceId. On a match, only delete is
        // offered. Otherwise delete is hidden and the Bedroom, Bedtalkin and report items are
        // shown.
        if (post.id.matches(anonPostFragment.deviceId)) {
            popup.getMenu().findItem(R.id.menuHapus).setVisible(true);
            popup.getMenu().findItem(R.id.menuBedroom).setVisible(false);
            popup.getMenu().findItem(R.id.menuBedtalkin).setVisible(false);
            popup.getMenu().findItem(R.id.menuReport).setVisible(false);
        } else {
            popup.getMenu().findItem(R.id.menuHapus).setVisible(false);
            popup.getMenu().findItem(R.id.menuBedroom).setVisible(true);
            popup.getMenu().findItem(R.id.menuBedtalkin).setVisible(true);
            popup.getMenu().findItem(R.id.menuReport).setVisible(true);
        }
        popup.setOnMenuItemClickListener(item -> anonPostFragment.handlePostMenuItem(post, item));

        popup.show();
    }

    /**
     * Converts a snapshot to Post and copies the snapshot's f() value into itemId, the key the
     * delete and sasheet paths use under timelineRef.
     */
    public static Post parsePost(g_2 snapshot) {
        Post post = snapshot.j(Post.class);

        /**
         * untuk ambil snapshotID karna Post.class tidak ada
         */
        post.itemId = snapshot.f();

        return post;
    }


    //  ====POPUP MENU ITEM======
    @SuppressLint("NonConstantResourceId")
    public boolean handlePostMenuItem(Post post, MenuItem item) {
        // Every branch falls through to return false.
        String msg;

        switch (item.getItemId()) {
            case R.id.menuHapus:


                /**
                 * Hapus SHEET
                 *
                 */


                this.timelineRef.m(post.itemId).c().b(task -> {

                    // Inside this branch the four child paths are cleared and the post itself is
                    // removed; the cleanup callbacks and the final removal are all started here
                    // without waiting on one another.
                    if (task.m()) {


                        //DELETE KOMENTAR
                        Objects.requireNonNull(task.k()).g().a("komentar").a((value, error) -> {
                            // A null or empty result means there is nothing under that path;
                            // otherwise each returned document gets g().b(), the same chain that
                            // removes the post at the end.
                            if (value == null || value.isEmpty()) {
                                return;
                            } else {

                                for (y document : value) {
                                    document.g().b();

                                }
                            }

                        });

                        //DELETE REPLY
                        Objects.requireNonNull(task.k()).g().a("komen").a((value, error) -> {
                            if (value == null || value.isEmpty()) {
                                return;
                            } else {
                                for (y document : value) {
                                    document.g().b();
                                }
                            }
                        });


                        //DELETE LIKE
                        Objects.requireNonNull(task.k()).g().a("liked").a((value, error) -> {
                            if (value == null || value.isEmpty()) {
                                return;
                            } else {
                                for (y document : value) {
                                    document.g().b();
                                }
                            }
                        });


                        //DELETE SASHEET
                        Objects.requireNonNull(task.k()).g().a("sasheeted").a((value, error) -> {
                            if (value == null || value.isEmpty()) {
                                return;
                            } else {
                                for (y document : value) {
                                    document.g().b();
                                }
                            }
                        });


                        // Runs after the post's removal task completes: toast, then the total is
                        // reloaded before it is decremented. Reloading first ensures totalLoaded
                        // is set and totalPost is current; e.g. a stored 5 becomes 4.
                        task.k().g().b().f(task1 -> {
                            Toast.makeText(this.j().getApplicationContext(), "Berhasil di hapus", Toast.LENGTH_SHORT).show();
                            loadTotalPost().c(j.a, loaded -> decrementTotalPost());
                            this.adapter.y();
                        });


                    }

                });


                //delete sasheet original
                this.database.a("timeline/null/sasheeted")
                        .m(this.deviceId).c().b(AnonPostFragment::deleteOriginalSasheet);


                break;
            // Reporting only shows the "Terimakasih" toast; Bedroom and Bedtalkin only show "Belum
            // Tersedia".
            case R.id.menuReport:
                msg = "Terimakasih, akan kita proses";
                Toast.makeText(this.j().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                break;
            case R.id.menuBedroom:
                msg = "Belum Tersedia";
                Toast.makeText(this.j().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                break;
            case R.id.menuBedtalkin:
                msg = "Belum Tersedia";
                Toast.makeText(this.j().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Started by every delete, independent of the post removal: reads
     * timeline/null/sasheeted/deviceId and, when the result's a() check passes, removes it and
     * logs; otherwise it logs that the entry is absent.
     */
    public static void deleteOriginalSasheet(c.d.a.a.l.h<g_2> task) {
        if (task.m()) {
            if (Objects.requireNonNull(task.k()).a()) {
                c.d.a.a.l.h<Void> deleteTask = task.k().g().b();
                deleteTask.g(j.a, value ->
                        Log.w("Constraints", "Original Sasheet ID berhasil dihapus!", task.j()));

            } else {
                Log.w("Constraints", "Original Sasheet Tidak Ada!", task.j());
            }
        }
    }

    //Sasheet Menu Item
    @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
    public boolean handleSasheetMenuItem(Post post, PostViewHolder holder, MenuItem item) {
        String msg;
        Map<String, Object> data;


        switch (item.getItemId()) {
            case R.id.menuReply:
                // Opens NewSheetActivity with no extras, so it gets no reference to the post.
                Intent intent = new Intent(j().getApplicationContext(), NewSheetActivity.class);
                this.startActivity(intent);


                break;
            case R.id.menuSasheet:
                msg = "Berhasil di Sasheet!";


                // timelineId is both the key of the new entry and its contentId, and the second
                // marker below is stored under it.
                String timelineId = this.timelineRef.l().d();
                Map<String, Object> dataSasheet = new HashMap<>();

                dataSasheet.put("id", this.deviceId);
                Collections.shuffle(this.usernames);
                dataSasheet.put("username", this.usernames.get(0));
                dataSasheet.put("timeago", k.b());

                // Counters start at zero and content is empty. The sasheet* values come from
                // prefs, with defaults of "0", "-" or 0 when a key is missing.
                dataSasheet.put("komen", 0);
                dataSasheet.put("repost", 0);
                dataSasheet.put("like", 0);
                dataSasheet.put("contentId", timelineId);
                dataSasheet.put("content", "");
                dataSasheet.put("sasheetContentId", this.prefs.getString("sasheetContentId", "0"));
                dataSasheet.put("sasheetUserId", this.prefs.getString("sasheetUserId", "0"));
                dataSasheet.put("sasheetUsername", this.prefs.getString("sasheetUsername", "-"));
                dataSasheet.put("sasheetTimeago", this.prefs.getLong("sasheetTimeago", 0));
                dataSasheet.put("sasheetContent", this.prefs.getString("sasheetContent", "-"));

                // The write's listeners only log. The totalPost increment that follows is chained
                // after loadTotalPost, so totalLoaded is set before incrementTotalPost checks it.
                c.d.a.a.l.h<Void> sasheetTask = this.timelineRef.m(timelineId).e(dataSasheet, b0.a());

                sasheetTask.f(value -> Log.d("Constraints", "Sasheet berhasil"));
                sasheetTask.d(e -> Log.w("Constraints", "Error adding document", e));

                //increment totalPost
                loadTotalPost().c(j.a, loaded -> this.incrementTotalPost());


                /**
                 * TAMBAH SASHEET
                 */

                this.timelineRef.m(post.itemId).c().b(task -> {
                    // When the original post's a() check passes, its "repost" Long is read,
                    // increased by one and written back. The holder shows the same value, so 4
                    // becomes 5 on screen and in storage.
                    if (Objects.requireNonNull(task.k()).a()) {
                        Map<String, Object> repostMap = new HashMap<>();
                        repostMap.put("repost", ((Long) task.k().c("repost") + 1));
                        this.timelineRef.m(post.itemId)
                                .e(repostMap, b0.a());

                        holder.setRepostCount((Long) repostMap.get("repost"));

                    }
                });

                /**
                 *     ====== SASHEET TIMELINE/POST SEKARANG =======
                 */

                data = new HashMap<>();
                // Marker map {deviceId: true}, stored at
                // timeline/<post.itemId>/sasheeted/<deviceId>.
                data.put(this.deviceId, true);

                c.d.a.a.l.h<Void> postedId = this.database.a("timeline/" + post.itemId + "/sasheeted")
                        .m(this.deviceId)
                        .e(data, b0.a());

                postedId.b(task -> Log.d("Constraints",
                        "Sukses added SASHEET : " + task.k()));

                postedId.d(e -> Log.w("Constraints", "Error adding SASHEET", e));


                /**
                 *   =======SASHEET TIMELINE/ORIGINALNYA=======
                 */
                data = new HashMap<>();
                data.put(this.deviceId, true);

                // The same marker is written under the new entry's own path.
                c.d.a.a.l.h<Void> originalPostId = this.database.a("timeline/" + timelineId + "/sasheeted").m(this.deviceId)
                        .e(data, b0.a());

                originalPostId.b(task -> Log.d("Constraints",
                        "Sukses added SASHEET : " + task.k()));
                originalPostId.d(e -> Log.w("Constraints", "Error adding SASHEET", e));


                /**
                 *  ===== SASHEET TIMELINE/NULL =======
                 *
                 *
                 * simpan sasheet originalnya pakai path
                 * seperti "/timeline/null/sasheeted/deviceId"
                 * buat hapus sasheet originalnya kalau author hapus
                 */

                Map<String, Object> data2 = new HashMap<>();
                // This path is the one deleteOriginalSasheet reads when this device deletes a
                // post.
                data2.put(this.deviceId, true);

                c.d.a.a.l.h<Void> nullPostId = this.database.a("timeline/null/sasheeted").m(this.deviceId)
                        .e(data2, b0.a());

                nullPostId.b(task -> Log.d("Constraints",
                        "Sukses added SASHEET : " + task.k()));
                nullPostId.d(e -> Log.w("Constraints", "Error adding SASHEET", e));

                Toast.makeText(j().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();

                // Clearing the sasheet* keys makes the next sasheet fall back to the defaults
                // unless they are written again.
                this.prefs.edit().remove("sasheetContentId").apply();
                this.prefs.edit().remove("sasheetUserId").apply();
                this.prefs.edit().remove("sasheetUsername").apply();
                this.prefs.edit().remove("sasheetTimeago").apply();
                this.prefs.edit().remove("sasheetContent").apply();
                // Called right after the writes are started, not after they complete.
                this.adapter.y();

                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Writes totalPost + 1 to user/<deviceId> with b0.c. The success callback stores the same
     * value in prefs and clears totalLoaded. Example: totalPost 7 writes 8 and caches 8, while the
     * field stays 7 until the next load.
     */
    public final void incrementTotalPost() {
        if (totalLoaded) {
            Map<String, Object> data = new HashMap<>();
            data.put("totalPost", totalPost + 1);
            c.d.a.a.l.h<Void> totalTask = this.database.a("user").m(this.deviceId)
                    .e(data, b0.c);
            totalTask.g(j.a, aVoid -> {
                Log.d("user", "New Sheet = sukses add totalPost");
                this.prefs.edit().putLong("totalPost", totalPost + 1).apply();
                totalLoaded = false;
            });
            totalTask.e(j.a, e -> Log.d("user", "New Sheet = gagal add totalPost"));
        }
    }

    /**
     * Writes totalPost - 1 when totalPost is above 0, otherwise 0, so 3 gives 2 and 0 gives 0. It
     * leaves totalLoaded and the cached pref as they are.
     */
    public final void decrementTotalPost() {
        if (totalLoaded) {
            Map<String, Object> data = new HashMap<>();

            if (!String.valueOf(totalPost).contains("null") && totalPost > 0) {
                data.put("totalPost", totalPost - 1);

                this.database.a("user").m(this.deviceId)
                        .e(data, b0.c);

            } else {
                data.put("totalPost", 0);

                this.database.a("user").m(this.deviceId)
                        .e(data, b0.c);

            }


        }
    }

    /** Reads totalPost; a listener added to the returned task runs after it is set. */
    public final c.d.a.a.l.h<g_2> loadTotalPost() {
        c.d.a.a.l.h<g_2> userTask = this.database.a("user").m(this.deviceId).c();

        // Both checks must pass before totalPost is replaced; otherwise totalLoaded keeps whatever
        // an earlier load left.
        c.d.a.a.l.c_2<g_2> listener = task -> {
            if (task.m() && Objects.requireNonNull(task.k()).a()) {
                totalPost = (Long) (task.k()).c("totalPost");

                totalLoaded = true;
            }
        };

        return userTask.c(j.a, listener);
    }

}
