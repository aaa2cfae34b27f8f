// Stand-in for the minified Firestore FieldValue: a = delete(), b = serverTimestamp().
package c.d.c.q;

public abstract class k {
    /** DeleteFieldValue. */
    public static class c_2 extends k {
    }

    public static final k a = new c_2();
    public static final k b = new k() {
    };

    /** serverTimestamp(). */
    public static k b() {
        return b;
    }
}
