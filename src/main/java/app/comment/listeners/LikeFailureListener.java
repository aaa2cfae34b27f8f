/*
 * Logs a warning with the exception under the Constraints tag when the attached task fails; the
 * host argument is not kept.
 */
package app.comment.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.valderel.rebahan.d.CommentActivity;

public class LikeFailureListener implements OnFailureListener {
    public LikeFailureListener(CommentActivity.CommentLikeHandler host) {

    }

    @Override
    public void onFailure(Exception e) {
        Log.w("Constraints", "Error adding LIKE", e);
    }
}
