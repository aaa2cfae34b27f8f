// Stand-in for the minified Firestore UserData.ParseContext: where in the data a value is parsed.
package c.d.c.q.i0;

import c.d.c.q.k0.j;

public class r0 {
    public final q0 a;
    /** The path of the value being parsed. */
    public final j b;
    public final boolean arrayElement;

    public r0(q0 accumulator, j path, boolean arrayElement) {
        a = accumulator;
        b = path;
        this.arrayElement = arrayElement;
    }

    /** addToFieldMask(path). */
    public void a(j path) {
        a.b.add(path);
    }

    /** validatePathSegment(segment). */
    public void e(String segment) {
        if (segment.isEmpty() || (segment.startsWith("__") && segment.endsWith("__"))) {
            throw new IllegalArgumentException("Invalid data. Document fields cannot be empty or begin and end with '__': " + segment);
        }
    }
}
