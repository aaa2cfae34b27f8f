package app.comment.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.valderel.rebahan.d.CommentActivity;

public class LikeSuccessLogger implements OnCompleteListener<Void> {

    public LikeSuccessLogger(CommentActivity.CommentLikeHandler host) {
    }

    @Override
    public void onComplete(Task<Void> task) {
        // getResult on this Void task gives null on success; a failed write is logged by
        // LikeFailureListener.
        if (task.isSuccessful()) Log.d("Constraints", "Sukses added LIKE : " + task.getResult());
    }
}
