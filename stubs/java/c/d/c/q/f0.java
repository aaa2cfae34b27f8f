// Stand-in for the minified Firestore UserDataReader: parses a value of update data. A
// serverTimestamp() becomes a field transform at the context's path and gives no value.
package c.d.c.q;

import c.d.c.q.i0.r0;

import com.google.firebase.firestore.FirebaseFirestore;

public class f0 {
    /** parseData(value, context). */
    public c.d.d.a.s b(Object value, r0 context) {
        if (value == k.b) {
            context.a.c_4.add(context.b);
            return null;
        }
        return new c.d.d.a.s(FirebaseFirestore.normalize(value));
    }
}
