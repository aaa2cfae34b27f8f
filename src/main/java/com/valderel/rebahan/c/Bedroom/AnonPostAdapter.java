/*
 * Binds paged Firestore post documents into timeline rows, formatting each post's age, toggling
 * the quoted-sheet block and checking the device's like marker to pick the heart icon. Like,
 * repost and comment taps each first re-read the post document so that a deleted post only shows a
 * toast. Likes chain three reads before writing: the post, then
 * `timeline/{itemId}/liked/{deviceId}`, then the post again to get a fresh count. The like, repost
 * and comment paths reach Firestore through the fragment's `deviceId`, `database` and
 * `timelineRef`, and reposting also stages data in the fragment's `prefs`. Network callbacks run
 * on the main thread because they touch views.
 */
package com.valderel.rebahan.c.Bedroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.core.shared.PostViewHolder;
import app.feed.core.shared.Post;
import app.bed.feed.AnonPostFragment;
import app.bed.feed.LikeErrorLogger;

import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.firebase.ui.firestore.paging.LoadingState;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.valderel.rebahan.R;
import com.valderel.rebahan.d.CommentActivity;

import org.jetbrains.annotations.NotNull;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Paging adapter that binds Firestore Post documents to PostViewHolder rows. The fragment supplies
 * the inflater, the Firestore handles, the device ID and the shared preferences, so it must
 * outlive this adapter.
 */
public class AnonPostAdapter extends FirestorePagingAdapter<Post, PostViewHolder> {
    /**
     * Host fragment, used for the inflater, Firestore handles, the device ID, the shared
     * preferences and the post menus.
     */
    public final AnonPostFragment fragment;
    /**
     * When true, rows whose age text reads in days are collapsed.
     */
    public final boolean showSeparator;
    /**
     * Footer text shown while another page loads; its context is also used for every toast.
     */
    public final TextView loadingView;

    /**
     * `options` carries the query and page config for the FirestorePagingAdapter superclass;
     * `separator` and `loading` fill the fields above.
     */
    public AnonPostAdapter(AnonPostFragment fragment, FirestorePagingOptions<Post> options, boolean separator, TextView loading) {
        super(options);
        this.fragment = fragment;
        this.showSeparator=separator;
        this.loadingView = loading;
    }

    /**
     * Inflates `item_timeline` without attaching it, because RecyclerView attaches rows itself.
     */
    public PostViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        View view = fragment.getLayoutInflater().inflate(R.layout.item_timeline, parent, false);
        return new PostViewHolder(view);
    }

    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder holder, int position, @NonNull Post model) {
        bindPost(holder,model);
    }

    @Override
    public void onError(@NonNull Exception e) {
        // Errors are only logged; the `ERROR` state in `onLoadingStateChanged` also shows a toast.
        Log.e("TimelineFragment", String.valueOf(e.getMessage()));
    }


    @Override
    public void onLoadingStateChanged(@NonNull LoadingState state) {
        // `ERROR` has no break, so it shows the toast and then falls through to hide the loading
        // view, the same as the settled states.
        switch (state) {
            case LOADING_MORE:
                loadingView.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                Toast.makeText(loadingView.getContext().getApplicationContext(), "Error Occurred!", Toast.LENGTH_SHORT).show();
            case LOADING_INITIAL:
            case LOADED:
            case FINISHED:
                loadingView.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Fills every text view from the model and then replaces the time text with a relative age. It
     * sets section visibility and calls `bindLikeState`, which reads the like marker and attaches
     * the click listeners.
     */
    public void bindPost(@NonNull PostViewHolder holder, Post model) {
        holder.usernameText.setText(model.username);
        holder.userIdText.setText(model.id);
        holder.setCommentCount(model.komen);
        holder.setRepostCount(model.repost);
        holder.setLikeCount(model.like);
        holder.contentText.setText(model.content);
        holder.sasheetUsernameText.setText(model.sasheetUsername);
        holder.sasheetContentText.setText(model.sasheetContent);
        Long timeago = model.getTimeago();
        String postedTime = String.valueOf(timeago);
        holder.timeText.setText(postedTime);
        // The quoted sheet's age is formatted by `PostViewHolder.timeAgo`; the post's own age is
        // computed inline below.
        holder.sasheetTimeText.setText(PostViewHolder.timeAgo(model.sasheetTimeago));

        //input date and time gap
        Calendar now = Calendar.getInstance();

        // `getTimeago` is treated as epoch milliseconds, so the subtraction gives the post's age
        // in milliseconds.
        long postedMillis = model.getTimeago();
        long nowMillis = now.getTimeInMillis();
        long elapsedMillis = nowMillis - postedMillis;

        // Integer division truncates. For example, 90,000 ms gives "1 menit", 7,200,000 ms gives
        // "2 jam" and 172,800,000 ms gives "2 hari". Anything under 60,000 ms, including a future
        // timestamp, gives the "seconds" text.
        if(elapsedMillis >= 60000){
            if (elapsedMillis < 3600000){
                holder.timeText.setText(String.valueOf(elapsedMillis/60000).concat(" menit yang lalu"));
            }else if(elapsedMillis < 86400000){
                holder.timeText.setText(String.valueOf(elapsedMillis/3600000).concat(" jam yang lalu"));
            }else{
                holder.timeText.setText(String.valueOf(elapsedMillis/86400000).concat(" hari yang lalu"));
            }
        }else {
            holder.timeText.setText("Beberapa detik yang lalu");
        }

        // Decides from the text just written, so this check must stay after the age formatting.
        // Rows of one day or more get zero-size params, so they take no space rather than leaving
        // a gap. Other rows get their full size back, which matters because holders are recycled.
        if(showSeparator){
            if(holder.timeText.getText().toString().contains("hari yang lalu")){
                holder.itemView.setVisibility(View.GONE);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(0, 0);
                holder.itemView.setLayoutParams(params);
            }else {
                holder.itemView.setVisibility(View.VISIBLE);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(params);
            }
        }
        // Shows the sheet's own content, the sheet it quotes, or both, by which of the two texts
        // is empty.
        if(holder.contentText.getText().toString().isEmpty()){
            holder.contentText.setVisibility(View.GONE);
            holder.sasheetLayout.setVisibility(View.VISIBLE);
        }else if(holder.sasheetContentText.getText().toString().isEmpty()){
            holder.contentText.setVisibility(View.VISIBLE);
            holder.sasheetLayout.setVisibility(View.GONE);
        }else{
            holder.contentText.setVisibility(View.VISIBLE);
            holder.sasheetLayout.setVisibility(View.VISIBLE);
        }

        //Post Sasheet
        View.OnClickListener postSasheetListener = v -> onSasheetClick(model, holder, v);
        // The listener is replaced on every bind so that it captures the model now shown in this
        // holder.
        holder.sasheetButton.setOnClickListener(postSasheetListener);

        //filtering when Loved/ not
        bindLikeState(holder, model, fragment.deviceId, fragment.database);
    }

    /**
     * Sets the heart icon from whether `timeline/{itemId}/liked/{deviceId}` exists, then wires the
     * like, comment, more and menu buttons to this model.
     */
    private void bindLikeState(@SuppressLint("RecyclerView") @NotNull PostViewHolder holder, Post model, String deviceId, FirebaseFirestore db){
        DocumentReference liked = db.collection("timeline/" + model.itemId + "/liked")
                .document(deviceId);

        // Callbacks run on the main thread because they change views. A holder rebound to another
        // post before the read returns keeps that post's icon.
        holder.itemView.setTag(model.itemId);
        liked.get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, task -> {
            // Drops a stale result whose holder now shows another item.
            if (!model.itemId.equals(holder.itemView.getTag())) return;
            if (task.isSuccessful()) {
                // A missing marker document means this device has not liked the post.
                boolean loved = Objects.requireNonNull(task.getResult()).exists();
                if (!loved) {
                    holder.likeButton.setImageResource(R.drawable.ic_love);
                } else {
                    holder.likeButton.setImageResource(R.drawable.ic_lovedd);
                }
            } else {

                // On a failed read the icon keeps whatever the previous bind left on it.
                Log.w("Constraints", "Error check timeline", task.getException());
            }
        }).addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> Log.w("Constraints", "Error check timeline", e));
        View.OnClickListener pressedLove = v -> onLikeClick(holder, model, v);
        // The like handler receives the holder, so the count it parses and the icon it flips
        // belong to the row as it is when tapped.
        holder.likeButton.setOnClickListener(pressedLove);

        holder.commentButton.setOnClickListener(v -> onCommentClick(model, v));

        holder.moreButton.setOnClickListener(v ->{
            onMenuClick(model, v);
        });

        holder.menuButton.setOnClickListener(v -> {
            // The post menu is built by the fragment's static helper, which gets the fragment, the
            // anchor view and the post.
            AnonPostFragment.showPostMenu(fragment, v, model);
        });

    }

    //CHECK: Jika sudah sasheet, jgn dapat sasheet lg
    public void onSasheetClick(@NonNull Post model, @NotNull PostViewHolder holder, View v){
        // First step of the repost chain: check that the post still exists, then
        // `onSasheetChecked` checks this device's `sasheeted` marker, then `sasheetPost` acts.
        DocumentReference sasheet = fragment.timelineRef.document(model.itemId);
        sasheet.get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, task -> onSasheetChecked(model, holder, v, task));
    }

    //CHECK: Memastikan bahwa sheet masih belum dihapus, jika sudah di hapus maka tidak dapat tersimpan
    public void onLikeClick(@NonNull PostViewHolder holder, Post model, View v) {
        // Reads the count shown on screen, which must be a plain integer or `parseInt` throws.
        int likes = Integer.parseInt(holder.likeCountText.getText().toString());
        DocumentReference like = fragment.timelineRef.document(model.itemId);

        // Continues in `onLikeChecked` only after the post document is read.
        like.get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, task -> onLikeChecked(holder, model, likes, task));
    }

    //CHECK: Memastikan bahwa sheet masih belum dihapus, jika sudah di hapus maka tidak dapat menuju ke comment terlebih dahulu
    public void onCommentClick(Post model, View v) {
        DocumentReference comment = fragment.timelineRef.document(model.itemId);

        // Opens comments only for a post that still exists. Extras carry the post ID and its
        // author's device ID, and `REORDER_TO_FRONT` brings an existing CommentActivity forward
        // instead of stacking a new one.
        comment.get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, task -> {
            if(task.isSuccessful()){
                if(Objects.requireNonNull(task.getResult()).exists()){
                    Intent intent = new Intent(v.getContext(), CommentActivity.class);
                    intent.putExtra("itemID", model.itemId);
                    intent.putExtra("userDevID", model.id);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    v.getContext().startActivity(intent);
                }else
                    Toast.makeText(loadingView.getContext().getApplicationContext(), "Sheet ini sudah di hapus..", Toast.LENGTH_SHORT).show();
            }
        }).addOnFailureListener(TaskExecutors.MAIN_THREAD, task -> Toast.makeText(loadingView.getContext().getApplicationContext(), "Tidak ada akses Internet!", Toast.LENGTH_SHORT).show());
    }

    /**
     * Second step of a like tap: if the post exists, read this device's like marker and let
     * `updateLike` decide between liking and unliking. A failed post read does nothing here.
     */
    public void onLikeChecked(PostViewHolder holder, Post model, int likes, @NotNull Task<DocumentSnapshot> task) {
        if(task.isSuccessful()){
            if(Objects.requireNonNull(task.getResult()).exists()){
                DocumentReference liked = fragment.database.collection("timeline/" + model.itemId + "/liked")
                        .document(fragment.deviceId);

                liked.get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, likedTask -> updateLike(holder, model, likes, likedTask))
                        .addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> Log.w("Constraints", "Error check timeline", e));
            }
            else
                Toast.makeText(loadingView.getContext().getApplicationContext(), "Sheet ini sudah di hapus..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors `onLikeChecked` for reposts, using the `sasheeted` subcollection keyed by device ID.
     */
    public void onSasheetChecked(Post model, PostViewHolder holder, View v, Task<DocumentSnapshot> task) {
        if(task.isSuccessful()){
            if(Objects.requireNonNull(task.getResult()).exists()){

                DocumentReference sasheeted = fragment.database.collection("timeline/" + model.itemId + "/sasheeted")
                        .document(fragment.deviceId);

                sasheeted.get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, sasheetedTask -> sasheetPost(holder, model, v, sasheetedTask))
                        .addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> Log.w("Constraints", "Error check timeline", e));
            }else
                Toast.makeText(loadingView.getContext().getApplicationContext(), "Sheet ini sudah di hapus..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the freshly read `like` field plus one with a merge so that the other fields are
     * kept, and shows the same value. For example, a stored 4 is written and shown as 5.
     */
    public void incrementLikes(Post model, PostViewHolder holder, @NotNull Task<DocumentSnapshot> result) {
        if(result.isSuccessful() && Objects.requireNonNull(result.getResult()).exists()){
            Map<String,Object> hasilLike = new HashMap<>();
            hasilLike.put("like", (Long) result.getResult().get("like") + 1L);
            fragment.timelineRef.document(model.itemId).set(hasilLike, SetOptions.merge());
            holder.setLikeCount((Long) result.getResult().get("like") + 1L);
        }
    }

    /**
     * Clamps at zero, so a stored 0 stays 0 rather than going to -1; a stored 5 becomes 4.
     */
    public void decrementLikes(Post model, PostViewHolder holder, @NotNull Task<DocumentSnapshot> result) {
        if(result.isSuccessful() && Objects.requireNonNull(result.getResult()).exists()){
            Map<String,Object> hasilLike = new HashMap<>();
            hasilLike.put("like", Math.max(0L, (Long) result.getResult().get("like") - 1L));
            fragment.timelineRef.document(model.itemId).set(hasilLike, SetOptions.merge());
            holder.setLikeCount(Math.max(0L, (Long) result.getResult().get("like") - 1L));
        }
    }

    /**
     * A missing marker means like: set the filled icon, raise the count and create the marker
     * keyed by device ID. An existing marker means unlike: restore the outline icon, delete the
     * marker and lower the count. The icon changes before the writes, so it reflects the tap right
     * away.
     */
    public void updateLike(PostViewHolder holder, Post model, int likes, @NonNull Task<DocumentSnapshot> task) {
        if(task.isSuccessful()){
            if(!Objects.requireNonNull(task.getResult()).exists()){
                holder.likeButton.setImageResource(R.drawable.ic_lovedd);
                // Re-reads the post rather than trusting the `likes` parsed from the screen, so
                // the count is based on the stored value.
                fragment.timelineRef.document(model.itemId).get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, likedRefresh -> incrementLikes(model, holder, likedRefresh));
                Map<String, Object> likeMap = new HashMap<>();
                likeMap.put(fragment.deviceId, true);
                fragment.database.collection("timeline/" + model.itemId + "/liked")
                        .document(fragment.deviceId)
                        .set(likeMap, SetOptions.merge())
                        .addOnCompleteListener(TaskExecutors.MAIN_THREAD, likedWrite -> { if (likedWrite.isSuccessful()) Log.d("Constraints", "Sukses added LIKE : "+likedWrite.getResult()); })
                        .addOnFailureListener(TaskExecutors.MAIN_THREAD, new LikeErrorLogger(this));
                // Runs right after `set` is called, without waiting for the write to finish.
                likeMap.clear();
            }else{
                holder.likeButton.setImageResource(R.drawable.ic_love);
                fragment.database.collection("timeline/" + model.itemId + "/liked")
                        .document(fragment.deviceId).delete();
                // The count is lowered after a fresh read, independent of whether the delete above
                // has finished.
                fragment.timelineRef.document(model.itemId).get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, likedRefresh -> decrementLikes(model, holder, likedRefresh));
            }
        }else{
            Toast.makeText(loadingView.getContext().getApplicationContext(), "Tidak ada akses Internet!", Toast.LENGTH_SHORT).show();
            Log.w("Constraints", "Error check timeline", task.getException());
        }
    }

    /**
     * Runs only if this device has no `sasheeted` marker. It stages the repost's source in shared
     * preferences and opens the repost menu, which reads them.
     */
    public void sasheetPost(PostViewHolder holder, @NotNull Post model, View v, @NonNull Task<DocumentSnapshot> task) {
        if(task.isSuccessful()){
            if(!Objects.requireNonNull(task.getResult()).exists()){
                // An empty text means the row has no content of its own. Then the staged fields
                // are cleared to null and only the time is kept; otherwise all of this post's
                // fields are staged.
                if(holder.contentText.getText().toString().matches("")){
                    SharedPreferences.Editor editor = fragment.prefs.edit();
                    editor.putString("sasheetContentId", null);
                    editor.putString("sasheetUserId", null);
                    editor.putString("sasheetUsername", null);
                    editor.putLong("sasheetTimeago", model.getTimeago());
                    editor.putString("sasheetContent", null);
                    editor.apply();
                }else{
                    SharedPreferences.Editor editor = fragment.prefs.edit();
                    editor.putString("sasheetContentId", model.itemId);
                    editor.putString("sasheetUserId", model.id);
                    editor.putString("sasheetUsername", model.username);
                    editor.putLong("sasheetTimeago", model.getTimeago());
                    editor.putString("sasheetContent", model.content);
                    editor.apply();
                }
                // The menu opens only after `apply`, so the staged values are already in the
                // in-memory preferences when it reads them.
                AnonPostFragment.showRepostMenu(fragment, v, model, holder);
            }else
                Toast.makeText(loadingView.getContext().getApplicationContext(), "Sudah Pernah di Sasheet!", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(loadingView.getContext().getApplicationContext(), "Tidak ada akses Internet!", Toast.LENGTH_SHORT).show();
            Log.w("Constraints", "Error check timeline", task.getException());
        }
    }

    public static void onMenuClick(Post model, View v) {
        // No action for the more button.
    }
}
