// Stand-in for the minified Firestore model.mutation.FieldMask: the fields a patch writes.
package c.d.c.q.k0.r;

import c.d.c.q.k0.j;

import java.util.HashSet;
import java.util.Set;

public class c_2 {
    public final Set<j> mask;

    public c_2(Set<j> mask) {
        this.mask = new HashSet<>(mask);
    }
}
