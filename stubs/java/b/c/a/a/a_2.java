// Stand-in for the minified androidx ArchTaskExecutor: d (main thread) and e (IO) both post to
// the main Looper here, so paging runs in a fixed order.
package b.c.a.a;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public class a_2 {
    public static final Executor d = TaskExecutors.MAIN_THREAD;
    public static final Executor e = TaskExecutors.MAIN_THREAD;
}
