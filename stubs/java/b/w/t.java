// Stand-in for minified static helpers: Tasks.forResult and Preconditions.checkNotNull.
package b.w;

import c.d.a.a.l.c0;

public class t {
    /** Tasks.forResult(result). */
    public static <T> c0<T> p0(T result) {
        c0<T> task = new c0<>();
        task.setResult(result);
        return task;
    }

    /** checkNotNull(value, message). */
    public static <T> T E(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    /** checkNotNull(value, message). */
    public static <T> T I(T value, String message) {
        return E(value, message);
    }
}
