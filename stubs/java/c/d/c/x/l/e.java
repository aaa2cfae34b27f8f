// Stand-in for the Remote Config ConfigCacheClient: holds one ConfigContainer.
package c.d.c.x.l;

import c.d.a.a.l.c0;

public class e {
    private f_2 container;

    /** putWithoutWaitingForDiskWrite(container). */
    public synchronized void h(f_2 container) {
        this.container = container;
    }

    public synchronized f_2 get() {
        return container;
    }

    /** get(): a task of the container, which is null while none was put. */
    public c0<f_2> b() {
        return b.w.t.p0(get());
    }
}
