// Stand-in for the minified Firestore model.mutation.Mutation: a change to one document.
package c.d.c.q.k0.r;

import c.d.c.q.k0.g_2;

import java.util.Map;

public abstract class e_2 {
    public final g_2 key;

    protected e_2(g_2 key) {
        this.key = key;
    }

    /** The document's fields after this mutation; the document is null when it does not exist. */
    public abstract Map<String, Object> apply(Map<String, Object> document);
}
