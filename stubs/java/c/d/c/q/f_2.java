// Stand-in for the minified Firestore DocumentReference.
package c.d.c.q;

import c.d.a.a.l.h;

import com.google.firebase.firestore.DocumentReference;

import java.util.Map;

public class f_2 extends DocumentReference {
    /** The document key. */
    public final c.d.c.q.k0.g_2 a;
    /** The firestore. */
    public final l b_4;

    public f_2(String path, l firestore) {
        super(path, firestore);
        a = new c.d.c.q.k0.g_2(path);
        b_4 = firestore;
    }

    /** get(). */
    public h<g_2> c() {
        return (h) get();
    }

    /** set(data, options). */
    public h<Void> e(Map<String, Object> data, b0 options) {
        return set(data, options);
    }

    /** delete(). */
    public h<Void> b() {
        return delete();
    }

    /** collection(path). */
    public b_2 a(String collectionPath) {
        return collection(collectionPath);
    }

    /** getId(). */
    public String d() {
        return getId();
    }
}
