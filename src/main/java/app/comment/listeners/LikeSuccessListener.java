/*
 * Handles the read of a post document for a like: it adds one to the stored like field, merges the
 * result into the document at post.itemId through the host activity's db, and shows the new count
 * on the view holder.
 */
package app.comment.listeners;

import app.feed.core.shared.PostViewHolder;
import app.feed.core.shared.Post;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.valderel.rebahan.d.CommentActivity;

import java.util.HashMap;
import java.util.Objects;

public class LikeSuccessListener implements OnCompleteListener<DocumentSnapshot> {

    public final CommentActivity.CommentLikeHandler host;
    public final Post post;
    public final PostViewHolder item;

    public LikeSuccessListener(CommentActivity.CommentLikeHandler host, Post post, PostViewHolder item) {
        this.host = host;
        this.post = post;
        this.item = item;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        // A failed read or a missing post document changes nothing.
        if (task.isSuccessful() && Objects.requireNonNull(task.getResult()).exists()) {
            // Store the incremented like count in the post document and show it
            HashMap<String, Object> data = new HashMap<>();
            // The field must hold a Long; a stored 4 writes 5, and merge leaves the document's
            // other fields as they are.
            data.put("like", (long) task.getResult().get("like") + 1);
            host.activity.db.document(post.itemId).set(data, SetOptions.merge());
            // Recomputed from the snapshot, so the view shows the written value without waiting
            // for the write.
            item.setLikeCount((long) task.getResult().get("like") + 1);
        }
    }
}
