/*
 * Shows timeline documents in a paged list, queried with a like GREATER_THAN 0 condition, and
 * handles the menus of its rows. onCreateView builds the query and paging options, hands them to
 * TrendingAdapter and wires swipe-to-refresh, while e0 and f0 start and stop the adapter's
 * listening. onPostMenuItemClick deletes a sheet with its subcollections, and
 * onRepostMenuItemClick writes a sasheet from the sasheet* values kept in prefs. Both paths run
 * loadTotalPost first, which fills totalPost and hasTotalPost from the user's document, before
 * they raise or lower that stored count.
 */
package app.timeline;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.core.shared.PostViewHolder;
import app.feed.core.shared.NetworkUtil;
import app.feed.core.shared.Post;

import c.c.a.a.a_2;
import c.d.a.a.l.h;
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
import com.valderel.rebahan.c.Bedwall.NewSheetActivity;
import com.valderel.rebahan.c.Bedwall.TrendingAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

public class TrendingFragment extends Fragment {
    public FirebaseAuth auth = FirebaseAuth.getInstance();
    public l firestore = l.b();
    /**
     * Timeline documents are read and written through timelineRef. Their subcollections are
     * reached through firestore by path strings such as "timeline/" + itemId + "/sasheeted".
     */
    public b_2 timelineRef = firestore.a("timeline");

    public FirestorePagingAdapter<Post, PostViewHolder> adapter;
    public x query;
    public String deviceId;
    public SharedPreferences prefs;
    /**
     * totalPost holds the user document's count only while hasTotalPost is true. A successful
     * loadTotalPost sets the flag, and the sasheet path clears it once it has written the raised
     * count, so the same count is not raised twice.
     */
    public long totalPost;
    public boolean hasTotalPost=false;


    /**
     * The sasheet path shuffles this list in place and posts its first entry, so each sasheet gets
     * a random name from the pool.
     */
    public ArrayList<String> usernames = new ArrayList<>(Arrays.asList("Oppa Ganteng", "Toko Bambang", "Sendok Garpu", "Gajah Mager", "Kopi Senja", "Pocong Kesepian", "Kecap Manis", "Kecap Asin", "Kuntilanak Baper", "Desa Penari", "Kang Somay", "Setarbak", "Kang Batagor", "Nasi Padang", "Seblak Setan", "Jemuran Sore", "Pacar Impian", "Selingkuhan", "Gebetan", "Teman Rasa Pacar", "Unicorn Cantik", "Kekasih Hulk", "Iron Man", "Tuan Tanah", "Rentenir Maco", "Menantu Idaman", "Mertua Galak", "Ketupat Keju", "Kue Nastar", "Gurita Geprek", "Mie Ayam", "Beruang Salju", "Orangan Sawah", "Nenek Cantik", "Kakek Ganteng", "Cowok Kere", "Cewek Matre", "Aesthetic", "Gunung Gergeopol", "Pak Kumis", "Bu RT Galak", "Minuman Segar", "Es Teh Panas", "Martabak Telor", "Pempek Selem", "Dari Semesta", "Bujank Pochinki", "Warung Kopi", "Gagal Moveon", "Thaitea Oren", "Tupperware Hilang", "Belahan Pantat", "Mahasiswa Saljur", "Lampu Tidur Curian", "Bantal Seribu Pulau", "Guling Tetangga", "Keset Welkam", "Cicak Kepo", "Kecoa Airplane", "Semut Kemanusiaan", "Gantungan Baju Tetangga", "Daleman Mertua", "Paku Bengkok", "Galon Blupbup", "Ibu Kost Berdaster", "Kuntilanak Ombre", "Pocong Bergaun", "Tuyul Kribo", "Maling Nyasar", "Setrika Berkarat", "Piyama Macan"));

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_bedwall_trending, container, false);
        prefs = j().getSharedPreferences("bedfile",Context.MODE_PRIVATE);
        // Falls back to "123" when nothing is stored. deviceId keys the user document and the
        // sasheeted markers, and it is the owner check in showPostMenu.
        deviceId=prefs.getString("deviceId","123");
        // Passes like with GREATER_THAN 0, then like, komen and timeago, each with DESCENDING, in
        // that order.
        query = timelineRef.f("like", x.a_2.DESCENDING).k(c.d.c.q.j.a("like"), s.a_2.GREATER_THAN, 0).f("komen", x.a_2.DESCENDING).f("timeago", x.a_2.DESCENDING);
        timelineRef.l();

        RecyclerView timelineList = view.findViewById(R.id.listTimeline);
        TextView txtLoadMore = view.findViewById(R.id.loadMoreTx);
        LinearLayout checkNetworkView = view.findViewById(R.id.checkNetworkView);
        SwipeRefreshLayout swipeRefresh = view.findViewById(R.id.swipeRefreshTrending);
        timelineList.setLayoutManager(new LinearLayoutManager(m()));

        loadTotalPost();
         // The listener runs only after onCreateView has returned, so adapter, which is assigned
         // further down, is set by the time y() is called.
         swipeRefresh.setOnRefreshListener(() -> {
            adapter.y();
            checkNetworkView.setVisibility(NetworkUtil.isConnected(m()) ? View.GONE : View.VISIBLE);
            // A SwipeRefreshStopTask for this fragment and layout is posted to run 4000 ms later;
            // nothing here waits for the reload.
            new Handler().postDelayed(new SwipeRefreshStopTask(this, swipeRefresh), 4000);
         });

        b.s.j.d_2 pagingConfig = new b.s.j.d_2(3, 2, true, 9, null);
        // The same parser is given to both the diff callback and the options.
        a_2 parser = TrendingFragment::parsePost;
        c.c.a.a.b.b_2.e_2 dataSourceFactory = new c.c.a.a.b.b_2.e_2(query, d0.DEFAULT);
        Executor ioExecutor = b.c.a.a.a_2.e;
        Executor mainExecutor = b.c.a.a.a_2.d;
        LiveData pagedData = new b.s.f_2(ioExecutor, null, dataSourceFactory, pagingConfig, mainExecutor, ioExecutor).b_4;
        if (pagedData == null) {
            throw new IllegalStateException("Must call setQuery() before calling build().");
        }
        c.c.a.a.b.a_2 diffCallback = new c.c.a.a.b.a_2<>(parser);
        c.c.a.a.b.e_2 options = new c.c.a.a.b.e_2<>(pagedData, parser, diffCallback, j(), null);

        adapter = new TrendingAdapter(this, options, true, txtLoadMore);
        timelineList.setAdapter(adapter);



        return view;
    }


    @Override
    public void e0() {

        super.e0();
         if (adapter != null) {
             adapter.startListening();
         }
    }

    @Override
    public void f0() {
        super.f0();
        if (adapter != null) {
            adapter.stopListening();
        }
    }

    /**
     * Post documents itemId as set by each parser. Every later read, delete and menu action on the
     * row uses this itemId as the timeline document key.
     */
    public static Post parsePost(g_2 value) {
        Post post = value.j(Post.class);
        post.itemId = value.f();
        return post;
    }


    /**
     * Builds a new popup on each tap. The owner, whose post.id matches deviceId, sees only
     * menuHapus, and anyone else sees menuBedroom, menuBedtalkin and menuReport. String.matches
     * treats deviceId as a regular expression over the whole id.
     */
    public static void showPostMenu(TrendingFragment fragment, View view, Post post) {
        PopupMenu pm = new PopupMenu(fragment.j().getApplicationContext(), view);
        pm.getMenuInflater().inflate(R.menu.menu_item, pm.getMenu());


        if (post.id.matches(fragment.deviceId)) {
            pm.getMenu().findItem(R.id.menuHapus).setVisible(true);
            pm.getMenu().findItem(R.id.menuBedroom).setVisible(false);
            pm.getMenu().findItem(R.id.menuBedtalkin).setVisible(false);
            pm.getMenu().findItem(R.id.menuReport).setVisible(false);
        }
        else{
            pm.getMenu().findItem(R.id.menuHapus).setVisible(false);
            pm.getMenu().findItem(R.id.menuBedroom).setVisible(true);
            pm.getMenu().findItem(R.id.menuBedtalkin).setVisible(true);
            pm.getMenu().findItem(R.id.menuReport).setVisible(true);
        }

        pm.setOnMenuItemClickListener(item -> fragment.onPostMenuItemClick(post, item));

        pm.show();
    }


    public static void showRepostMenu(TrendingFragment fragment, View view,Post post, PostViewHolder holder) {
        PopupMenu pm = new PopupMenu(fragment.j().getApplicationContext(), view);
        pm.getMenuInflater().inflate(R.menu.menu_repost, pm.getMenu());
        // The holder is passed on so that a sasheet can update that row's repost count on screen.
        pm.setOnMenuItemClickListener(item -> fragment.onRepostMenuItemClick(post, holder, item));
        pm.show();
    }

    /**
     * menuSasheet writes a new sasheet and raises the counts, and menuReply opens
     * NewSheetActivity. Every path returns false.
     */
    public boolean onRepostMenuItemClick(Post post, PostViewHolder holder, MenuItem item) {

        switch (item.getItemId()){

            case R.id.menuSasheet:
                // contentId is both the new document's key and its stored contentId, and it also
                // keys one of the sasheeted markers below.
                String contentId = timelineRef.l().d();
                Map<String, Object> data = new HashMap<>();
                data.put("id",deviceId);
                Collections.shuffle(usernames);
                data.put("username",usernames.get(0));
                data.put("timeago",k.b());

                data.put("komen",0);
                data.put("repost",0);
                data.put("like",0);
                data.put("contentId",contentId);

                // Empty content marks the document as a sasheet. The quoted sheet comes from the
                // same sasheet* prefs keys that AnonPostAdapter.sasheetPost writes, with "0", ""
                // or 0 when a key is missing.
                data.put("content","");
                data.put("sasheetContentId", prefs.getString("sasheetContentId", "0"));
                data.put("sasheetUserId", prefs.getString("sasheetUserId", "0"));
                data.put("sasheetUsername", prefs.getString("sasheetUsername", ""));
                data.put("sasheetTimeago", prefs.getLong("sasheetTimeago", 0));
                data.put("sasheetContent", prefs.getString("sasheetContent", ""));
                timelineRef.m(contentId).e(data, b0.c);

                // Like the timeline's sasheet: the count is raised only once loadTotalPost has read it.
                loadTotalPost().c(j.a, loaded -> {
                    // hasTotalPost is false after a failed read, so no count is written. A stored
                    // totalPost of 7 is written as 8 to the user document and, once that write
                    // succeeds, to prefs. The flag is cleared as soon as the write is issued.
                    if (hasTotalPost) {
                        Map<String, Object> total = new HashMap<>();
                        total.put("totalPost", totalPost + 1);
                        firestore.a("user").m(deviceId).e(total, b0.c)
                                .g(j.a, unused -> prefs.edit().putLong("totalPost", totalPost + 1).apply());
                        hasTotalPost = false;
                    }
                });

                // Re-reads the quoted sheet so the raise starts from the stored count, not the row
                // text: a repost of 3 is written and shown as 4. The (long) cast needs the field
                // to hold a Long.
                timelineRef.m(post.itemId).c().b(task -> {
                    if (task.k().a()) {
                        Map<String, Object> repost = new HashMap<>();
                        long repostCount = (long) task.k().c("repost") + 1;
                        repost.put("repost", repostCount);
                        timelineRef.m(post.itemId).e(repost, b0.c);
                        holder.setRepostCount(repostCount);
                    }
                });

                // The same deviceId-to-true marker goes under the quoted sheet, the new sasheet
                // and timeline/null. onPostMenuItemClick reads the timeline/null marker back and
                // hands it to onSasheetDeleted.
                Map<String, Object> sasheeted = new HashMap<>();
                sasheeted.put(deviceId, true);
                firestore.a("timeline/" + post.itemId + "/sasheeted").m(deviceId).e(sasheeted, b0.c);
                firestore.a("timeline/" + contentId + "/sasheeted").m(deviceId).e(sasheeted, b0.c);
                firestore.a("timeline/null/sasheeted").m(deviceId).e(sasheeted, b0.c);

                Toast.makeText(j().getApplicationContext(), "Berhasil di Sasheet!", Toast.LENGTH_SHORT).show();
                // Runs right after the writes are issued, without waiting for them. Removing the
                // keys makes a later sasheet fall back to the defaults instead of reusing this
                // quoted sheet.
                prefs.edit().remove("sasheetContentId").remove("sasheetUserId").remove("sasheetUsername")
                        .remove("sasheetTimeago").remove("sasheetContent").apply();
                break;
            case R.id.menuReply:
                startActivity(new Intent(j().getApplicationContext(), NewSheetActivity.class));
                break;
        }
        return false;
    }

    public boolean onPostMenuItemClick(Post post, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuHapus:
                // Deletion starts from a fresh read of the sheet, and a failed read deletes
                // nothing. The timeline/null marker lookup below runs either way.
                timelineRef.m(post.itemId).c()
                        .b(task -> {
                                if(task.m()) {
                                    // Each of komentar, komen, liked and sasheeted gets a callback
                                    // that deletes every document it receives, and a null or empty
                                    // result deletes nothing. The sheet delete below does not wait
                                    // for these callbacks.
                                    Objects.requireNonNull(task.k()).g().a("komentar").a((value, error) -> {
                                        if (value == null || value.isEmpty()) {
                                        } else {
                                            for (y doc : value) {
                                                doc.g().b();
                                            }
                                        }
                                    });
                                    Objects.requireNonNull(task.k()).g().a("komen").a((value, error) -> {
                                        if (value == null || value.isEmpty()) {
                                        } else {
                                            for (y doc : value) {
                                                doc.g().b();
                                            }
                                        }
                                    });
                                    Objects.requireNonNull(task.k()).g().a("liked").a((value, error) -> {
                                                if (value == null || value.isEmpty()) {

                                                } else {
                                                    for (y doc : value) {
                                                        doc.g().b();
                                                    }
                                                }

                                            }
                                    );
                                    Objects.requireNonNull(task.k()).g().a("sasheeted").a((value, error) -> {
                                                if (value == null || value.isEmpty()) {
                                                } else {
                                                    for (y doc : value) {
                                                        doc.g().b();
                                                    }
                                                }
                                            }
                                    );
                                    // Only after the sheet delete succeeds does it show the toast,
                                    // run decrementTotalPost after loadTotalPost and call y() on
                                    // the adapter.
                                    task.k().g().b()
                                            .f(unused -> {
                                                    Toast.makeText(j().getApplicationContext(), "Berhasil di hapus", Toast.LENGTH_SHORT).show();
                                                    loadTotalPost().c(j.a, loaded -> decrementTotalPost());
                                                    adapter.y();
                                            });

                                 }
                        });
                        // Runs as soon as menuHapus is handled, not after the delete, and looks up
                        // this device's marker under timeline/null.
                        firestore.a("timeline/null/sasheeted").m(deviceId).c()
                                    .b(TrendingFragment::onSasheetDeleted);
                        return false;
            case R.id.menuReport:
                Toast.makeText(j().getApplicationContext(),"Terimakasih, akan kita proses",Toast.LENGTH_SHORT).show();
                break;
            case R.id.menuBedroom:
            case R.id.menuBedtalkin:
                Toast.makeText(j().getApplicationContext(),"Belum Tersedia",Toast.LENGTH_SHORT).show();
                break;
        }

        return false;
    }

    /**
     * A failed read does nothing. When a() on the result is true, the document is deleted and a
     * warning is logged once that completes; otherwise only a warning is logged.
     */
    public static void onSasheetDeleted(h<g_2> task) {
        if (task.m()) {
            if (Objects.requireNonNull(task.k()).a()) {
                task.k()
                        .g().b()
                        .g(j.a, delete -> {
                            Log.w("Constraints", "Original Sasheet ID berhasil dihapus!", task.j());
                        });
            } else {
                Log.w("Constraints", "Original Sasheet Tidak Ada!", task.j());
            }
        }
    }

    /**
     * Reads this device's user document. When the read succeeds and a() on it is true, it copies
     * totalPost and sets hasTotalPost; otherwise both keep their old values. The (long) cast needs
     * totalPost to be stored as a Long. Callers chain their count change on the returned task.
     */
    public final h<g_2> loadTotalPost() {

        return firestore.a("user").m(deviceId).c()
                .c(j.a, task -> {
                        if (task.m() && Objects.requireNonNull(task.k()).a()) {
                                totalPost = (long) task.k().c("totalPost");
                                hasTotalPost=true;
                        }
                });
    }
    /**
     * Does nothing unless a load has set hasTotalPost. A count of 5 is written as 4, and a count
     * of 0 or below is written as 0. Unlike the sasheet path, it leaves hasTotalPost set and does
     * not update the count in prefs.
     */
    public final void decrementTotalPost() {
        if(hasTotalPost) {
            if (String.valueOf(totalPost).contains("null")||totalPost<=0) {
                Map<String, Object> data = new HashMap<>();
                totalPost = 0;
                data.put("totalPost", totalPost);
                firestore.a("user").m(deviceId).e(data, b0.c);
            } else {
                Map<String, Object> data = new HashMap<>();
                data.put("totalPost", totalPost-1);
                firestore.a("user").m(deviceId).e(data, b0.c);
            }
        }
    }
    }
