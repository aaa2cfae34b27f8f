// Stand-in for the minified Firestore model.FieldPath: the segments of a field, nested maps
// being read and written segment by segment.
package c.d.c.q.k0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class j extends a_2<j> {
    public static final j EMPTY = new j(List.of());

    public j(List<String> segments) {
        super(segments);
    }

    @Override
    protected j create(List<String> segments) {
        return new j(segments);
    }

    public Object get(Map<String, Object> document) {
        Object value = document;
        for (String segment : segments) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(segment);
        }
        return value;
    }

    public void set(Map<String, Object> document, Object value) {
        parent(document, true).put(segments.get(segments.size() - 1), value);
    }

    public void remove(Map<String, Object> document) {
        Map<String, Object> parent = parent(document, false);
        if (parent != null) parent.remove(segments.get(segments.size() - 1));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> parent(Map<String, Object> document, boolean create) {
        Map<String, Object> map = document;
        for (String segment : segments.subList(0, segments.size() - 1)) {
            Object child = map.get(segment);
            if (!(child instanceof Map)) {
                if (!create) return null;
                child = new HashMap<String, Object>();
                map.put(segment, child);
            }
            map = (Map<String, Object>) child;
        }
        return map;
    }

    @Override
    public String toString() {
        // Joins segments with dots unquoted, while Firestore's FieldPath wraps segments that are
        // not plain identifiers in backticks.
        return String.join(".", segments);
    }
}
