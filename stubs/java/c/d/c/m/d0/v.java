// Stand-in for the minified AuthResult: the signed-in user.
package c.d.c.m.d0;

public class v {
    public final b0 user;

    public v(b0 user) {
        this.user = user;
    }
}
