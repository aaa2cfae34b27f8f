// Stand-in for the minified Firebase Remote Config: defaults set by the app, values fetched from
// the "server" (remote-config.json in stubs/resources, or the file the system property
// remoteconfig.server names), and the activated values, which outlive the activity that
// activated them (one instance per Application).
package c.d.c.x;

import android.app.ActivityThread;
import android.app.Application;

import c.d.a.a.l.c0;
import c.d.c.x.l.e;
import c.d.c.x.l.k;
import c.d.c.x.l.l;
import c.d.c.x.l.n;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.Map;
import java.util.WeakHashMap;

public class c_2 {
    private static final Map<Application, c_2> INSTANCES = new WeakHashMap<>();
    /** The defaults. */
    public final e e = new e();
    /** The fetch handler. */
    public final k f;
    /** The get-parameter handler (activated values, then defaults). */
    public final l g;

    private c_2(Application application) {
        f = new k(new n(application), new e(), TaskExecutors.MAIN_THREAD);
        g = new l(new e(), e);
    }

    /** getInstance(). */
    public static synchronized c_2 a() {
        return INSTANCES.computeIfAbsent(ActivityThread.currentApplication(), c_2::new);
    }

    /** getString(key): the activated value, else the default, else "". */
    public String b(String key) {
        String value = l.a(g.a, key);
        if (value == null) value = l.a(g.b, key);
        return value == null ? "" : value;
    }

    /** Makes the last fetched values the active ones; true when there were fetched values. */
    public c0<Boolean> activate() {
        c.d.c.x.l.f_2 fetched = f.f.get();
        if (fetched != null) g.a.h(fetched);
        c0<Boolean> task = new c0<>();
        task.setResult(fetched != null);
        return task;
    }
}
