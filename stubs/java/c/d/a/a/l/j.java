// Stand-in for the minified TaskExecutors: a = MAIN_THREAD.
package c.d.a.a.l;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public class j extends TaskExecutors {
    public static final Executor a = MAIN_THREAD;
}
