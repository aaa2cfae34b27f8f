// Stand-in for the minified Firestore model.mutation.TransformMutation: sets each transformed
// field to the server time, on a document that must exist.
package c.d.c.q.k0.r;

import c.d.c.q.k0.g_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class n extends e_2 {
    private final List<c.d.c.q.k0.j> serverTimestampFields;

    public n(g_2 key, List<c.d.c.q.k0.j> serverTimestampFields) {
        super(key);
        this.serverTimestampFields = serverTimestampFields;
    }

    @Override
    public Map<String, Object> apply(Map<String, Object> document) {
        k.a(true).check(document, key);
        Map<String, Object> transformed = new HashMap<>(document);
        for (c.d.c.q.k0.j path : serverTimestampFields) path.set(transformed, c.d.c.j.now());
        return transformed;
    }
}
