// Stand-in for the minified Firestore core.FirestoreClient: writes mutations to the store, all
// or none.
package c.d.c.q.i0;

import c.d.a.a.l.c0;
import c.d.a.a.l.h;
import c.d.c.q.k0.r.e_2;
import c.d.c.q.l;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class a0 {
    private final l firestore;

    public a0(l firestore) {
        this.firestore = firestore;
    }

    /** write(mutations). */
    public h<Void> i(List<e_2> mutations) {
        c0<Void> task = new c0<>();
        Map<String, Map<String, Object>> written = new LinkedHashMap<>();
        try {
            for (e_2 mutation : mutations) {
                String path = mutation.key.path;
                written.put(path, mutation.apply(written.containsKey(path) ? written.get(path) : firestore.read(path)));
            }
        } catch (RuntimeException e) {
            task.setException(e);
            return task;
        }
        written.forEach(firestore::write);
        // The task is already complete on return; Firestore's client completes it only once the
        // backend acknowledges the write.
        task.setResult(null);
        return task;
    }
}
