// Stand-in for the minified FirebaseFirestore: getInstance() is one store per Application, so
// each Robolectric test starts from the seed data.
package c.d.c.q;

import android.app.ActivityThread;
import android.app.Application;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Map;
import java.util.WeakHashMap;

public class l extends FirebaseFirestore {
    private static final Map<Application, l> INSTANCES = new WeakHashMap<>();
    /** The user data reader. */
    public final f0 f = new f0();
    /** The client that writes mutations. */
    public final c.d.c.q.i0.a0 h = new c.d.c.q.i0.a0(this);

    /** getInstance(). */
    public static synchronized l b() {
        return INSTANCES.computeIfAbsent(ActivityThread.currentApplication(), application -> new l());
    }

    /** collection(path). */
    public b_2 a(String path) {
        return collection(path);
    }
}
