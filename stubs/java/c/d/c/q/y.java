// Stand-in for the minified Firestore QueryDocumentSnapshot: a snapshot found by a query.
package c.d.c.q;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Map;

public class y extends g_2 {
    public y(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        super(firestore, path, data);
    }
}
