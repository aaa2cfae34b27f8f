// Stand-in for the minified Firestore CollectionReference.
package c.d.c.q;

import c.d.c.q.i0.j0;

import java.security.SecureRandom;
import java.util.List;

public class b_2 extends x {
    private static final String ID_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public b_2(String path, l firestore) {
        super(new j0(path, null, List.of(), List.of(), 0, j0.a_2.LIMIT_TO_FIRST, null, null), firestore);
    }

    public f_2 document(String id) {
        // Any id is joined unchecked; Firestore rejects a null id or a path that does not name a
        // document.
        return new f_2(a.e + "/" + id, b_4);
    }

    /** document(id). */
    public f_2 m(String id) {
        return document(id);
    }

    /** document(): a new document with an automatic id. */
    public f_2 l() {
        StringBuilder id = new StringBuilder();
        for (int index = 0; index < 20; index++) id.append(ID_CHARACTERS.charAt(RANDOM.nextInt(ID_CHARACTERS.length())));
        return document(id.toString());
    }
}
