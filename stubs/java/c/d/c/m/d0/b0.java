// Stand-in for the minified internal FirebaseUser: an anonymous user.
package c.d.c.m.d0;

import c.d.c.m.o;

public class b0 extends o {
    private final String uid;
    /** Whether this user was just created. */
    public boolean m = true;

    public b0(String uid) {
        this.uid = uid;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public boolean e() {
        return true;
    }
}
