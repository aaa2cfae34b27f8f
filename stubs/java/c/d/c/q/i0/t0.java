// Stand-in for the minified Firestore UserData.Source.
package c.d.c.q.i0;

public enum t0 {
    Update
}
