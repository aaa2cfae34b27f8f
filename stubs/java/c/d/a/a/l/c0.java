// Stand-in for the minified play-services Task implementation: completes once, with a result
// or an exception, and then runs each queued listener once on its executor.
package c.d.a.a.l;

import c.d.a.a.d.n.k.o0;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class c0<T> extends h<T> {
    /** The listener queue. */
    public final Queue b_4 = new Queue();
    private boolean complete;
    private T result;
    private Exception exception;

    public final class Queue {
        private final List<r<T>> entries = new ArrayList<>();

        /** Enqueues an entry; it runs when the task completes (see r()). */
        public void b(r<T> entry) {
            synchronized (c0.this) {
                entries.add(entry);
            }
        }

        void flush() {
            List<r<T>> ready;
            synchronized (c0.this) {
                ready = new ArrayList<>(entries);
                entries.clear();
            }
            for (r<T> entry : ready) entry.run(c0.this);
        }
    }

    public void setResult(T value) {
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
        }
        b_4.flush();
    }

    public void setException(Exception e) {
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            exception = e;
        }
        b_4.flush();
    }

    /** Runs the queued listeners if the task is already complete. */
    public void r() {
        if (isComplete()) b_4.flush();
    }

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public synchronized T getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        // A failed task throws IllegalStateException here, whereas play-services getResult throws
        // RuntimeExecutionException.
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public c0<T> addOnCompleteListener(Executor executor, OnCompleteListener<? super T> listener) {
        b_4.b(new r<>(executor, listener));
        r();
        return this;
    }

    @Override
    public c0<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return addOnCompleteListener(executor, task -> {
            if (!task.isSuccessful()) listener.onFailure(task.getException());
        });
    }

    public <R> c0<R> continueWith(Executor executor, Continuation<T, R> continuation) {
        c0<R> next = new c0<>();
        addOnCompleteListener(executor, task -> {
            try {
                // If the continuation calls getResult on a failed task, the IllegalStateException
                // it throws becomes the next task's exception; play-services unwraps its
                // RuntimeExecutionException to the cause.
                next.setResult(continuation.then((Task<T>) task));
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    public <R> c0<R> continueWithTask(Executor executor, Continuation<T, Task<R>> continuation) {
        c0<R> next = new c0<>();
        addOnCompleteListener(executor, task -> {
            try {
                continuation.then((Task<T>) task).addOnCompleteListener(Runnable::run, inner -> {
                    if (inner.isSuccessful()) next.setResult(inner.getResult());
                    else next.setException(inner.getException());
                });
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    /** onSuccessTask(executor, continuation). */
    public <R> c0<R> n(Executor executor, SuccessContinuation<T, R> continuation) {
        return continueWithTask(executor, task -> {
            if (!task.isSuccessful()) throw task.getException();
            return continuation.then(task.getResult());
        });
    }

    /** The activity-scoped callback that cancels its listener entries when the activity stops. */
    public static class a_2 {
        public final List<WeakReference<?>> e = new ArrayList<>();

        public a_2(o0 fragment) {
            fragment.callbacks.put("TaskOnStopCallback", this);
        }

        public void onStop() {
            synchronized (e) {
                for (WeakReference<?> reference : e) {
                    Object entry = reference.get();
                    if (entry instanceof r) ((r<?>) entry).cancel();
                }
                e.clear();
            }
        }
    }
}
