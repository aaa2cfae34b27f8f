// Stand-in for the minified FirebaseUI DefaultSnapshotDiffCallback. The stand-in adapter rebinds
// rows on every change instead of diffing, so it only keeps the parser.
package c.c.a.a.b;

public class a_2<T> {
    public final c.c.a.a.a_2<T> parser;

    public a_2(c.c.a.a.a_2<T> parser) {
        this.parser = parser;
    }
}
