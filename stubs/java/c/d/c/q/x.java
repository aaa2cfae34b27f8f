// Stand-in for the minified Firestore Query: each call returns a narrower query; get() runs it
// on the store, a(listener) listens to its results.
package c.d.c.q;

import c.d.a.a.l.c0;
import c.d.c.q.i0.j0;
import c.d.c.q.i0.s;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class x {
    /** Query.Direction. */
    public enum a_2 {
        ASCENDING, DESCENDING
    }

    public final j0 a;
    public final l b_4;

    public x(j0 query, l firestore) {
        a = query;
        b_4 = firestore;
    }

    /** orderBy(field, direction). */
    public x f(String field, a_2 direction) {
        List<Map.Entry<String, a_2>> orderBy = new ArrayList<>(a.a);
        orderBy.add(new AbstractMap.SimpleEntry<>(field, direction));
        return new x(new j0(a.e, a.f, a.d, orderBy, a.limit, a.limitType, a.i, a.j_2), b_4);
    }

    /** whereEqualTo / whereGreaterThan(field, value). */
    public x k(j field, s.a_2 operator, Object value) {
        List<s> filters = new ArrayList<>(a.d);
        filters.add(new s(field.a, operator, com.google.firebase.firestore.FirebaseFirestore.normalize(value)));
        return new x(new j0(a.e, a.f, filters, a.a, a.limit, a.limitType, a.i, a.j_2), b_4);
    }

    /** limit(count). */
    public x e(long limit) {
        // Unlike Firestore's limit, which throws for a count not above zero, any count is
        // accepted.
        return new x(new j0(a.e, a.f, a.d, a.a, limit, j0.a_2.LIMIT_TO_FIRST, a.i, a.j_2), b_4);
    }

    /** addSnapshotListener(listener). */
    public void a(EventListener<QuerySnapshot> listener) {
        // Firestore returns a ListenerRegistration here, but this stub returns nothing.
        b_4.listen(a, listener);
    }

    public c0<QuerySnapshot> get() {
        c0<QuerySnapshot> task = new c0<>();
        task.setResult(new QuerySnapshot(b_4.query(a)));
        return task;
    }
}
