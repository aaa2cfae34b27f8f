// Stand-in for the minified Firestore model.BasePath: a path of segments.
package c.d.c.q.k0;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Firestore's BasePath, this stub cannot compare, pop or prefix-test paths.
 */
public abstract class a_2<B extends a_2<B>> {
    protected final List<String> segments;

    protected a_2(List<String> segments) {
        this.segments = segments;
    }

    protected abstract B create(List<String> segments);

    /** append(path). */
    public B f(B path) {
        List<String> joined = new ArrayList<>(segments);
        joined.addAll(path.segments);
        return create(joined);
    }

    /** length(). */
    public int s() {
        return segments.size();
    }

    /** getSegment(index). */
    public String o(int index) {
        return segments.get(index);
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && ((a_2<?>) other).segments.equals(segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }
}
