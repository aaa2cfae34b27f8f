// Stand-in for a minified Remote Config lambda: a = (fetch result) -> Tasks.forResult(null).
package c.d.c.x;

import com.google.android.gms.tasks.SuccessContinuation;

public class b_2 {
    public static final SuccessContinuation<Object, Void> a = unused -> b.w.t.p0(null);
}
