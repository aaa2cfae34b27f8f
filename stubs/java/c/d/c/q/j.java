// Stand-in for the minified public Firestore FieldPath.
package c.d.c.q;

import java.util.Arrays;

public class j {
    /** The internal path. */
    public final c.d.c.q.k0.j a;

    private j(c.d.c.q.k0.j path) {
        a = path;
    }

    /** fromDotSeparatedPath(path). */
    public static j a(String path) {
        if (path.isEmpty() || path.startsWith(".") || path.endsWith(".") || path.contains("..")) {
            throw new IllegalArgumentException("Invalid field path (" + path + ").");
        }
        return new j(new c.d.c.q.k0.j(Arrays.asList(path.split("\\."))));
    }
}
