/*
 * Handles the read of a post document for an unlike: it lowers the like field by one, floored at
 * zero, merges it into the document at post.itemId and updates the view holder's count.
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

public class UnlikeSuccessListener implements OnCompleteListener<DocumentSnapshot> {

    public final CommentActivity.CommentLikeHandler host;
    public final Post post;
    public final PostViewHolder item;

    public UnlikeSuccessListener(CommentActivity.CommentLikeHandler host, Post post, PostViewHolder item) {
        this.host = host;
        this.post = post;
        this.item = item;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        // Runs only when the read succeeded and the post document exists.
        if (task.isSuccessful() && Objects.requireNonNull(task.getResult()).exists()) {
            HashMap<String, Object> data1 = new HashMap<>();
            // Math.max keeps the count from going negative: a stored 3 becomes 2, a stored 0 stays
            // 0.
            data1.put("like", Math.max(0, (long) task.getResult().get("like") - 1));
            host.activity.db.document(post.itemId).set(data1, SetOptions.merge());
            // Recomputed from the snapshot, matching the value just written.
            item.setLikeCount(Math.max(0, (long) task.getResult().get("like") - 1));
        }
    }
}
