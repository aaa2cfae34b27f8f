// Stand-in for the minified play-services-tasks Task (com.google.android.gms.tasks.Task).
// Only adds the minified member names; each delegates to the real-named API or to c0.
package c.d.a.a.l;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public abstract class h<T> extends Task<T> {
    /** addOnCompleteListener(listener), on the main thread. */
    public h<T> b(c_2<T> listener) {
        return c(j.a, listener);
    }

    public h<T> b(OnCompleteListener<? super T> listener) {
        return (h<T>) addOnCompleteListener(j.a, listener);
    }

    /** addOnCompleteListener(executor, listener). */
    public h<T> c(Executor executor, c_2<T> listener) {
        return (h<T>) addOnCompleteListener(executor, listener);
    }

    /** addOnFailureListener(listener), on the main thread. */
    public h<T> d(OnFailureListener listener) {
        return e(j.a, listener);
    }

    /** addOnFailureListener(executor, listener). */
    public h<T> e(Executor executor, OnFailureListener listener) {
        return (h<T>) addOnFailureListener(executor, listener);
    }

    /** addOnSuccessListener(listener), on the main thread. */
    public h<T> f(e_2<T> listener) {
        return g(j.a, listener);
    }

    /** addOnSuccessListener(executor, listener). */
    public h<T> g(Executor executor, e_2<T> listener) {
        return c(executor, task -> { if (task.m()) listener.a(task.k()); });
    }

    /** continueWith(executor, continuation). */
    public <R> h<R> h(Executor executor, Continuation<T, R> continuation) {
        return ((c0<T>) this).continueWith(executor, continuation);
    }

    /** continueWithTask(executor, continuation). */
    public <R> h<R> i(Executor executor, Continuation<T, Task<R>> continuation) {
        return ((c0<T>) this).continueWithTask(executor, continuation);
    }

    /** getException(). */
    public Exception j() {
        return getException();
    }

    /** getResult(). */
    public T k() {
        return getResult();
    }

    /** isSuccessful(). */
    public boolean m() {
        return isSuccessful();
    }
}
