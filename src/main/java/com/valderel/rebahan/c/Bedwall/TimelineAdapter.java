/*
 * Binds paged Firestore timeline posts into list rows and handles each row's like, comment and
 * repost buttons. Each button first re-reads the post document from fragment.timelineRef on the
 * main thread and acts only if the post still exists. Likes then read
 * timeline/<itemId>/liked/<deviceId> and reposts read timeline/<itemId>/sasheeted/<deviceId>; the
 * presence of that per-device document marks the action as done. A like creates or deletes that
 * marker and rewrites the post's "like" count from a fresh read, while a repost stores the post's
 * fields in fragment.prefs before the fragment's repost menu opens. The loading state drives
 * statusView, whose context also serves every toast.
 */
package com.valderel.rebahan.c.Bedwall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.core.shared.Post;
import app.feed.core.shared.PostViewHolder;
import app.timeline.TimelineFragment;
import app.timeline.BedwallLikeFailureListener;

import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.firebase.ui.firestore.paging.LoadingState;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.valderel.rebahan.R;
import com.valderel.rebahan.d.CommentActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TimelineAdapter extends FirestorePagingAdapter<Post, PostViewHolder> {
    /**
     * Supplies the Firestore handles, device id and preferences that every action below uses.
     */
    public final TimelineFragment fragment;
    /**
     * When true, onBindViewHolder collapses rows whose time label is counted in days.
     */
    public final boolean compact;
    /**
     * Shown while the loading state's ordinal is 1, and used as the context for every toast.
     */
    public final TextView statusView;

    // Share action; does nothing.
    public static void onMenuClick(Post content, final View view) {
    }

    /**
     * Receives the read of this device's liked marker: a missing marker means not yet liked, so
     * the icon turns filled, the count is raised and the marker is written; an existing marker
     * reverses all three. The icon changes at once, before any write completes.
     */
    public void toggleLike(PostViewHolder viewHolder, final Post content, int likes, Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            if (!(Objects.requireNonNull(task.getResult())).exists()) {
                viewHolder.likeButton.setImageResource(R.drawable.ic_lovedd);
                // Re-reads the post so the new count starts from the stored "like" value rather
                // than the shown text.
                fragment.timelineRef.document(content.itemId).get()
                        .addOnCompleteListener(TaskExecutors.MAIN_THREAD, postTask -> {
                            incrementLikes(content, viewHolder, postTask);
                        });

                final Map<String, Object> update = new HashMap<>();
                // The marker document is keyed by deviceId, so each device holds at most one
                // marker per post.
                update.put(fragment.deviceId, true);

                fragment.database.collection("timeline/" + content.itemId + "/liked").document(fragment.deviceId)
                        .set(update, SetOptions.merge())
                        .addOnCompleteListener(TaskExecutors.MAIN_THREAD, likedWrite -> { if (likedWrite.isSuccessful()) Log.d("Constraints", "Sukses added LIKE : " + likedWrite.getResult()); })
                        .addOnFailureListener(TaskExecutors.MAIN_THREAD, new BedwallLikeFailureListener(this));

                update.clear();

            } else {
                viewHolder.likeButton.setImageResource(R.drawable.ic_love);
                // The deletion is not awaited; the count is lowered from a separate read that may
                // finish before or after it.
                fragment.database.collection("timeline/" + content.itemId + "/liked").document(fragment.deviceId)
                        .delete();
                fragment.timelineRef.document(content.itemId).get()
                        .addOnCompleteListener(TaskExecutors.MAIN_THREAD, postTask -> {
                            decrementLikes(content, viewHolder, postTask);
                        });
            }
        } else {
            // A failed marker read changes neither the icon nor the count.
            Toast.makeText(statusView.getContext().getApplicationContext(), "Tidak ada akses Internet!", Toast.LENGTH_SHORT).show();
            Log.w("Constraints", "Error check timeline", task.getException());
        }
    }

    /**
     * Middle step of a like: runs only if the post still exists, then reads this device's marker
     * and passes it to toggleLike. An unsuccessful post read does nothing and shows no toast.
     */
    public void verifyLikeState(Post content, PostViewHolder viewHolder, int likes, Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            if ((Objects.requireNonNull(task.getResult())).exists()) {
                fragment.database.collection("timeline/" + content.itemId + "/liked").document(fragment.deviceId)
                        .get()
                        .addOnCompleteListener(TaskExecutors.MAIN_THREAD, documentTask -> {
                                    toggleLike(viewHolder, content, likes, documentTask);
                                }
                        ).addOnFailureListener(TaskExecutors.MAIN_THREAD, error -> {
                            Log.w("Constraints", "Error check timeline", error);
                        });
            } else {
                Toast.makeText(statusView.getContext().getApplicationContext(), "Sheet ini sudah di hapus..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Repost counterpart of verifyLikeState: checks that the post still exists, then reads this
     * device's sasheeted marker and hands the result to startSasheet.
     */
    public void verifySasheet(Post content, PostViewHolder viewHolder, View view, Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            if ((Objects.requireNonNull(task.getResult())).exists()) {
                fragment.database.collection("timeline/" + content.itemId + "/sasheeted").document(fragment.deviceId)
                        .get()
                        .addOnCompleteListener(TaskExecutors.MAIN_THREAD, documentTask -> {
                                    startSasheet(viewHolder, content, view, documentTask);
                                }
                        ).addOnFailureListener(TaskExecutors.MAIN_THREAD, error -> {
                            Log.w("Constraints", "Error check timeline", error);
                        });
            } else {
                Toast.makeText(statusView.getContext().getApplicationContext(), "Sheet ini sudah di hapus..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes like + 1 with merge and shows the same value, so a stored 4 becomes 5 in both places.
     * A failed read changes nothing. "like" must hold a stored number, because it is cast to Long
     * and unboxed.
     */
    public void incrementLikes(Post content, PostViewHolder viewHolder, Task<DocumentSnapshot> task) {
        if (task.isSuccessful() && (Objects.requireNonNull(task.getResult())).exists()) {
            final Map<String, Object> update = new HashMap<>();
            update.put("like", (Long) task.getResult().get("like") + 1L);
            fragment.timelineRef.document(content.itemId).set(update, SetOptions.merge());
            viewHolder.setLikeCount((Long) task.getResult().get("like") + 1L);
        }
    }

    /**
     * Same as incrementLikes but floored at zero: a stored 3 becomes 2, and a stored 0 stays 0.
     * The "like" field must hold a stored number, because it is cast to Long and unboxed.
     */
    public void decrementLikes(Post content, PostViewHolder viewHolder, Task<DocumentSnapshot> task) {
        if (task.isSuccessful() && (Objects.requireNonNull(task.getResult())).exists()) {
            final Map<String, Object> update = new HashMap<>();
            update.put("like", Math.max(0L, (Long) task.getResult().get("like") - 1L));
            fragment.timelineRef.document(content.itemId).set(update, SetOptions.merge());
            viewHolder.setLikeCount(Math.max(0L, (Long) task.getResult().get("like") - 1L));
        }
    }

    public TimelineAdapter(final TimelineFragment fragment, @NonNull FirestorePagingOptions<Post> options, boolean compact, TextView statusView) {
        super(options);
        this.fragment=fragment;
        this.compact = compact;
        this.statusView = statusView;
    }

    @NonNull
    public PostViewHolder createHolder(@NonNull ViewGroup parent) {
        final View view = fragment.r()
                .inflate(R.layout.item_timeline, parent, false);
        return new PostViewHolder(view);
    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder holder, int position, @NonNull Post content) {
        holder.usernameText.setText(content.username);
        holder.userIdText.setText(content.id);
        holder.setCommentCount(content.komen);
        holder.setRepostCount(content.repost);
        holder.setLikeCount(content.like);
        holder.contentText.setText(content.content);
        holder.sasheetUsernameText.setText(content.sasheetUsername);
        holder.sasheetContentText.setText(content.sasheetContent);
        final String timeago = (String.valueOf(content.getTimeago()));
        holder.timeText.setText(timeago);
        holder.sasheetTimeText.setText(PostViewHolder.timeAgo(content.sasheetTimeago));

        final long timeagoMilli = content.getTimeago();

        final Calendar now = Calendar.getInstance();
        // Elapsed milliseconds are bucketed by integer division: 5,400,000 ms (90 minutes) is at
        // least 3,600,000 and below 86,400,000, so it shows 5400000 / 3600000 = 1 "jam yang lalu".
        // A post time in the future gives a negative value, which falls through to the seconds
        // text.
        final long elapsed = now.getTimeInMillis() - timeagoMilli;
        if (elapsed >= 60000L) {
            if (elapsed < 3600000L)
                holder.timeText.setText(String.valueOf(elapsed / 60000L).concat(" menit yang lalu"));
            else if (elapsed < 86400000L)
                holder.timeText.setText(String.valueOf(elapsed / 3600000L).concat(" jam yang lalu"));
            else
                holder.timeText.setText(String.valueOf(elapsed / 86400000L).concat(" hari yang lalu"));
        } else
            holder.timeText.setText("Beberapa detik yang lalu");

        // In compact mode, a row whose label is in days (elapsed of 86,400,000 ms or more) is
        // hidden and given 0×0 layout params so it takes no space. The else branch restores full
        // width, because a recycled holder may have been collapsed earlier.
        if (compact)
            if(holder.timeText.getText().toString().contains("hari yang lalu")) {
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            } else{
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            }

        // Empty own text marks a pure repost, so only the quoted block shows; empty quoted content
        // marks an original post; otherwise both show.
        if (holder.contentText.getText().toString().isEmpty()) {
            holder.contentText.setVisibility(View.GONE);
            holder.sasheetLayout.setVisibility(View.VISIBLE);
        }
        else if (holder.sasheetContentText.getText().toString().isEmpty()) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.sasheetLayout.setVisibility(View.GONE);
        }
        else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.sasheetLayout.setVisibility(View.VISIBLE);
        }

        // Sasheeting content
        holder.sasheetButton.setOnClickListener(v -> onSasheetClick(content, holder, v));
        // Determine if the current user has liked this post and set UI accordingly, unless the
        // holder was rebound to another post before the read returned
        holder.itemView.setTag(content.itemId);
        fragment.database.collection("timeline/" + content.itemId + "/liked").document(fragment.deviceId)
                .get()
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, task -> {
                    if (!content.itemId.equals(holder.itemView.getTag())) return;
                    if (task.isSuccessful()) {
                        // The marker document's existence alone decides which icon is shown.
                        boolean liked = (Objects.requireNonNull(task.getResult())).exists();
                        holder.likeButton.setImageResource(liked
                                ? R.drawable.ic_lovedd : R.drawable.ic_love);
                    } else {
                        Log.w("Constraints", "Error check timeline", task.getException());
                    }
                }).addOnFailureListener(TaskExecutors.MAIN_THREAD,  error -> Log.w("Constraints", "Error check timeline",
                error));

        // Bind Post to LikeClickListener.
        holder.likeButton.setOnClickListener(v -> onLikeClick(holder, content, v));

        // Bind Comment to CommentClickListener.
        holder.commentButton.setOnClickListener(v -> onCommentClick(content, v));

        // Bind Share to ShareClickListener.
        holder.moreButton.setOnClickListener(v -> onMenuClick(content, v));

        // Bind Contextual Menu to MenuClickListener.
        holder.menuButton.setOnClickListener(v -> TimelineFragment.showPostMenu(fragment, v, content));
    }

    public void onLikeClick(PostViewHolder viewHolder, final Post content, View view) {
        // Reads the shown count as an int; the text must be a plain integer, or parseInt throws
        // NumberFormatException.
        int likes = Integer.parseInt(viewHolder.likeCountText.getText().toString());
        // Starts the like chain onLikeClick → verifyLikeState → toggleLike → incrementLikes or
        // decrementLikes, with each step running on the main thread after the previous Firestore
        // read.
        fragment.timelineRef.document(content.itemId).get()
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, result -> {
                    verifyLikeState(content, viewHolder, likes, result);
                });
    }

    public void onCommentClick(final Post content, View view) {
        // Opens comments only for a post that still exists. An unsuccessful read that completes
        // without a failure callback shows nothing; a failure shows the no-internet toast.
        fragment.timelineRef.document(content.itemId).get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, result -> {
            if(result.isSuccessful()){
                if ((Objects.requireNonNull(result.getResult())).exists()) {
                    Intent newIntent = new Intent(view.getContext(), CommentActivity.class);
                    newIntent.putExtra("itemID", content.itemId);
                    newIntent.putExtra("userDevID", content.id);
                    // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing CommentActivity in the
                    // task to the front instead of starting a new instance.
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    view.getContext().startActivity(newIntent);
                } else {
                    Toast.makeText(statusView.getContext().getApplicationContext(), "Sheet ini sudah di hapus..", Toast.LENGTH_SHORT).show();
                }
            }
        }).addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> Toast.makeText(statusView.getContext().getApplicationContext(), "Tidak ada akses Internet!", Toast.LENGTH_SHORT).show());
    }

    /**
     * Starts the repost chain onSasheetClick → verifySasheet → startSasheet.
     */
    public void onSasheetClick(final Post content, PostViewHolder viewHolder, View v) {
        fragment.timelineRef.document(content.itemId).get()
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, result -> {
                    verifySasheet(content, viewHolder, v, result);
                });
    }

    // Stores the post to repost and opens the repost menu, unless it was already reposted.
    public void startSasheet(PostViewHolder viewHolder, Post content, View v, Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            if (!(Objects.requireNonNull(task.getResult())).exists()) {
                // matches("") is true only for empty text, meaning the row is itself a repost. The
                // ids, username and content are then stored as null and only the time is kept
                // before the same menu opens.
                if(viewHolder.contentText.getText().toString().matches("")){
                    SharedPreferences.Editor editor = fragment.prefs.edit();
                    editor.putString("sasheetContentId", null);
                    editor.putString("sasheetUserId", null);
                    editor.putString("sasheetUsername", null);
                    editor.putLong("sasheetTimeago", content.getTimeago());
                    editor.putString("sasheetContent", null);
                    // apply updates the in-memory values at once and writes to disk later, so
                    // readers of fragment.prefs see them immediately.
                    editor.apply();
                    TimelineFragment.showRepostMenu(fragment, v, content, viewHolder);
                } else {
                    SharedPreferences.Editor editor = fragment.prefs.edit();
                    editor.putString("sasheetContentId", content.itemId);
                    editor.putString("sasheetUserId", content.id);
                    editor.putString("sasheetUsername", content.username);
                    editor.putLong("sasheetTimeago", content.getTimeago());
                    editor.putString("sasheetContent", content.content);
                    editor.apply();
                    TimelineFragment.showRepostMenu(fragment, v, content, viewHolder);
                }
            } else {
                Toast.makeText(statusView.getContext().getApplicationContext(), "Sudah Pernah di Sasheet!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(statusView.getContext().getApplicationContext(), "Tidak ada akses Internet!", Toast.LENGTH_SHORT).show();
            Log.w("Constraints", "Error check timeline", task.getException());
        }
    }

    @Override
    public void onError(@NonNull Exception e) {
        // String.valueOf turns a null message into "null", so Log.e always receives a string.
        Log.e("TimelineFragment", String.valueOf(e.getMessage()));
    }

    @Override
    public void onLoadingStateChanged(@NonNull LoadingState state) {
        // By ordinal: 1 shows the status view; 0, 2 and 3 hide it; 4 reports an error and hides it.
        switch (state.ordinal()) {
            case 0:
            case 2:
            case 3:
                statusView.setVisibility(View.GONE);
                break;
            case 1:
                statusView.setVisibility(View.VISIBLE);
                break;
            case 4:
                Toast.makeText(statusView.getContext().getApplicationContext(),
                        "Error Occurred!", Toast.LENGTH_SHORT).show();
                statusView.setVisibility(View.GONE);
                break;
        }
    }
}
