// Stand-in for the minified auth API client: runs a request and answers with its result.
package c.d.c.m.c0.a;

import c.d.a.a.l.c0;
import c.d.c.m.d0.v;

public class h {
    /** Prepares a request for e(..); it must name its app and callback. */
    public w0 d(w0 request) {
        if (request.app == null || request.callback == null) throw new IllegalStateException("request not set up");
        return request;
    }

    /** Runs the prepared request. */
    public c.d.a.a.l.h<v> e(w0 prepared, w0 request) {
        c0<v> task = new c0<>();
        task.setResult(prepared.execute());
        return task;
    }
}
