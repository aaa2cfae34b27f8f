// Stand-in for the minified Firestore util.Util: c_4 = voidErrorTransformer(), which passes a
// failure on and turns success into null.
package c.d.c.q.n0;

import com.google.android.gms.tasks.Continuation;

public class v {
    public static final Continuation<Void, Void> c_4 = task -> {
        if (!task.isSuccessful()) throw task.getException();
        return null;
    };
}
