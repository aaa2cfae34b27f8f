// Stand-in for the minified OnCompleteListener: a lambda target taking the minified Task.
package c.d.a.a.l;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public interface c_2<T> extends OnCompleteListener<T> {
    void a(h<T> task);

    @Override
    default void onComplete(Task<T> task) {
        a((h<T>) task);
    }
}
