// Stand-in for the minified Firestore DocumentSnapshot.
package c.d.c.q;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Map;

public class g_2 extends DocumentSnapshot {
    public g_2(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        super(firestore, path, data);
    }

    /** exists(). */
    public boolean a() {
        return exists();
    }

    /** get(field). */
    public Object c(String field) {
        return get(field);
    }

    /** get(field): the stored value of any type, or null. */
    public Object d(String field) {
        return get(field);
    }

    /** getId(). */
    public String f() {
        return getId();
    }

    /** getReference(). */
    public f_2 g() {
        return new f_2(path, (l) firestore);
    }

    /** getString(field). */
    public String h(String field) {
        return getString(field);
    }

    /** get(field, type). */
    public <T> T i(String field, Class<T> type) {
        return get(field, type);
    }

    /** toObject(type). */
    public <T> T j(Class<T> type) {
        return toObject(type);
    }
}
