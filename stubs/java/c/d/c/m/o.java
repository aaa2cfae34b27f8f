// Stand-in for the minified FirebaseUser.
package c.d.c.m;

public abstract class o {
    public abstract String getUid();

    /** isAnonymous(). */
    public abstract boolean e();
}
