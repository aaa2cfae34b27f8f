// Stand-in for the minified completion-listener entry of a task's listener queue: runs its
// listener once on its executor, unless it was cancelled first.
package c.d.a.a.l;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class r<T> {
    private final Executor executor;
    private OnCompleteListener<? super T> listener;

    public r(Executor executor, OnCompleteListener<? super T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public synchronized void cancel() {
        listener = null;
    }

    void run(Task<T> task) {
        executor.execute(() -> {
            OnCompleteListener l;
            synchronized (this) {
                l = listener;
                listener = null;
            }
            if (l != null) l.onComplete(task);
        });
    }
}
