// Stand-in for the minified FirebaseUI SnapshotParser.
package c.c.a.a;

import c.d.c.q.g_2;

public interface a_2<T> {
    T parseSnapshot(g_2 snapshot);
}
