// Stand-in for the minified Firestore model.ObjectValue: the fields of a document.
package c.d.c.q.k0;

import java.util.HashMap;
import java.util.Map;

public class m {
    public static final m b_4 = new m(new HashMap<>());
    public final Map<String, Object> fields;

    private m(Map<String, Object> fields) {
        this.fields = fields;
    }

    /** ObjectValue.Builder. */
    public static class a_2 {
        private final Map<String, Object> fields;

        public a_2(m base) {
            fields = new HashMap<>(base.fields);
        }

        /** set(path, value). */
        public a_2 c(j path, c.d.d.a.s value) {
            path.set(fields, value.value);
            return this;
        }

        /** build(). */
        public m b() {
            return new m(new HashMap<>(fields));
        }
    }
}
