// Stand-in for the minified auth API request: knows its app and its result callback.
package c.d.c.m.c0.a;

import c.d.c.m.d0.v;

import com.google.firebase.auth.FirebaseAuth;

public abstract class w0 {
    protected c.d.c.d_2 app;
    protected FirebaseAuth.d_2 callback;

    /** Sets the app. */
    public w0 c(c.d.c.d_2 app) {
        this.app = app;
        return this;
    }

    /** Sets the result callback. */
    public w0 f(FirebaseAuth.d_2 callback) {
        this.callback = callback;
        return this;
    }

    abstract v execute();
}
