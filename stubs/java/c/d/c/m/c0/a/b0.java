// Stand-in for the minified sign-in-anonymously request: makes a new anonymous user with a
// fresh uid and hands it to the callback.
package c.d.c.m.c0.a;

import c.d.c.m.d0.v;

import java.util.UUID;

public class b0 extends w0 {
    public final String tenantId;

    public b0(String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    v execute() {
        c.d.c.m.d0.b0 user = new c.d.c.m.d0.b0(UUID.randomUUID().toString().replace("-", ""));
        callback.onSignedIn(user);
        return new v(user);
    }
}
