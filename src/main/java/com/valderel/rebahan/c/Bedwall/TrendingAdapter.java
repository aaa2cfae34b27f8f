/*
 * Shows paged timeline posts in a RecyclerView and handles each row's like, sasheet, comment, more
 * and menu actions. Each bind fills the row's texts, collapses rows whose age reaches days when
 * fullWidth is set, and starts an async lookup that sets the like icon. Every action first reads
 * the post again through fragment.timelineRef and goes on only when that result passes m() and
 * a(); otherwise a toast appears or nothing happens. A like chains onLikeButtonClick,
 * handleLikeClick and toggleLike, and then incrementLike or decrementLike rewrites the stored
 * counter. The fragment supplies the shared references, deviceId and prefs, while statusView both
 * shows paging progress and provides the context for toasts.
 */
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
import java.util.Map;
import java.util.Objects;

/**
 * Paging adapter that binds Post items into PostViewHolder rows. statusView is shown while
 * loading, and fullWidth enables hiding of day-old items.
 */
public class TrendingAdapter extends FirestorePagingAdapter {
    /**
     * Every remote lookup and write in this adapter is built from this fragment's timelineRef or
     * firestore and keyed by its deviceId; it also supplies prefs and the r() call used for
     * inflation.
     */
    public final TrendingFragment fragment;
    /**
     * When true, bindItem collapses rows whose label is in days, meaning 86,400,000 ms or more
     * have passed; when false, this adapter never hides a row.
     */
    public final boolean fullWidth;
    /**
     * Besides showing paging progress, this view is the only context source for every toast here,
     * so it must be non-null for any action to give feedback.
     */
    public final TextView statusView;

    @Override
    public void onError(Exception exc) {
        // String.valueOf turns a null message into the text "null", so Log.e always receives a
        // non-null string.
        Log.e("TimelineFragment", String.valueOf(exc.getMessage()));
    }

    // Share action; does nothing.
    public static void onMoreClick(Post post, View view) {
    }

    /**
     * Third step of a like, run on the result of this device's /liked lookup. If likedTask.m() is
     * false, only the toast and warning follow. Otherwise a() on its result picks the direction:
     * false switches to ic_lovedd, reads the post for incrementLike and writes {deviceId: true};
     * true switches to ic_love, calls b() and reads the post for decrementLike.
     */
    public void toggleLike(PostViewHolder holder, Post post, int likes, h<g_2> likedTask) {
        if (likedTask.m()) {
            if (!Objects.requireNonNull(likedTask.k()).a()) {
                // Not liked yet: mark as liked and raise the counter
                holder.likeButton.setImageResource(R.drawable.ic_lovedd);
                // The counter comes from this fresh read of the post, not from the on-screen
                // label, so incrementLike adds 1 to the stored value.
                h<g_2> postTask = this.fragment.timelineRef.m(post.itemId).c();
                postTask.c(j.a, task -> incrementLike(post, holder, task));
                Map<String, Object> likeMap = new HashMap<>();
                likeMap.put(this.fragment.deviceId, true);
                h<Void> setTask = a_2.k(a_2.f("timeline/"), post.itemId, "/liked", this.fragment.firestore).m(this.fragment.deviceId).e(likeMap, b0.c);
                setTask.c(j.a, result -> { if (result.m()) Log.d("Constraints", a_2.f("Sukses added LIKE : ").append(result.k()).toString()); });
                // The success callback above only logs; failures of the write go to
                // TrendingLikeFailureListener, which is given this adapter.
                setTask.e(j.a, new TrendingLikeFailureListener(this));
                likeMap.clear();
            } else {
                holder.likeButton.setImageResource(R.drawable.ic_love);
                // b() is issued before the post is read again, and its outcome is not observed
                // here.
                a_2.k(a_2.f("timeline/"), post.itemId, "/liked", this.fragment.firestore).m(this.fragment.deviceId).b();
                h<g_2> postTask = this.fragment.timelineRef.m(post.itemId).c();
                postTask.c(j.a, task -> decrementLike(post, holder, task));
            }
        } else {
            Toast.makeText(this.statusView.getContext().getApplicationContext(), "Tidak ada akses Internet!", Toast.LENGTH_SHORT).show();
            Log.w("Constraints", "Error check timeline", likedTask.j());
        }
    }

    /**
     * Second step of a like: only when the post read passes m() and its result's a() is this
     * device's /liked entry looked up and handed to toggleLike. If a() is false a toast appears;
     * if m() is false nothing happens.
     */
    public void handleLikeClick(Post post, PostViewHolder holder, int likes, h<g_2> postTask) {
        if (postTask.m()) {
            if (Objects.requireNonNull(postTask.k()).a()) {
                h<g_2> likedTask = a_2.k(a_2.f("timeline/"), post.itemId, "/liked", this.fragment.firestore).m(this.fragment.deviceId).c();
                likedTask.c(j.a, task -> toggleLike(holder, post, likes, task));
                likedTask.e(j.a, e -> Log.w("Constraints", "Error check timeline", e));
                return;
            }
            Toast.makeText(this.statusView.getContext().getApplicationContext(), "Sheet ini sudah di hapus..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same gate as handleLikeClick, but it looks up the /sasheeted entry for deviceId and hands
     * the result to openSasheet.
     */
    public void handleSasheetClick(Post post, PostViewHolder holder, View view, h<g_2> postTask) {
        if (postTask.m()) {
            if (Objects.requireNonNull(postTask.k()).a()) {
                h<g_2> sasheetedTask = a_2.k(a_2.f("timeline/"), post.itemId, "/sasheeted", this.fragment.firestore).m(this.fragment.deviceId).c();
                sasheetedTask.c(j.a, task -> openSasheet(holder, post, view, task));
                sasheetedTask.e(j.a, e -> Log.w("Constraints", "Error check timeline", e));
                return;
            }
            Toast.makeText(this.statusView.getContext().getApplicationContext(), "Sheet ini sudah di hapus..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: stored like 5 writes 6 and shows 6 in the row. The (Long) cast followed by unboxing
     * needs the field to hold a non-null Long, or the callback throws.
     */
    public void incrementLike(Post post, PostViewHolder holder, h<g_2> postTask) {
        if (postTask.m() && Objects.requireNonNull(postTask.k()).a()) {
            Map<String, Object> likeMap = new HashMap<>();
            likeMap.put("like", (Long) postTask.k().c("like") + 1L);
            this.fragment.timelineRef.m(post.itemId).e(likeMap, b0.c);
            holder.setLikeCount((Long) postTask.k().c("like") + 1L);
        }
    }

    /**
     * Mirror of incrementLike with a floor at zero: stored 5 becomes 4, stored 0 stays 0, so this
     * path never writes a negative count.
     */
    public void decrementLike(Post post, PostViewHolder holder, h<g_2> postTask) {
        if (postTask.m() && Objects.requireNonNull(postTask.k()).a()) {
            Map<String, Object> likeMap = new HashMap<>();
            likeMap.put("like", Math.max(0L, (Long) postTask.k().c("like") - 1L));
            this.fragment.timelineRef.m(post.itemId).e(likeMap, b0.c);
            holder.setLikeCount(Math.max(0L, (Long) postTask.k().c("like") - 1L));
        }
    }

    public void onLikeButtonClick(PostViewHolder holder, Post post, View view) {
        // The like count is taken from the on-screen label, so the label must hold a plain decimal
        // integer; otherwise parseInt throws before any request is made.
        int likes = Integer.parseInt(holder.likeCountText.getText().toString());
        // First step of a like: the post itself is read before anything else, and the parsed label
        // value travels on to handleLikeClick.
        h<g_2> postTask = this.fragment.timelineRef.m(post.itemId).c();
        postTask.c(j.a, task -> handleLikeClick(post, holder, likes, task));
    }

    /**
     * Opens CommentActivity only after a fresh read of the post passes m() and a(); the extras
     * carry post.itemId and post.id.
     */
    public void onCommentClick(Post post, View view) {
        h<g_2> postTask = this.fragment.timelineRef.m(post.itemId).c();
        postTask.c(j.a, result -> {
            if (result.m()) {
                if (Objects.requireNonNull(result.k()).a()) {
                    Intent intent = new Intent(view.getContext(), CommentActivity.class);
                    intent.putExtra("itemID", post.itemId);
                    intent.putExtra("userDevID", post.id);
                    // REORDER_TO_FRONT brings an existing CommentActivity in the task to the front
                    // instead of starting another instance.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    view.getContext().startActivity(intent);
                } else {
                    Toast.makeText(this.statusView.getContext().getApplicationContext(), "Sheet ini sudah di hapus..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Failures of the read raise the toast here, separately from the success callback above.
        postTask.e(j.a, e -> Toast.makeText(this.statusView.getContext().getApplicationContext(), "Tidak ada akses Internet!", Toast.LENGTH_SHORT).show());
    }

    /**
     * Entry point of the sasheet action; handleSasheetClick and then openSasheet follow.
     */
    public void onSasheetClick(Post post, PostViewHolder holder, View view) {
        h<g_2> postTask = this.fragment.timelineRef.m(post.itemId).c();
        postTask.c(j.a, task -> handleSasheetClick(post, holder, view, task));
    }

    /**
     * options goes straight to FirestorePagingAdapter, which pages the items that onBindViewHolder
     * later receives as models.
     */
    public TrendingAdapter(TrendingFragment fragment, e_2 options, boolean fullWidth, TextView statusView) {
        super(options);
        this.fragment = fragment;
        this.fullWidth = fullWidth;
        this.statusView = statusView;
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row itself.
     */
    public PostViewHolder createItemHolder(ViewGroup parent) {
        View view = this.fragment.r().inflate(R.layout.item_timeline, parent, false);
        return new PostViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object model) {
        // The casts require every model to be a Post and every holder to come from
        // onCreateViewHolder.
        bindItem((PostViewHolder) holder, (Post) model);
    }

    /**
     * Every view and listener is reset on each call because RecyclerView reuses holders across
     * positions; anything not set here would carry over from the previous post.
     */
    public void bindItem(PostViewHolder holder, Post post) {
        holder.usernameText.setText(post.username);
        holder.userIdText.setText(post.id);
        holder.setCommentCount(post.komen);
        holder.setRepostCount(post.repost);
        holder.setLikeCount(post.like);
        holder.contentText.setText(post.content);
        holder.sasheetUsernameText.setText(post.sasheetUsername);
        holder.sasheetContentText.setText(post.sasheetContent);
        holder.timeText.setText(String.valueOf(post.getTimeago()));
        holder.sasheetTimeText.setText(PostViewHolder.timeAgo(post.sasheetTimeago));
        // Elapsed milliseconds since post.getTimeago(). Example: 7,200,000 is not below 3,600,000
        // but is below 86,400,000, so it shows 2 with the hour label; 90,000 shows 1 minute; under
        // 60,000 gives the seconds text. Integer division truncates, so 86,399,999 still shows 23
        // hours.
        long timeInMillis = Calendar.getInstance().getTimeInMillis() - post.getTimeago();
        // Relative "time ago" label
        if (timeInMillis >= 60000) {
            if (timeInMillis < 3600000) {
                holder.timeText.setText(String.valueOf(timeInMillis / 60000).concat(" menit yang lalu"));
            } else if (timeInMillis < 86400000) {
                holder.timeText.setText(String.valueOf(timeInMillis / 3600000).concat(" jam yang lalu"));
            } else {
                holder.timeText.setText(String.valueOf(timeInMillis / 86400000).concat(" hari yang lalu"));
            }
        } else {
            holder.timeText.setText("Beberapa detik yang lalu");
        }
        // Collapsed rows get 0x0 params as well as GONE, and the else branch restores MATCH_PARENT
        // by WRAP_CONTENT, since a recycled holder may arrive still collapsed.
        if (this.fullWidth) {
            if (holder.timeText.getText().toString().contains("hari yang lalu")) {
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            }
        }
        // Visibility follows the texts just set: empty content shows only the sasheet block, empty
        // sasheet content shows only the main text, and both filled show both. When both are
        // empty, the first branch applies.
        if (holder.contentText.getText().toString().isEmpty()) {
            holder.contentText.setVisibility(View.GONE);
            holder.sasheetLayout.setVisibility(View.VISIBLE);
        } else if (holder.sasheetContentText.getText().toString().isEmpty()) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.sasheetLayout.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.sasheetLayout.setVisibility(View.VISIBLE);
        }
        holder.sasheetButton.setOnClickListener(view -> onSasheetClick(post, holder, view));
        // The like icon reflects whether this device's liked entry exists for the post, and it is
        // updated asynchronously after binding, unless the holder was rebound to another post.
        holder.itemView.setTag(post.itemId);
        h<g_2> likedTask = a_2.k(a_2.f("timeline/"), post.itemId, "/liked", this.fragment.firestore).m(this.fragment.deviceId).c();
        likedTask.c(j.a, result -> {
            // A holder rebound since the request started carries a different tag, so the late
            // result is dropped without touching the icon.
            if (!post.itemId.equals(holder.itemView.getTag())) return;
            if (result.m()) {
                boolean liked = Objects.requireNonNull(result.k()).a();
                holder.likeButton.setImageResource(!liked ? R.drawable.ic_love : R.drawable.ic_lovedd);
            } else {
                Log.w("Constraints", "Error check timeline", result.j());
            }
        });
        // Failures only log, leaving the icon as it was.
        likedTask.e(j.a, e -> Log.w("Constraints", "Error check timeline", e));
        // The listeners capture this post and holder, so they are replaced on every bind to keep a
        // recycled row from acting on its previous post.
        holder.likeButton.setOnClickListener(view -> onLikeButtonClick(holder, post, view));
        holder.commentButton.setOnClickListener(view -> onCommentClick(post, view));
        holder.moreButton.setOnClickListener(view -> onMoreClick(post, view));
        holder.menuButton.setOnClickListener(view -> TrendingFragment.showPostMenu(this.fragment, view, post));
    }

    /**
     * A device that already has a sasheeted entry for this post only gets a toast. Otherwise the
     * post's details are stored in prefs (only its time for a post with empty content), then the
     * repost menu is shown.
     */
    public void openSasheet(PostViewHolder holder, Post post, View view, h<g_2> sasheetedTask) {
        if (sasheetedTask.m()) {
            if (Objects.requireNonNull(sasheetedTask.k()).a()) {
                Toast.makeText(this.statusView.getContext().getApplicationContext(), "Sudah Pernah di Sasheet!", Toast.LENGTH_SHORT).show();
            } else if (holder.contentText.getText().toString().matches("")) {
                // Under SharedPreferences rules, putString with null removes that key, so values
                // from an earlier post do not remain; only the time is stored.
                SharedPreferences.Editor edit = this.fragment.prefs.edit();
                edit.putString("sasheetContentId", null);
                edit.putString("sasheetUserId", null);
                edit.putString("sasheetUsername", null);
                edit.putLong("sasheetTimeago", post.getTimeago());
                edit.putString("sasheetContent", null);
                // apply() updates the in-memory prefs at once and writes to disk later, so the
                // values can already be read when showRepostMenu runs.
                edit.apply();
                TrendingFragment.showRepostMenu(this.fragment, view, post, holder);
            } else {
                SharedPreferences.Editor edit = this.fragment.prefs.edit();
                edit.putString("sasheetContentId", post.itemId);
                edit.putString("sasheetUserId", post.id);
                edit.putString("sasheetUsername", post.username);
                edit.putLong("sasheetTimeago", post.getTimeago());
                edit.putString("sasheetContent", post.content);
                edit.apply();
                TrendingFragment.showRepostMenu(this.fragment, view, post, holder);
            }
            return;
        }
        // Reached when sasheetedTask.m() is false; the failure from j() is logged along with the
        // toast.
        Toast.makeText(this.statusView.getContext().getApplicationContext(), "Tidak ada akses Internet!", Toast.LENGTH_SHORT).show();
        Log.w("Constraints", "Error check timeline", sasheetedTask.j());
    }

    @Override
    public void onLoadingStateChanged(LoadingState state) {
        // Decided by ordinal position: 1 shows statusView, 0, 2 and 3 hide it, and 4 shows a toast
        // and then hides it. Any other value returns and leaves visibility unchanged. Reordering
        // the LoadingState constants would change this mapping.
        int ordinal = state.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                this.statusView.setVisibility(View.VISIBLE);
                return;
            }
            if (ordinal != 2 && ordinal != 3) {
                if (ordinal != 4) {
                    return;
                }
                Toast.makeText(this.statusView.getContext().getApplicationContext(), "Error Occurred!", Toast.LENGTH_SHORT).show();
            }
        }
        this.statusView.setVisibility(View.GONE);
    }
}
