// Stand-in for the minified Firestore model.mutation.PatchMutation: writes the masked fields
// from its value (removing those the value lacks), if its precondition holds.
package c.d.c.q.k0.r;

import c.d.c.q.k0.g_2;
import c.d.c.q.k0.m;

import java.util.HashMap;
import java.util.Map;

public class j extends e_2 {
    private final m value;
    private final c_2 mask;
    private final k precondition;

    public j(g_2 key, m value, c_2 mask, k precondition) {
        super(key);
        this.value = value;
        this.mask = mask;
        this.precondition = precondition;
    }

    @Override
    public Map<String, Object> apply(Map<String, Object> document) {
        precondition.check(document, key);
        Map<String, Object> patched = document == null ? new HashMap<>() : new HashMap<>(document);
        for (c.d.c.q.k0.j path : mask.mask) {
            Object fieldValue = path.get(value.fields);
            if (fieldValue == null) path.remove(patched);
            else path.set(patched, fieldValue);
        }
        return patched;
    }
}
