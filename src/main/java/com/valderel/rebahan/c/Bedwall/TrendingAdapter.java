package com.valderel.rebahan.c.Bedwall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import c.b.a.a.a_2;
import c.c.a.a.b.e_2;
import c.d.a.a.l.c0;
import c.d.a.a.l.c_2;
import c.d.a.a.l.d_2;
import c.d.a.a.l.h;
import c.d.a.a.l.j;
import c.d.c.q.b0;
import c.d.c.q.g_2;
import app.feed.core.shared.Post;
import app.feed.core.shared.PostViewHolder;
import app.timeline.TrendingLikeFailureListener;
import app.timeline.TrendingFragment;

import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.LoadingState;
import com.valderel.rebahan.R;
import com.valderel.rebahan.d.CommentActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

/**
 * Paging adapter that binds Post items into PostViewHolder rows. statusView is shown while
 * loading, and fullWidth enables hiding of day-old items.
 */
public class TrendingAdapter extends FirestorePagingAdapter {
    public final TrendingFragment fragment;
    public final boolean fullWidth;
    public final TextView statusView;

    @Override
    public void onError(Exception exc) {
        Log.e("TimelineFragment", String.valueOf(exc.getMessage()));
    }

    /**
     * For a non-null post this does nothing; a null post throws.
     */
    public static void onMoreClick(Post post, View view) {
        if (post == null) {
            throw null;
        }
    }

    public void toggleLike(PostViewHolder commentItem, Post post, int i, h likedTask) {
        if (likedTask.m()) {
            if (!((g_2) Objects.requireNonNull(likedTask.k())).a()) {
                // Not liked yet: mark as liked and raise the counter
                commentItem.likeButton.setImageResource(R.drawable.ic_lovedd);
                h<g_2> postTask = this.fragment.timelineRef.m(post.itemId).c();
                c_2 incrementListener = given0 -> incrementLike(post, commentItem, given0);
                c0<g_2> postTaskImpl = (c0) postTask;
                if (postTaskImpl == null) {
                    throw null;
                }
                postTaskImpl.c(j.a, incrementListener);
                HashMap hashMap = new HashMap();
                // Each like is stored under the post's "liked" collection as a document named by
                // this device's id, so one device counts at most once per post.
                hashMap.put(this.fragment.deviceId, Boolean.valueOf(true));
                h<Void> setTask = a_2.k(a_2.f("timeline/"), post.itemId, "/liked", this.fragment.firestore).m(this.fragment.deviceId).e(hashMap, b0.c);
                c_2 logListener = result -> { if (result.m()) Log.d("Constraints", a_2.f("Sukses added LIKE : ").append((Object) result.k()).toString()); };
                c0<Void> setTaskImpl = (c0) setTask;
                if (setTaskImpl == null) {
                    throw null;
                }
                setTaskImpl.c(j.a, logListener);
                TrendingLikeFailureListener failureListener = new TrendingLikeFailureListener(this);
                setTaskImpl.e(j.a, failureListener);
                hashMap.clear();
            } else {
                commentItem.likeButton.setImageResource(R.drawable.ic_love);
                a_2.k(a_2.f("timeline/"), post.itemId, "/liked", this.fragment.firestore).m(this.fragment.deviceId).b();
                h<g_2> postTask = this.fragment.timelineRef.m(post.itemId).c();
                c_2 decrementListener = given0 -> decrementLike(post, commentItem, given0);
                c0<g_2> postTaskImpl = (c0) postTask;
                if (postTaskImpl == null) {
                    throw null;
                }
                postTaskImpl.c(j.a, decrementListener);
            }
        } else {
            Toast.makeText(this.statusView.getContext().getApplicationContext(), "Tidak ada akses Internet!", 0).show();
            Log.w("Constraints", "Error check timeline", likedTask.j());
        }
    }

    /**
     * The like flow continues only if the post document still exists; a deleted post gets a toast
     * instead. When the outer check on postTask is false, nothing is shown to the user.
     */
    public void handleLikeClick(Post post, PostViewHolder commentItem, int i, h postTask) {
        if (postTask.m()) {
            if (((g_2) Objects.requireNonNull(postTask.k())).a()) {
                h<g_2> likedTask = a_2.k(a_2.f("timeline/"), post.itemId, "/liked", this.fragment.firestore).m(this.fragment.deviceId).c();
                c_2 toggleListener = given0 -> toggleLike(commentItem, post, i, given0);
                c0<g_2> likedTaskImpl = (c0) likedTask;
                if (likedTaskImpl == null) {
                    throw null;
                }
                likedTaskImpl.c(j.a, toggleListener);
                d_2 failureListener = e -> Log.w("Constraints", "Error check timeline", e);
                likedTaskImpl.e(j.a, failureListener);
                return;
            }
            Toast.makeText(this.statusView.getContext().getApplicationContext(), "Sheet ini sudah di hapus..", 0).show();
        }
    }

    /**
     * Same existence check as the like flow, but it looks at the "sasheeted" entry for this device
     * before opening the repost step.
     */
    public void handleSasheetClick(Post post, PostViewHolder commentItem, View view, h postTask) {
        if (postTask.m()) {
            if (((g_2) Objects.requireNonNull(postTask.k())).a()) {
                h<g_2> sasheetedTask = a_2.k(a_2.f("timeline/"), post.itemId, "/sasheeted", this.fragment.firestore).m(this.fragment.deviceId).c();
                c_2 sasheetListener = given0 -> openSasheet(commentItem, post, view, given0);
                c0<g_2> sasheetedTaskImpl = (c0) sasheetedTask;
                if (sasheetedTaskImpl == null) {
                    throw null;
                }
                sasheetedTaskImpl.c(j.a, sasheetListener);
                d_2 failureListener = e -> Log.w("Constraints", "Error check timeline", e);
                sasheetedTaskImpl.e(j.a, failureListener);
                return;
            }
            Toast.makeText(this.statusView.getContext().getApplicationContext(), "Sheet ini sudah di hapus..", 0).show();
        }
    }

    public void incrementLike(Post post, PostViewHolder commentItem, h postTask) {
        PostViewHolder commentItem2 = commentItem;
        if (postTask.m() && ((g_2) Objects.requireNonNull(postTask.k())).a()) {
            HashMap hashMap = new HashMap();
            // The new count is the stored "like" plus one, for example stored 4 becomes 5. The
            // same value is written to the post and shown on the holder, so the label matches what
            // was written.
            hashMap.put("like", Long.valueOf(((Long) ((g_2) postTask.k()).c("like")).longValue() + ((long) 1)));
            this.fragment.timelineRef.m(post.itemId).e(hashMap, b0.c);
            commentItem2.setLikeCount(((Long) ((g_2) postTask.k()).c("like")).longValue() + ((long) 1));
        }
    }

    public void decrementLike(Post post, PostViewHolder commentItem, h postTask) {
        PostViewHolder commentItem2 = commentItem;
        if (postTask.m() && ((g_2) Objects.requireNonNull(postTask.k())).a()) {
            HashMap hashMap = new HashMap();
            hashMap.put("like", Long.valueOf(Math.max(0L, ((Long) ((g_2) postTask.k()).c("like")).longValue() - ((long) 1))));
            this.fragment.timelineRef.m(post.itemId).e(hashMap, b0.c);
            commentItem2.setLikeCount(Math.max(0L, ((Long) ((g_2) postTask.k()).c("like")).longValue() - ((long) 1)));
        }
    }

    public void onLikeButtonClick(PostViewHolder commentItem, Post post, View view) {
        h postTask;
        final PostViewHolder commentItem2 = commentItem;
        final Post post2 = post;
        // The like count is taken from the on-screen label, so the label must hold a plain decimal
        // integer; otherwise parseInt throws before any request is made. This value is what
        // toggleLike later tests against zero.
        int parseInt = Integer.parseInt(commentItem2.likeCountText.getText().toString());
        postTask = this.fragment.timelineRef.m(post2.itemId).c();
        c_2 likeListener = given0 -> handleLikeClick(post2, commentItem2, parseInt, given0);
        c0 postTaskImpl = (c0) postTask;
        if (postTaskImpl != null) {
            postTaskImpl.c(j.a, likeListener);
        } else {
            throw null;
        }
    }

    public void onCommentClick(Post post, View view) {
        h postTask;
        Post post2 = post;
        final View view2 = view;
        postTask = this.fragment.timelineRef.m(post2.itemId).c();
        // The comments screen opens only for a post that still exists, with its item id and owner
        // device id passed as extras.
        c_2 openCommentsListener = result -> {
            if (result.m()) {
                if (((g_2) Objects.requireNonNull(result.k())).a()) {
                    Intent intent = new Intent(view2.getContext(), CommentActivity.class);
                    intent.putExtra("itemID", post2.itemId);
                    intent.putExtra("userDevID", post2.id);
                    // FLAG_ACTIVITY_REORDER_TO_FRONT
                    intent.addFlags(131072);
                    view2.getContext().startActivity(intent);
                } else {
                    Toast.makeText(this.statusView.getContext().getApplicationContext(), "Sheet ini sudah di hapus..", 0).show();
                }
            }
        };
        c0 postTaskImpl = (c0) postTask;
        if (postTaskImpl != null) {
            postTaskImpl.c(j.a, openCommentsListener);
            d_2 failureListener = e -> Toast.makeText(this.statusView.getContext().getApplicationContext(), "Tidak ada akses Internet!", 0).show();
            postTaskImpl.e(j.a, failureListener);
            return;
        }
        throw null;
    }

    public void onSasheetClick(Post post, PostViewHolder commentItem, View view) {
        h postTask;
        final View view2 = view;
        final PostViewHolder commentItem2 = commentItem;
        postTask = this.fragment.timelineRef.m(post.itemId).c();
        c_2 sasheetListener = given0 -> handleSasheetClick(post, commentItem2, view2, given0);
        c0 postTaskImpl = (c0) postTask;
        if (postTaskImpl != null) {
            postTaskImpl.c(j.a, sasheetListener);
            return;
        }
        throw null;
    }

    public TrendingAdapter(TrendingFragment timelineFragment2, e_2 options, boolean z, TextView textView) {
        super(options);
        this.fragment = timelineFragment2;
        this.fullWidth = z;
        this.statusView = textView;
    }

    public PostViewHolder createItemHolder(ViewGroup viewGroup) {
        View inflate = this.fragment.r().inflate(R.layout.item_timeline, viewGroup, false);
        return new PostViewHolder(inflate);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i, Object obj) {
        bindItem((PostViewHolder) holder, (Post) obj);
    }

    public void bindItem(PostViewHolder commentItem, Post post) {
        PostViewHolder commentItem2 = commentItem;
        Post post2 = post;
        if (post2 == null) {
            throw null;
        }
        // Holders are recycled, so every field is cleared before binding so that text from the
        // previous item never stays visible. The raw timestamp put in timeText is always
        // overwritten by the relative label below.
        commentItem2.usernameText.setText(post2.username);
        commentItem2.userIdText.setText(post2.id);
        commentItem2.setCommentCount(post2.komen);
        commentItem2.setRepostCount(post2.repost);
        commentItem2.setLikeCount(post2.like);
        commentItem2.contentText.setText(post2.content);
        commentItem2.sasheetUsernameText.setText(post2.sasheetUsername);
        commentItem2.sasheetContentText.setText(post2.sasheetContent);
        commentItem2.timeText.setText(String.valueOf(post2.getTimeago()));
        commentItem2.sasheetTimeText.setText(PostViewHolder.timeAgo(post2.sasheetTimeago));
        Calendar instance = Calendar.getInstance();
        Calendar instance2 = Calendar.getInstance();
        long timeInMillis = instance2.getTimeInMillis() - post2.getTimeago();
        // Relative "time ago" label
        if (timeInMillis >= 60000) {
            if (timeInMillis < 3600000) {
                commentItem2.timeText.setText(String.valueOf(timeInMillis / 60000).concat(" menit yang lalu"));
            } else if (timeInMillis < 86400000) {
                commentItem2.timeText.setText(String.valueOf(timeInMillis / 3600000).concat(" jam yang lalu"));
            } else {
                commentItem2.timeText.setText(String.valueOf(timeInMillis / 86400000).concat(" hari yang lalu"));
            }
        } else {
            commentItem2.timeText.setText("Beberapa detik yang lalu");
        }
        // In full-width mode an item whose dateText reads in days is hidden. It is set to GONE and
        // also given 0×0 layout params so the list leaves no gap. The else branch restores
        // MATCH_PARENT × WRAP_CONTENT because a recycled holder may still carry the collapsed
        // params.
        if (this.fullWidth) {
            if (commentItem2.timeText.getText().toString().contains("hari yang lalu")) {
                commentItem2.itemView.setVisibility(8);
                commentItem2.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            } else {
                commentItem2.itemView.setVisibility(0);
                commentItem2.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            }
        }
        // Empty own content means a pure repost, so only the source block shows. Content without
        // source text hides the source block. When both are present, both are shown.
        if (commentItem2.contentText.getText().toString().isEmpty()) {
            commentItem2.contentText.setVisibility(8);
            commentItem2.sasheetLayout.setVisibility(0);
        } else if (commentItem2.sasheetContentText.getText().toString().isEmpty()) {
            commentItem2.contentText.setVisibility(0);
            commentItem2.sasheetLayout.setVisibility(8);
        } else {
            commentItem2.contentText.setVisibility(0);
            commentItem2.sasheetLayout.setVisibility(0);
        }
        commentItem2.sasheetButton.setOnClickListener(given0 -> onSasheetClick(post2, commentItem2, given0));
        // The like icon reflects whether this device's liked entry exists for the post, and it is
        // updated asynchronously after binding, unless the holder was rebound to another post.
        commentItem2.itemView.setTag(post2.itemId);
        h likedTask = a_2.k(a_2.f("timeline/"), post2.itemId, "/liked", this.fragment.firestore).m(this.fragment.deviceId).c();
        c_2 likedStateListener = result -> {
            if (!post2.itemId.equals(commentItem2.itemView.getTag())) return;
            if (result.m()) {
                boolean liked = ((g_2) Objects.requireNonNull(result.k())).a();
                commentItem2.likeButton.setImageResource(!liked ? R.drawable.ic_love : R.drawable.ic_lovedd);
            } else {
                Log.w("Constraints", "Error check timeline", result.j());
            }
        };
        c0 likedTaskImpl = (c0) likedTask;
        if (likedTaskImpl == null) {
            throw null;
        }
        likedTaskImpl.c(j.a, likedStateListener);
        d_2 failureListener = e -> Log.w("Constraints", "Error check timeline", e);
        likedTaskImpl.e(j.a, failureListener);
        commentItem2.likeButton.setOnClickListener(given0 -> onLikeButtonClick(commentItem2, post2, given0));
        commentItem2.commentButton.setOnClickListener(given0 -> onCommentClick(post2, given0));
        commentItem2.moreButton.setOnClickListener(given0 -> onMoreClick(post2, given0));
        commentItem2.menuButton.setOnClickListener(view -> TrendingFragment.showPostMenu(this.fragment, view, post2));
    }

    /**
     * A device that already has a sasheeted entry for this post only gets a toast. Otherwise the
     * post's details are stored in prefs (only its time for a post with empty content), then the
     * repost menu is shown.
     */
    public void openSasheet(PostViewHolder commentItem, Post post, View view, h sasheetedTask) {
        PostViewHolder commentItem2 = commentItem;
        Post post2 = post;
        if (sasheetedTask.m()) {
            if (((g_2) Objects.requireNonNull(sasheetedTask.k())).a()) {
                Toast.makeText(this.statusView.getContext().getApplicationContext(), "Sudah Pernah di Sasheet!", 0).show();
            } else if (commentItem2.contentText.getText().toString().matches("")) {
                SharedPreferences.Editor edit = this.fragment.prefs.edit();
                if (post2 == null) {
                    throw null;
                }
                edit.putString("sasheetContentId", null);
                edit.putString("sasheetUserId", null);
                edit.putString("sasheetUsername", null);
                edit.putLong("sasheetTimeago", post2.getTimeago());
                edit.putString("sasheetContent", null);
                // apply() writes asynchronously, so the prefs may not be on disk yet when
                // showRepostMenu runs.
                edit.apply();
                TrendingFragment.showRepostMenu(this.fragment, view, post, commentItem);
            } else {
                SharedPreferences.Editor edit2 = this.fragment.prefs.edit();
                edit2.putString("sasheetContentId", post2.itemId);
                edit2.putString("sasheetUserId", post2.id);
                edit2.putString("sasheetUsername", post2.username);
                edit2.putLong("sasheetTimeago", post2.getTimeago());
                edit2.putString("sasheetContent", post2.content);
                edit2.apply();
                TrendingFragment.showRepostMenu(this.fragment, view, post, commentItem);
            }
            return;
        }
        Toast.makeText(this.statusView.getContext().getApplicationContext(), "Tidak ada akses Internet!", 0).show();
        Log.w("Constraints", "Error check timeline", sasheetedTask.j());
    }

    /**
     * Behaviour depends on the ordinal of the state. 1 shows the status view, 4 shows a toast and
     * hides it, 0, 2 and 3 hide it, and any other value leaves it unchanged. Reordering the states
     * changes this mapping.
     */
    @Override
    public void onLoadingStateChanged(LoadingState state) {
        int ordinal = state.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                this.statusView.setVisibility(0);
                return;
            }
            if (ordinal != 2 && ordinal != 3) {
                if (ordinal != 4) {
                    return;
                }
                Toast.makeText(this.statusView.getContext().getApplicationContext(), "Error Occurred!", 0).show();
            }
        }
        this.statusView.setVisibility(8);
    }
}
