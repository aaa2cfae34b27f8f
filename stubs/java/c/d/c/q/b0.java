// Stand-in for the minified Firestore SetOptions: c and a() are both merge().
package c.d.c.q;

import com.google.firebase.firestore.SetOptions;

public class b0 extends SetOptions {
    public static final b0 c = new b0();

    /** merge(). */
    public static b0 a() {
        return c;
    }
}
