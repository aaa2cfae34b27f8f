/*
 * Logs a warning with the exception under the Constraints tag when the task it is attached to
 * fails; the activity argument is not kept.
 */
package app.comment.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.valderel.rebahan.d.CommentActivity;

public class CommentFailureListener implements OnFailureListener {
    public CommentFailureListener(CommentActivity activity) {
    }

    @Override
    public void onFailure(Exception e) {
        Log.w("Constraints", "Error adding KOMEN", e);
    }
}
