// Stand-in for the minified Firestore model.mutation.Precondition.
package c.d.c.q.k0.r;

import java.util.Map;

/**
 * Lacks Firestore's NONE and update-time preconditions.
 */
public class k {
    public final boolean exists;

    private k(boolean exists) {
        this.exists = exists;
    }

    /** exists(exists). */
    public static k a(boolean exists) {
        return new k(exists);
    }

    void check(Map<String, Object> document, c.d.c.q.k0.g_2 key) {
        if ((document != null) != exists) {
            throw new IllegalStateException(exists ? "NOT_FOUND: No document to update: " + key.path
                    : "ALREADY_EXISTS: " + key.path);
        }
    }
}
