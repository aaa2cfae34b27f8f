// Stand-in for the minified Firestore util.Executors: b = DIRECT_EXECUTOR.
package c.d.c.q.n0;

import java.util.concurrent.Executor;

public class m {
    public static final Executor b = Runnable::run;
}
