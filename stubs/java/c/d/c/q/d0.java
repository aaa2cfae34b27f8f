// Stand-in for the minified Firestore Source.
package c.d.c.q;

public enum d0 {
    DEFAULT
}
