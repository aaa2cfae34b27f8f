/*
 * Shows one timeline post and its paged comment thread. The device can add and delete its own
 * comments, like or unlike the post, repost it as a "sasheet", and delete it when it owns it.
 * onCreate wires the views and builds two FirestorePagingAdapters: one for the post chosen by the
 * "itemID" extra, one for that post's "komentar" sub-collection. onStart and onStop start and stop
 * their listening. Writes are keyed by the deviceId from the "bedfile" preferences. Per-device
 * bookkeeping lives in the post's "komen", "liked" and "sasheeted" sub-collections. Sasheet data
 * passes from prepareSasheet to showRepostMenu through preferences.
 */
package com.valderel.rebahan.d;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.b.k.h;

import c.c.a.a.b.e_2;
import c.d.c.q.b0;
import c.d.c.q.b_2;
import c.d.c.q.d0;
import c.d.c.q.g_2;
import c.d.c.q.i0.j0;
import c.d.c.q.i0.s;
import c.d.c.q.k;
import c.d.c.q.l;
import c.d.c.q.x;
import c.d.c.q.y;

import app.feed.core.shared.Comment;
import app.feed.core.shared.PostViewHolder;
import app.feed.core.shared.CommentViewHolder;
import app.feed.core.shared.NetworkUtil;
import app.feed.core.shared.Post;
import app.comment.listeners.CommentTextWatcher;
import app.comment.listeners.CommentFailureListener;
import app.comment.listeners.LikeSuccessListener;
import app.comment.listeners.LikeFailureListener;
import app.comment.listeners.LikeSuccessLogger;
import app.comment.listeners.UnlikeSuccessListener;

import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.LoadingState;
import com.google.firebase.auth.FirebaseAuth;
import com.valderel.rebahan.R;
import com.valderel.rebahan.c.Bedwall.NewSheetActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

public class CommentActivity extends h {
    /**
     * Paging options for the single post row, built in onCreate and handed to the anonymous
     * CommentLikeHandler subclass.
     */
    public e_2<Post> timelinePagingData;
    /**
     * Built in onCreate from the "contentId" filter on itemId, then rebuilt with a limit of 1
     * taken from the end; it feeds the post row's source factory.
     */
    public x timelineQuery;
    /**
     * The post's "komentar" sub-collection ordered by "timeago" ascending, so older comments come
     * first; it feeds commentAdapter's source factory.
     */
    public x commentQuery;
    /**
     * Both adapters are assigned in onCreate. The refresh listener, onSendClick and the comment
     * delete path call startListening and y() on them, and onStart and onStop check them for null
     * before toggling listening.
     */
    public FirestorePagingAdapter<Comment, CommentViewHolder> commentAdapter;
    public FirestorePagingAdapter<Post, PostViewHolder> timelineAdapter;

    public EditText commentInput;
    public TextView replyIdText;
    public LinearLayout replyToView;
    public ImageView cancelReplyButton;
    public TextView sendButton;
    public RecyclerView commentList;
    public RecyclerView itemList;
    /**
     * Taken from the "itemID" intent extra. Every query and "timeline/<itemId>/..." path about the
     * current post is built from it, so it must be read before the queries in onCreate.
     */
    public String itemId;
    public String userDevId;
    public SwipeRefreshLayout swipeRefresh;
    public TextView loadMoreText;
    public l firestore;
    /**
     * Obtained from firestore.a("timeline") in onCreate; the post documents reached through
     * db.m(...) all hang off it.
     */
    public b_2 db;
    public FirebaseAuth auth = FirebaseAuth.getInstance();
    /**
     * Read once from the "bedfile" preferences with a null default. It is the document id for this
     * device's entries under "liked", "komen", "sasheeted" and "user". It also prefixes its
     * comment ids and is the ownership test in both popup menus.
     */
    public String deviceId;
    public SharedPreferences prefs;
    public LinearLayout networkStatusView;
    public LinearLayoutManager layoutManager;
    /**
     * Filled only by loadUserTotal from the user document's "totalPost" value. incrementTotalPost
     * and decrementTotalPost write numbers derived from it, and only decrementTotalPost's floor
     * case assigns it.
     */
    public long totalPost;
    /**
     * Starts false and is set true only by loadUserTotal when the user document passes its check,
     * so both counter methods write nothing before that.
     */
    public boolean userExists = false;

    /**
     * Display-name pool shared by onSendClick and showRepostMenu. Both shuffle it in place and
     * take element 0, so its order changes on every use.
     */
    public ArrayList<String> usernames = new ArrayList<>(Arrays.asList("Oppa Ganteng", "Toko Bambang", "Sendok Garpu", "Gajah Mager", "Kopi Senja", "Pocong Kesepian",
            "Kecap Manis", "Kecap Asin", "Kuntilanak Baper", "Desa Penari", "Kang Somay", "Setarbak", "Kang Batagor", "Nasi Padang", "Seblak Setan",
            "Jemuran Sore", "Pacar Impian", "Selingkuhan", "Gebetan", "Teman Rasa Pacar", "Unicorn Cantik", "Kekasih Hulk", "Iron Man", "Tuan Tanah",
            "Rentenir Maco", "Menantu Idaman", "Mertua Galak", "Ketupat Keju", "Kue Nastar", "Gurita Geprek", "Mie Ayam", "Beruang Salju", "Orangan Sawah",
            "Nenek Cantik", "Kakek Ganteng", "Cowok Kere", "Cewek Matre", "Aesthetic", "Gunung Gergeopol", "Pak Kumis", "Bu RT Galak", "Minuman Segar",
            "Es Teh Panas", "Martabak Telor", "Pempek Selem", "Dari Semesta", "Bujank Pochinki", "Warung Kopi", "Gagal Moveon", "Thaitea Oren",
            "Tupperware Hilang", "Belahan Pantat", "Mahasiswa Saljur", "Lampu Tidur Curian", "Bantal Seribu Pulau", "Guling Tetangga", "Keset Welkam", "Cicak Kepo",
            "Kecoa Airplane", "Semut Kemanusiaan", "Gantungan Baju Tetangga", "Daleman Mertua", "Paku Bengkok", "Galon Blupbup", "Ibu Kost Berdaster", "Kuntilanak Ombre",
            "Pocong Bergaun", "Tuyul Kribo", "Maling Nyasar", "Setrika Berkarat", "Piyama Macan"));

    /** The post row's adapter and the activity it belongs to. */
    public abstract class CommentLikeHandler extends FirestorePagingAdapter<Post, PostViewHolder> {
        /**
         * Explicit handle on the enclosing activity, available to code inside the adapter
         * subclass.
         */
        public final CommentActivity activity = CommentActivity.this;

        public CommentLikeHandler(e_2<Post> options) {
            super(options);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The same source value goes to both paging source factories below.
        d0 source = d0.DEFAULT;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_bedwall_comment);

        // These preferences hold deviceId, the "usernameKomen" and "totalPost" values written
        // later, and the temporary sasheet fields passed from prepareSasheet to showRepostMenu.
        prefs = getSharedPreferences("bedfile", MODE_PRIVATE);
        deviceId = prefs.getString("deviceId", null);
        //init firebase
        firestore = l.b();
        db = firestore.a("timeline");

        replyIdText  = findViewById(R.id.replyId);
        replyToView = findViewById(R.id.replyToView);
        cancelReplyButton = findViewById(R.id.btnBatal);
        // Cancelling resets replyIdText to "-", the text the comment binder treats as no reply.
        // Because "-" is not empty, putReplyInfo still stores it as the next comment's "reply"
        // field.
        cancelReplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyIdText.setText("-");
                replyToView.setVisibility(View.GONE);
                Toast.makeText(CommentActivity.this, "reply dibatalkan", Toast.LENGTH_SHORT).show();
            }
        });

        ImageView goBack = findViewById(R.id.btnBack);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        commentList = findViewById(R.id.listKomentar);
        itemList = findViewById(R.id.recyclerItemId);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        loadMoreText = findViewById(R.id.loadMoreTx);
        networkStatusView = findViewById(R.id.checkNetworkView);

        //recycler view item list
        layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        itemList.setLayoutManager(layoutManager);
        //recycler view List komentar
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        commentList.setLayoutManager(mLayoutManager);
        commentList.setHasFixedSize(true);

        // Refresh restarts both adapters only when NetworkUtil reports a connection. Offline, it
        // switches the spinner off itself and shows the network banner. The adapters are assigned
        // further down in onCreate, but this listener reads them only when a refresh fires.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.h() {
            @Override
            public void a() {
                if (NetworkUtil.isConnected(getApplicationContext())) {
                    networkStatusView.setVisibility(View.GONE);
                    commentAdapter.startListening();
                    commentAdapter.y();

                    timelineAdapter.startListening();
                    timelineAdapter.y();
                } else {
                    swipeRefresh.setRefreshing(false);
                    networkStatusView.setVisibility(View.VISIBLE);
                }
            }
        });

        // From API 23 the status bar gets dark icons and the navigation bar turns white; older
        // versions only get the system-bar background flag.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // dark icons:
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            window.setNavigationBarColor(Color.parseColor("#ffffff"));
        }

        Log.d("Extra Intent", "Check Extra Intent ID Post : " + getIntent().getStringExtra("itemID"));

        // Either extra is null when the caller leaves it out. itemId is read here, before both
        // queries are built from it.
        itemId = getIntent().getStringExtra("itemID");
        userDevId = getIntent().getStringExtra("userDevID");


        commentInput = findViewById(R.id.etAddKomen);
        commentInput.addTextChangedListener(new CommentTextWatcher(this));

        sendButton = findViewById(R.id.send);
        sendButton.setOnClickListener(this::onSendClick);

        //ambil data lagi
        // the post with this content id, limited to the last match
        x filteredQuery = db.k(c.d.c.q.j.a("contentId"), s.a_2.EQUAL, itemId);
        // The new j0 takes baseQuery's e, f, d, a, i and j_2 unchanged and sets 1L with
        // LIMIT_TO_LAST. It is then wrapped again with filteredQuery.b_4, so the contentId filter
        // carries over.
        j0 baseQuery = filteredQuery.a;
        timelineQuery = new x(new j0(baseQuery.e, baseQuery.f, baseQuery.d, baseQuery.a, 1L, j0.a_2.LIMIT_TO_LAST,
                baseQuery.i, baseQuery.j_2), filteredQuery.b_4);
        b.s.j.d_2 config = new b.s.j.d_2(1, 0, true, 3, null);
        // snapshot.f() is stored in itemId after mapping. The like, sasheet and delete handlers
        // build their "timeline/<itemId>/..." paths and db.m(item.itemId) calls from it.
        c.c.a.a.a_2<Post> postParser = snapshot -> {
            Post post = snapshot.j(Post.class);
            post.itemId = snapshot.f();
            return post;
        };
        c.c.a.a.b.b_2.e_2 postSourceFactory = new c.c.a.a.b.b_2.e_2(timelineQuery, source);
        Executor ioExecutor = b.c.a.a.a_2.e;
        Executor mainExecutor = b.c.a.a.a_2.d;
        LiveData postPages = new b.s.f_2(ioExecutor, null, postSourceFactory, config, mainExecutor, ioExecutor).b_4;
        // A null LiveData stops onCreate here with an IllegalStateException instead of reaching
        // the adapter options.
        if (postPages == null) {
            throw new IllegalStateException("Must call setQuery() before calling build().");
        }
        c.c.a.a.b.a_2 postItemCallback = new c.c.a.a.b.a_2<>(postParser);
        timelinePagingData = new e_2<>(postPages, postParser, postItemCallback, this, null);

        // Row adapter for the post: it inflates item_timeline and wires the like, sasheet, comment
        // and menu buttons of that row.
        timelineAdapter = new CommentLikeHandler(timelinePagingData) {
            @Override
            public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = getLayoutInflater().inflate(R.layout.item_timeline, parent, false);
                return new PostViewHolder(view);
            }

            @Override
            public void onBindViewHolder(PostViewHolder holder, int position, Post item) {
                holder.usernameText.setText(item.username);
                holder.userIdText.setText(item.id);
                holder.setCommentCount(item.komen);
                holder.setRepostCount(item.repost);
                holder.setLikeCount(item.like);
                holder.contentText.setText(item.content);
                holder.sasheetUsernameText.setText(item.sasheetUsername);
                holder.sasheetContentText.setText(item.sasheetContent);
                // The raw getTimeago() value set here is always replaced by the branch below.
                // Example: now minus timeago = 150000 ms gives 150000 / 60000 = 2, "2 menit yang
                // lalu".
                holder.timeText.setText(String.valueOf(item.getTimeago()));
                holder.sasheetTimeText.setText(PostViewHolder.timeAgo(item.sasheetTimeago));
                Calendar currenttime = Calendar.getInstance();
                long temptime = currenttime.getTimeInMillis() - item.getTimeago();
                // Bands: under 60000 ms gives "Beberapa detik yang lalu", under 3600000 whole
                // minutes, under 86400000 whole hours, otherwise whole days. Integer division
                // truncates, so 7200000 ms gives 2 jam and 90000000 ms gives 1 hari.
                if (temptime >= 60000) {
                    if (temptime < 3600000) {
                        holder.timeText.setText(String.valueOf(temptime / 60000) + " menit yang lalu");
                    } else if (temptime < 86400000) {
                        holder.timeText.setText(String.valueOf(temptime / 3600000) + " jam yang lalu");
                    } else {
                        holder.timeText.setText(String.valueOf(temptime / 86400000) + " hari yang lalu");
                    }
                } else {
                    holder.timeText.setText("Beberapa detik yang lalu");
                }

                // Uses the texts just set. Empty post content means a pure sasheet (showRepostMenu
                // writes content ""), so content hides and the sasheet block shows. Otherwise
                // content shows, and the sasheet block appears only when sasheetContent is
                // non-empty.
                if (holder.contentText.getText().toString().isEmpty()) {
                    holder.contentText.setVisibility(View.GONE);
                    holder.sasheetLayout.setVisibility(View.VISIBLE);
                } else {
                    if (holder.sasheetContentText.getText().toString().isEmpty()) {
                        holder.contentText.setVisibility(View.VISIBLE);
                        holder.sasheetLayout.setVisibility(View.GONE);
                    } else {
                        holder.contentText.setVisibility(View.VISIBLE);
                        holder.sasheetLayout.setVisibility(View.VISIBLE);
                    }
                }

                // First checks the post at db.m(item.itemId). If it passes the k().a() test, this
                // device's "sasheeted" entry is checked and the result goes to prepareSasheet;
                // otherwise a toast says the sheet was deleted. When postTask.m() is false,
                // nothing is shown.
                holder.sasheetButton.setOnClickListener(view -> {
                    db.m(item.itemId).c().b(postTask -> {
                        if (postTask.m()) {
                            if (Objects.requireNonNull(postTask.k()).a()) {
                                // check whether this device already made a sasheet of the post
                                firestore.a("timeline/" + item.itemId + "/sasheeted").m(deviceId).c()
                                        .b(documentSnapshotTask -> prepareSasheet(holder, item, view, documentSnapshotTask))
                                        .d(e -> Log.w("Constraints", "Error check timeline", e));
                            } else {
                                Toast.makeText(getApplicationContext(), "Sheet ini sudah di hapus..", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                });

                // Runs on every bind, so the heart reflects this device's "liked" entry each time
                // the row is bound: ic_love when k().a() is false, ic_lovedd otherwise. A failed
                // task only logs and leaves the icon unchanged.
                firestore.a("timeline/" + item.itemId + "/liked").m(deviceId).c().b(documentSnapshotTask -> {
                    if (documentSnapshotTask.m()) {
                        g_2 documentSnapshot = Objects.requireNonNull(documentSnapshotTask.k());
                        if (!documentSnapshot.a()) {
                            holder.likeButton.setImageResource(R.drawable.ic_love);
                        } else {
                            holder.likeButton.setImageResource(R.drawable.ic_lovedd);
                        }

                    } else {
                        Log.w("Constraints", "Error check timeline", documentSnapshotTask.j());
                    }
                }).d(e -> Log.w("Constraints", "Error check timeline", e));

                // onLikeClick re-checks the post and the "liked" entry at tap time rather than
                // trusting the icon set during binding.
                holder.likeButton.setOnClickListener(view -> onLikeClick(holder, item, view));

                // The content area is made non-clickable and non-focusable, so taps on it do
                // nothing on this screen.
                holder.contentContainer.setClickable(false);
                holder.contentContainer.setFocusable(false);

                holder.commentButton.setOnClickListener(view -> onReplyClick(item, view));

                // showItemMenu is static and gets the activity passed in, because its handlers
                // reach db, deviceId and the counter methods through that reference.
                holder.menuButton.setOnClickListener(view -> showItemMenu(CommentActivity.this, view, item));
            }

            // parseInt throws NumberFormatException if likeCountText does not hold a plain
            // integer, before any request starts. The flow checks the post first, then this
            // device's "liked" entry, and toggles between the two branches below.
            private void onLikeClick(PostViewHolder holder, Post item, View view) {
                int tempCount = Integer.parseInt(holder.likeCountText.getText().toString());
                db.m(item.itemId).c().b(postTask -> {
                    if (postTask.m()) {
                        if (Objects.requireNonNull(postTask.k()).a()) {
                            firestore.a("timeline/" + item.itemId + "/liked").m(deviceId).c().b(likedTask -> {
                                if (likedTask.m()) {
                                    if (!Objects.requireNonNull(likedTask.k()).a()) {
                                        // not liked yet: like the post
                                        holder.likeButton.setImageResource(R.drawable.ic_lovedd);
                                        // The icon was flipped before any write finishes.
                                        // LikeSuccessListener gets a fresh result for the post
                                        // plus the holder, and {deviceId: true} is written under
                                        // "liked" with b0.c.
                                        db.m(item.itemId).c().b(new LikeSuccessListener(this, item, holder));
                                        Map<String, Object> likeMap = new HashMap<>();
                                        likeMap.put(deviceId, true);
                                        firestore.a("timeline/" + item.itemId + "/liked")
                                                .m(deviceId)
                                                .e(likeMap, b0.c)
                                                .b(new LikeSuccessLogger(this))
                                                .d(new LikeFailureListener(this));
                                        likeMap.clear();
                                    } else {
                                        // already liked: remove the like
                                        holder.likeButton.setImageResource(R.drawable.ic_love);
                                        // Unliking calls b() on the device's "liked" entry, then
                                        // hands a fresh post result and the holder to
                                        // UnlikeSuccessListener.
                                        firestore.a("timeline/" + item.itemId + "/liked").m(deviceId).b();
                                        db.m(item.itemId).c().b(new UnlikeSuccessListener(this, item, holder));
                                    }
                                } else {
                                    // A failed "liked" task is reported to the user as no internet
                                    // access.
                                    Toast.makeText(getApplicationContext(), "Tidak ada akses Internet!", Toast.LENGTH_SHORT).show();
                                    Log.w("Constraints", "Error check timeline", likedTask.j());
                                }
                            }).d(e -> Log.w("Constraints", "Error check timeline", e));
                        } else {
                            Toast.makeText(getApplicationContext(), "Sheet ini sudah di hapus..", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                Log.e("TimelineFragment", String.valueOf(e.getMessage()));
            }

            @Override
            public void onLoadingStateChanged(LoadingState state) {
                // Both adapters drive the same loadMoreText and swipeRefresh, so the spinner shows
                // whichever adapter reported last. LOADED and FINISHED share one branch that hides
                // the footer and stops refreshing.
                switch (state) {
                    case LOADING_INITIAL:
                        loadMoreText.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(true);
                        break;
                    case LOADING_MORE:
                        loadMoreText.setVisibility(View.VISIBLE);
                        swipeRefresh.setRefreshing(true);
                        break;
                    case LOADED:
                    case FINISHED:
                        loadMoreText.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        break;
                    case ERROR:
                        Toast.makeText(getApplicationContext(), "Error Occurred!", Toast.LENGTH_SHORT).show();
                        loadMoreText.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        break;
                }
            }
        };
        itemList.setAdapter(timelineAdapter);

        //load data
        commentQuery = db.m(itemId)
                .a("komentar")
                .f("timeago", x.a_2.ASCENDING)
                .e(10L);
        b.s.j.d_2 commentConfig = new b.s.j.d_2(3, 2, false, 9, null);
        // commentId comes from snapshot.f(). showCommentMenu deletes by this value, and
        // onSendClick names new comments deviceId + "_" + key.
        c.c.a.a.a_2<Comment> commentParser = snapshot -> {
            Comment comment = snapshot.j(Comment.class);
            comment.commentId = snapshot.f();
            return comment;
        };
        c.c.a.a.b.b_2.e_2 commentSourceFactory = new c.c.a.a.b.b_2.e_2(commentQuery, source);
        LiveData commentPages = new b.s.f_2(ioExecutor, null, commentSourceFactory, commentConfig, mainExecutor, ioExecutor).b_4;
        if (commentPages == null) {
            throw new IllegalStateException("Must call setQuery() before calling build().");
        }
        c.c.a.a.b.a_2 commentItemCallback = new c.c.a.a.b.a_2<>(commentParser);
        e_2<Comment> commentOptions = new e_2<>(commentPages, commentParser, commentItemCallback, this, null);

        // Comment adapter: binds name, text, relative time and reply marker, and opens the comment
        // menu with the bind-time position.
        commentAdapter = new FirestorePagingAdapter<Comment, CommentViewHolder>(commentOptions) {
            @Override
            public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = getLayoutInflater().inflate(R.layout.item_comment, parent, false);

                return new CommentViewHolder(view);
            }

            @Override
            public void onBindViewHolder(CommentViewHolder viewHolder, int position, Comment comment) {

                viewHolder.usernameText.setText(comment.username);
                viewHolder.contentText.setText(comment.content);
                // comment.timeago.g().getTime() supplies epoch milliseconds to the same
                // PostViewHolder.timeAgo helper used for sasheet times.
                viewHolder.timeagoText.setText(PostViewHolder.timeAgo(comment.timeago.g().getTime()));
                viewHolder.replyIdText.setText(comment.reply);


                // The position captured here is the one later passed to commentAdapter.k after a
                // successful delete.
                viewHolder.menuButton.setOnClickListener(view -> showCommentItemMenu(CommentActivity.this, view, viewHolder, comment, position));

                // matches("-") is a full regex match, so only the exact text "-" hides the reply
                // block; an empty reply text leaves it visible.
                if (viewHolder.replyIdText.getText().toString().matches("-")){
                    viewHolder.replyLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.replyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Exception e) {
                Log.e("Comment Activity", String.valueOf(e.getMessage()));
            }

            @Override
            public void onLoadingStateChanged(LoadingState state) {
                switch (state) {
                    case LOADING_INITIAL:
                        loadMoreText.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(true);
                        break;
                    case LOADING_MORE:
                        loadMoreText.setVisibility(View.VISIBLE);
                        swipeRefresh.setRefreshing(true);
                        break;
                    case LOADED:
                    case FINISHED:
                        loadMoreText.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        break;
                    case ERROR:
                        Toast.makeText(CommentActivity.this, "Error Occurred!", Toast.LENGTH_SHORT).show();
                        loadMoreText.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        break;
                }
            }

        };
        commentList.setAdapter(commentAdapter);
    }

    private void onReplyClick(Post item, View view) {
        // the reply button has no action on this screen
    }

    /**
     * Only a zero-length text is refused; text of spaces has length 1 or more and is sent. The
     * branch follows this device's entry under "timeline/<itemId>/komen". A first comment picks a
     * random name and starts totalKomen at 1; later ones reuse the stored username and add 1. Both
     * paths raise the post's "komen" by writing the read value plus 1, e.g. 4 becomes 5.
     */
    public void onSendClick(View view) {
        // check if the field is not empty
        if(commentInput.getText().toString().length() < 1) {
            Toast.makeText(this, "Opps! tidak boleh kosong", Toast.LENGTH_LONG).show();
        } else {
            //check dahulu apakah sudah pernah komen atau belum
            b_2 collectionReference = firestore.a("timeline/" + itemId + "/komen");
            // A failed task here shows the no-internet toast, and nothing is written.
            collectionReference.m(deviceId).c().b(task -> {
                if(task.m()) {
                    if (!Objects.requireNonNull(task.k()).a()) {
                        // didn't exist
                        db.m(itemId).c().b(task2 -> {
                            if (Objects.requireNonNull(task2.k()).a()) {
                                // increment the komen by 1
                                Map<String, Object> updates = new HashMap<>();
                                // The value of c("komen") must be a Long; a null value makes the
                                // unboxing cast throw NullPointerException.
                                long tempCount = (long) task2.k().c("komen");
                                updates.put("komen", tempCount + 1);
                                db.m(itemId).e(updates, b0.c);
                            }
                        });
                        //get random list name
                        Collections.shuffle(usernames);
                        // After the shuffle, element 0 is the chosen name. It is read for the
                        // comment, the "usernameKomen" preference and the commenter entry before
                        // the list is shuffled again.
                        HashMap<String, Object> commentMap = new HashMap<>();
                        commentMap.put("idKomen", itemId);
                        commentMap.put("id", deviceId);
                        commentMap.put("username", usernames.get(0));
                        commentMap.put("timeago", k.b);
                        commentMap.put("content", commentInput.getText().toString());
                        // Adds "reply" whenever replyIdText is non-empty, including the "-"
                        // marker.
                        putReplyInfo(commentMap);
                        prefs.edit().putString("usernameKomen", usernames.get(0)).apply();

                        // The comment document id is deviceId, an underscore, then the string from
                        // db.l().d(), e.g. "<deviceId>_<key>". The device id is therefore part of
                        // every comment id.
                        String commentKey = db.l().d();
                        //first added the komentar to database
                        db.m(itemId)
                                .a("komentar")
                                .m(deviceId + "_" + commentKey)
                                .e(commentMap, b0.c)
                                .f(aVoid -> {
                                    Log.d("Constraints", "Sukses add komen");
                                    commentAdapter.startListening();
                                    commentAdapter.y();
                                }).d(e -> Log.w("Constraints", "Error add komen", e));

                        // then record this device as a commenter of the post
                        Map<String, Object> postMap = new HashMap<>();
                        // The entry {deviceId: true, username, totalKomen: 1} is what later sends
                        // and the comment delete menu read back.
                        postMap.put(deviceId, true);
                        postMap.put("username", usernames.get(0));
                        postMap.put("totalKomen", 1);
                        firestore.a("timeline/" + itemId + "/komen")
                                .m(deviceId)
                                .e(postMap, b0.c)
                                .b(task1 -> Log.d("Constraints", "Sukses added KOMEN: " + task1.k()))
                                .d(new CommentFailureListener(this));
                        postMap.clear();
                        // clear the map
                        commentMap.clear();
                        // The input is cleared and the reply bar hidden as soon as the writes are
                        // queued, without waiting for their results. commentMap's values were
                        // taken before this.
                        commentInput.setText("");
                        replyToView.setVisibility(View.GONE);
                    } else {
                        // already set to true
                        db.m(itemId).c().b(task2 -> {
                            if (Objects.requireNonNull(task2.k()).a()) {
                                // increment the komen by 1
                                Map<String, Object> updates = new HashMap<>();
                                long tempCount = (long) task2.k().c("komen");
                                updates.put("komen", tempCount + 1);
                                db.m(itemId).e(updates, b0.c);
                            }
                        });

                        HashMap<String, Object> commentMap = new HashMap<>();
                        commentMap.put("idKomen", itemId);
                        commentMap.put("id", deviceId);
                        commentMap.put("timeago", k.b);
                        commentMap.put("content", commentInput.getText().toString());
                        // Repeat commenters keep the username stored in their entry instead of
                        // drawing a new random one.
                        commentMap.put("username", task.k().c("username"));
                        putReplyInfo(commentMap);

                        String commentKey = db.l().d();
                        //first added the komentar to database
                        db.m(itemId)
                                .a("komentar")
                                .m(deviceId + "_" + commentKey)
                                .e(commentMap, b0.c)
                                .f(aVoid -> {
                                    Log.d("Constraints", "Sukses add komen");
                                    commentAdapter.startListening();
                                    commentAdapter.y();
                                }).d(e -> Log.w("Constraints", "Error add komen", e));

                        // then update this device's commenter entry of the post
                        Map<String, Object> postMap = new HashMap<>();
                        postMap.put(deviceId, true);
                        postMap.put("username", task.k().c("username"));
                        // totalKomen grows by one per comment, e.g. 2 becomes 3; showCommentMenu
                        // lowers it again on delete.
                        long tempTotal = (long) task.k().c("totalKomen");
                        postMap.put("totalKomen", tempTotal + 1);
                        firestore.a("timeline/" + itemId + "/komen")
                                .m(deviceId)
                                .e(postMap, b0.c)
                                .b(task1 -> Log.d("Constraints", "Sukses added KOMEN: " + task1.k()))
                                .d(e -> Log.w("Constraints", "Error adding KOMEN", e));
                        postMap.clear();
                        // clear the map
                        commentMap.clear();
                        commentInput.setText("");
                        replyToView.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(CommentActivity.this, "Tidak ada akses Internet!", Toast.LENGTH_SHORT).show();
                    Log.w("Constraints", "Error check timeline", task.j());
                }
            }).d(e -> Log.w("Constraints", "Error check timeline", e));

        }
    }

    /**
     * An empty replyIdText leaves the map without a "reply" key; any other text, "-" included, is
     * stored as is.
     */
    public final void putReplyInfo(HashMap<String, Object> commentMap) {
        if (!replyIdText.getText().toString().isEmpty()){
            commentMap.put("reply", replyIdText.getText().toString());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch-down outside the focused EditText clears its focus and hides the keyboard. The
        // event is still passed to super afterwards, so the tapped view receives it too.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent( event );
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so both adapters listen only between onStart and onStop.
        if (timelineAdapter != null)
            timelineAdapter.startListening();
        if (commentAdapter != null)
            commentAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (timelineAdapter != null)
            timelineAdapter.stopListening();
        if (commentAdapter != null)
            commentAdapter.stopListening();
    }

    /**
     * Only the comment's owner (comment.id matched against deviceId) sees the delete item; others
     * see the three remaining items. Delete branches on this device's totalKomen: above 1 it
     * writes totalKomen - 1 (3 becomes 2), at 1 or below it calls b() on the commenter entry. Both
     * branches call b() on the comment by commentId and lower the post's "komen" by 1.
     */
    public final void showCommentMenu(View view, Comment comment, int position) {
        PopupMenu popupMenu = new PopupMenu(CommentActivity.this, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_item, popupMenu.getMenu());

        if (comment.id.matches(deviceId)) {
            popupMenu.getMenu().findItem(R.id.menuHapus).setVisible(true);
            popupMenu.getMenu().findItem(R.id.menuBedroom).setVisible(false);
            popupMenu.getMenu().findItem(R.id.menuBedtalkin).setVisible(false);
            popupMenu.getMenu().findItem(R.id.menuReport).setVisible(false);
        } else {
            popupMenu.getMenu().findItem(R.id.menuHapus).setVisible(false);
            popupMenu.getMenu().findItem(R.id.menuBedroom).setVisible(true);
            popupMenu.getMenu().findItem(R.id.menuBedtalkin).setVisible(true);
            popupMenu.getMenu().findItem(R.id.menuReport).setVisible(true);
        }

        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menuBedroom:
                    Toast.makeText(CommentActivity.this, "Coming soon", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.menuHapus:
                    // The success toast appears as soon as the item is tapped, before any request
                    // finishes.
                    Toast.makeText(CommentActivity.this, "Berhasil di hapus", Toast.LENGTH_SHORT).show();
                    b_2 collectionReference = firestore.a("timeline/" + itemId + "/komen");
                    collectionReference.m(deviceId).c().b(task1 -> {
                        if (task1.m()) {
                            // With no commenter entry for this device, the delete stops here with
                            // only a log line.
                            if (!Objects.requireNonNull(task1.k()).a()) {
                                Log.d("Constraints", "Error getting documents: ", task1.j());
                            } else {
                                if ((long) task1.k().c("totalKomen") > 1) {
                                    c.d.a.a.l.h<Void> deleteTask = db.m(itemId).a("komentar").m(comment.commentId).b();
                                    deleteTask.f(result -> {
                                        Log.d("Constraints", "DocumentSnapshot successfully deleted!");
                                        commentAdapter.startListening();
                                        // After the comment's b() succeeds, the adapter is
                                        // restarted and k(position) is called with the position
                                        // captured at bind time.
                                        commentAdapter.k(position);
                                        commentAdapter.y();
                                    });
                                    deleteTask.d(e -> Log.w("Constraints", "Error deleting document", e));
                                    db.m(itemId).c().b(task2 -> {
                                        if (Objects.requireNonNull(task2.k()).a()) {
                                            // decrement the komen by 1
                                            Map<String, Object> updates = new HashMap<>();
                                            long tempCount = (long) task2.k().c("komen");
                                            // "komen" is written as the read value minus 1, e.g. 5
                                            // becomes 4. This path writes with b0.a(), while
                                            // onSendClick uses b0.c.
                                            updates.put("komen", tempCount - 1);
                                            db.m(itemId).e(updates, b0.a());
                                        }
                                    });
                                    Map<String, Object> postMap = new HashMap<>();
                                    postMap.put(deviceId, true);
                                    postMap.put("username", task1.k().c("username"));
                                    long tempTotal = (long) task1.k().c("totalKomen");
                                    postMap.put("totalKomen", tempTotal - 1);
                                    c.d.a.a.l.h<Void> setTask = firestore.a("timeline/" + itemId + "/komen")
                                            .m(deviceId)
                                            .e(postMap, b0.a());
                                    setTask.b(task3 -> Log.d("Constraints", "Sukses added KOMEN: " + task3.k()));
                                    setTask.d(e -> Log.w("Constraints", "Error adding KOMEN", e));
                                    postMap.clear();
                                } else if ((long) task1.k().c("totalKomen") <= 1) {
                                    c.d.a.a.l.h<Void> deleteTask = db.m(itemId).a("komentar").m(comment.commentId).b();
                                    deleteTask.f(result -> {
                                        Log.d("Constraints", "DocumentSnapshot successfully deleted!");
                                        commentAdapter.startListening();
                                        commentAdapter.k(position);
                                        commentAdapter.y();
                                    });
                                    deleteTask.d(e -> Log.w("Constraints", "Error deleting document", e));
                                    db.m(itemId).c().b(task2 -> {
                                        if (Objects.requireNonNull(task2.k()).a()) {
                                            // decrement the komen by 1
                                            Map<String, Object> updates = new HashMap<>();
                                            long tempCount = (long) task2.k().c("komen");
                                            updates.put("komen", tempCount - 1);
                                            db.m(itemId).e(updates, b0.a());
                                        }
                                    });
                                    // last comment of this device: remove its commenter entry
                                    firestore.a("timeline/" + itemId + "/komen").m(deviceId).b();
                                }
                            }
                        }
                    });
                    break;
                case R.id.menuBedtalkin:
                    Toast.makeText(CommentActivity.this, "Coming Soon", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.menuReport:
                    Toast.makeText(CommentActivity.this, "Terimakasih, akan kita proses", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

            // false is returned for every item, handled or not.
            return false;
        });

        popupMenu.show();
    }

    /**
     * Runs on the result of the device's "sasheeted" check. A failed task reports no internet; a
     * passing check toasts that the post was already sasheeted. Otherwise the post's fields go
     * into preferences for showRepostMenu. When the row's content text is empty, the string fields
     * are stored as null. SharedPreferences treats null as a removal, so showRepostMenu falls back
     * to its defaults "0" and "".
     */
    private void prepareSasheet(PostViewHolder holder, Post sasheetItem, View view, c.d.a.a.l.h<g_2> documentSnapshotTask) {
        if (documentSnapshotTask.m()) {
            g_2 sasheetCheck = Objects.requireNonNull(documentSnapshotTask.k());
            if (!sasheetCheck.a()) {
                String content = holder.contentText.getText().toString();
                if (content.matches("")) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("sasheetContentId", null);
                    editor.putString("sasheetUserId", null);
                    editor.putString("sasheetUsername", null);
                    // sasheetTimeago is written in both branches, so it is the one field always
                    // carried into the repost.
                    editor.putLong("sasheetTimeago", sasheetItem.getTimeago());
                    editor.putString("sasheetContent", null);
                    editor.apply();
                } else {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("sasheetContentId", sasheetItem.itemId);
                    editor.putString("sasheetUserId", sasheetItem.id);
                    editor.putString("sasheetUsername", sasheetItem.username);
                    editor.putLong("sasheetTimeago", sasheetItem.getTimeago());
                    editor.putString("sasheetContent", sasheetItem.content);
                    editor.apply();
                }
                showRepostMenu(CommentActivity.this, view, sasheetItem, holder);
            } else {
                Toast.makeText(CommentActivity.this, "Sudah Pernah di Sasheet!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Tidak ada akses Internet!", Toast.LENGTH_SHORT).show();
            Log.w("Constraints", "Error check timeline", documentSnapshotTask.j());
        }
    }

    /**
     * Only the owner (item.id matched against deviceId) sees the delete item; others see the three
     * remaining items. Delete attaches a callback to each of the "komentar", "komen", "liked" and
     * "sasheeted" sub-collections. Each callback calls b() on every document it receives. On
     * success of the post's own b(), it toasts, chains decrementTotalPost on loadUserTotal and
     * finishes the activity.
     */
    public static void showItemMenu(CommentActivity activity, View view, Post item) {

        PopupMenu popupMenu = new PopupMenu(activity.getApplicationContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_item, popupMenu.getMenu());

        if (item.id.matches(activity.deviceId)) {
            popupMenu.getMenu().findItem(R.id.menuHapus).setVisible(true);
            popupMenu.getMenu().findItem(R.id.menuBedroom).setVisible(false);
            popupMenu.getMenu().findItem(R.id.menuBedtalkin).setVisible(false);
            popupMenu.getMenu().findItem(R.id.menuReport).setVisible(false);
        } else {
            popupMenu.getMenu().findItem(R.id.menuHapus).setVisible(false);
            popupMenu.getMenu().findItem(R.id.menuBedroom).setVisible(true);
            popupMenu.getMenu().findItem(R.id.menuBedtalkin).setVisible(true);
            popupMenu.getMenu().findItem(R.id.menuReport).setVisible(true);
        }

        popupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.menuBedroom:
                    Toast.makeText(activity.getApplicationContext(), "Coming soon", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.menuHapus:
                    // delete the sub collections of the post, then the post itself
                    activity.db.m(item.itemId).c().b(task -> {
                        if (task.m()) {
                            Objects.requireNonNull(task.k()).g().a("komentar").a((value, error) -> {
                                // A null or empty value, which is what arrives alongside an error,
                                // is skipped without touching any document.
                                if (value != null && !value.isEmpty()) {
                                    for (y document : value) {
                                        document.g().b();
                                    }
                                }
                            });
                            Objects.requireNonNull(task.k()).g().a("komen").a((value, error) -> {
                                if (value != null && !value.isEmpty()) {
                                    for (y document : value) {
                                        document.g().b();
                                    }
                                }
                            });
                            Objects.requireNonNull(task.k()).g().a("liked").a((value, error) -> {
                                if (value != null && !value.isEmpty()) {
                                    for (y document : value) {
                                        document.g().b();
                                    }
                                }
                            });
                            Objects.requireNonNull(task.k()).g().a("sasheeted").a((value, error) -> {
                                if (value != null && !value.isEmpty()) {
                                    for (y document : value) {
                                        document.g().b();
                                    }
                                }
                            });
                            // The post's own b() is issued in the same callback as the four
                            // sub-collection calls.
                            task.k().g().b().f(aVoid -> {
                                Toast.makeText(activity.getApplicationContext(), "Berhasil di hapus", Toast.LENGTH_SHORT).show();
                                // decrementTotalPost is chained on the value loadUserTotal
                                // returns, the same chain in which totalPost and userExists get
                                // set.
                                activity.loadUserTotal().b(loaded -> activity.decrementTotalPost());
                                activity.finish();
                            });
                        }
                    });
                    break;
                case R.id.menuBedtalkin:
                    Toast.makeText(activity.getApplicationContext(), "Coming Soon", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.menuReport:
                    Toast.makeText(activity.getApplicationContext(), "Terimakasih, akan kita proses", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    // Unhandled items return false here; handled ones also end with false below.
                    return false;
            }
            return false;
        });
        popupMenu.show();
    }

    /**
     * Writes the user's "totalPost" only when userExists is true. A current value of 0 or below is
     * written as 0; otherwise totalPost - 1 is written, e.g. 5 becomes 4.
     */
    public final void decrementTotalPost() {
        if (userExists) {
            Map<String, Object> postMap = new HashMap<>();
            if (String.valueOf(totalPost).contains("null") || totalPost <= 0) {
                totalPost = 0;
                postMap.put("totalPost", totalPost);
                firestore.a("user").m(deviceId).e(postMap, b0.c);
            } else {
                postMap.put("totalPost", totalPost - 1);
                firestore.a("user").m(deviceId).e(postMap, b0.c);
            }

        }
    }

    /**
     * menuReply opens NewSheetActivity. menuSasheet creates a new post for this device that quotes
     * postItem, using the sasheet fields prepareSasheet stored in preferences. Its content is
     * empty and its counters start at 0. Then the user's totalPost goes up and the quoted post's
     * "repost" rises by one. Finally {deviceId: true} is written under "sasheeted" of three posts.
     */
    public static void showRepostMenu(CommentActivity activity, View view, Post postItem, PostViewHolder item) {
        PopupMenu popupMenu = new PopupMenu(activity.getApplicationContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_repost, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.menuReply:
                    activity.startActivity(new Intent(activity.getApplicationContext(), NewSheetActivity.class));
                    break;
                case R.id.menuSasheet:
                    // postKey serves as both the document id and "contentId", the field
                    // timelineQuery filters on.
                    String postKey = activity.db.l().d();
                    Map<String, Object> postMap = new HashMap<>();
                    postMap.put("id", activity.deviceId);
                    Collections.shuffle(activity.usernames);
                    postMap.put("username", activity.usernames.get(0));
                    postMap.put("timeago", k.b());
                    postMap.put("komen", 0);
                    postMap.put("repost", 0);
                    postMap.put("like", 0);
                    postMap.put("contentId", postKey);
                    postMap.put("content", "");
                    // The defaults "0", "" and 0 apply when prepareSasheet stored null for a key
                    // or the key was already removed.
                    postMap.put("sasheetContentId", activity.prefs.getString("sasheetContentId", "0"));
                    postMap.put("sasheetUserId", activity.prefs.getString("sasheetUserId", "0"));
                    postMap.put("sasheetUsername", activity.prefs.getString("sasheetUsername", ""));
                    postMap.put("sasheetTimeago", activity.prefs.getLong("sasheetTimeago", 0));
                    postMap.put("sasheetContent", activity.prefs.getString("sasheetContent", ""));

                    c.d.a.a.l.h<Void> setTask = activity.db.m(postKey).e(postMap, b0.a());
                    setTask.f(result -> Log.d("Constraints", "Sasheet berhasil"));
                    setTask.d(e -> Log.w("Constraints", "Error adding document", e));
                    activity.loadUserTotal().b(loaded -> activity.incrementTotalPost());
                    activity.db.m(postItem.itemId).c().b(postTask -> {
                        if (Objects.requireNonNull(postTask.k()).a()) {
                            Map<String, Object> map = new HashMap<>();
                            // repost is written as the read value plus 1, e.g. 2 becomes 3. The
                            // holder shows the same number at once, without a rebind.
                            long repostCount = (long) postTask.k().c("repost");
                            map.put("repost", repostCount + 1);
                            activity.db.m(postItem.itemId).e(map, b0.a());
                            item.setRepostCount(repostCount + 1);
                        }
                    });
                    // One {deviceId: true} map marks this device in the "sasheeted"
                    // sub-collections of the quoted post (itemId), the new post (postKey) and the
                    // post named by postItem.getContentId().
                    Map<String, Object> tempMap = new HashMap<>();
                    tempMap.put(activity.deviceId, true);
                    c.d.a.a.l.h<Void> setSasheetTask1 = activity.firestore.a("timeline/" + postItem.itemId + "/sasheeted")
                            .m(activity.deviceId)
                            .e(tempMap, b0.a());
                    setSasheetTask1
                            .b(sasheetTask -> Log.d("Constraints", "Sukses added SASHEET : " + sasheetTask.k()));
                    setSasheetTask1.d(e -> Log.w("Constraints", "Error adding SASHEET", e));

                    c.d.a.a.l.h<Void> setSasheetTask2 = activity.firestore.a("timeline/" + postKey + "/sasheeted")
                            .m(activity.deviceId)
                            .e(tempMap, b0.a());
                    setSasheetTask2
                            .b(sasheetTask -> Log.d("Constraints", "Sukses added SASHEET : " + sasheetTask.k()));
                    setSasheetTask2.d(e -> Log.w("Constraints", "Error adding SASHEET", e));

                    c.d.a.a.l.h<Void> setSasheetTask3 = activity.firestore.a("timeline/" + postItem.getContentId() + "/sasheeted")
                            .m(activity.deviceId)
                            .e(tempMap, b0.a());
                    setSasheetTask3
                            .b(sasheetTask -> Log.d("Constraints", "Sukses added SASHEET : " + sasheetTask.k()));
                    setSasheetTask3.d(e -> Log.w("Constraints", "Error adding SASHEET", e));

                    // The success toast appears before the writes complete. The five sasheet keys
                    // are then removed, so the next prepareSasheet starts with none of them set.
                    Toast.makeText(activity.getApplicationContext(), "Berhasil di Sasheet!", Toast.LENGTH_SHORT).show();
                    activity.prefs.edit().remove("sasheetContentId").apply();
                    activity.prefs.edit().remove("sasheetUserId").apply();
                    activity.prefs.edit().remove("sasheetUsername").apply();
                    activity.prefs.edit().remove("sasheetTimeago").apply();
                    activity.prefs.edit().remove("sasheetContent").apply();
                    break;
                default:
                    return false;
            }

            return false;
        });

        popupMenu.show();
    }

    /**
     * Static entry used by the comment binder; it forwards to showCommentMenu on the given
     * activity.
     */
    public static void showCommentItemMenu(CommentActivity activity, View view, CommentViewHolder holder, Comment comment, int position) {
        activity.showCommentMenu(view, comment, position);
    }

    /**
     * Checks the device's document in "user". When the task succeeds and the document passes its
     * check, totalPost takes its "totalPost" value and userExists becomes true; otherwise both
     * keep their old values. The chained value is returned so callers can attach their counter
     * update to it.
     */
    public final c.d.a.a.l.h<g_2> loadUserTotal() {
        return firestore.a("user").m(deviceId).c().b(task -> {
            if (task.m()) {
                g_2 document = Objects.requireNonNull(task.k());
                if (document.a()) {
                    // The "totalPost" value must be a Long; a null value makes the unboxing cast
                    // throw NullPointerException.
                    totalPost = (long) Objects.requireNonNull(task.k()).c("totalPost");
                    userExists = true;
                }
            }
        });
    }

    /**
     * Writes totalPost + 1 to the user document only when userExists is true, e.g. 7 becomes 8. On
     * success the same number is copied into the "totalPost" preference, while the field totalPost
     * keeps its old value.
     */
    public final void incrementTotalPost() {
        if (userExists) {
            Map<String, Object> postMap = new HashMap<>();
            long tempCount = totalPost + 1;
            postMap.put("totalPost", tempCount);
            c.d.a.a.l.h<Void> setTask = firestore.a("user").m(deviceId).e(postMap, b0.c);
            setTask.f(aVoid -> {
                Log.d("user", "New Sheet = sukses add totalPost");
                prefs.edit().putLong("totalPost", tempCount).apply();
            });
            setTask.d(e -> Log.d("user", "New Sheet = gagal add totalPost"));
        }
    }

}
