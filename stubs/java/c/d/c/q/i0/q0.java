// Stand-in for the minified Firestore UserData.ParseAccumulator: the field mask and the
// server-timestamp field transforms found while parsing update data.
package c.d.c.q.i0;

import c.d.c.q.k0.j;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class q0 {
    public final t0 source;
    /** fieldMask. */
    public final Set<j> b = new HashSet<>();
    /** fieldTransforms: the fields to set to the server time. */
    public final List<j> c_4 = new ArrayList<>();

    public q0(t0 source) {
        this.source = source;
    }

    /** rootContext(). */
    public r0 a() {
        return new r0(this, j.EMPTY, false);
    }
}
