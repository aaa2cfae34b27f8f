// Stand-in for the minified Firestore model.DocumentKey: a document's slash path.
package c.d.c.q.k0;

public class g_2 {
    public final String path;

    public g_2(String path) {
        this.path = path;
    }
}
