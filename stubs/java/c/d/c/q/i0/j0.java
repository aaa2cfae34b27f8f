// Stand-in for the minified Firestore core.Query: a collection's documents that pass every
// filter, in orderBy order (documents lacking an orderBy field are left out; ties go by id),
// after the start-after cursor, cut to the limit from the first or from the last.
package c.d.c.q.i0;

import c.d.c.q.g_2;
import c.d.c.q.x;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class j0 {
    /** LimitType. */
    public enum a_2 {
        LIMIT_TO_FIRST, LIMIT_TO_LAST
    }

    /** The collection path. */
    public final String e;
    /** collectionGroup (unused: queries here run on one collection). */
    public final String f;
    public final List<s> d;
    /** explicitSortOrder: field and direction. */
    public final List<Map.Entry<String, x.a_2>> a;
    public final long limit;
    public final a_2 limitType;
    /** startAt: results begin after this snapshot. */
    public final g_2 i;
    /** endAt (unused). */
    public final g_2 j_2;

    public j0(String path, String collectionGroup, List<s> filters, List<Map.Entry<String, x.a_2>> explicitSortOrder,
              long limit, a_2 limitType, g_2 startAt, g_2 endAt) {
        e = path;
        f = collectionGroup;
        d = filters;
        a = explicitSortOrder;
        this.limit = limit;
        this.limitType = limitType;
        i = startAt;
        j_2 = endAt;
    }

    /** Whether a document (path and fields) of this query's collection is in the result. */
    public boolean matches(Map.Entry<String, Map<String, Object>> document) {
        for (s filter : d) if (!filter.matches(document.getValue())) return false;
        for (Map.Entry<String, x.a_2> order : a) if (c.d.c.q.j.a(order.getKey()).a.get(document.getValue()) == null) return false;
        return i == null || comparator().compare(document, Map.entry(i.g().getPath(), i.getData())) > 0;
    }

    /** Orders documents (path and fields). */
    public Comparator<Map.Entry<String, Map<String, Object>>> comparator() {
        return (left, right) -> {
            x.a_2 direction = x.a_2.ASCENDING;
            for (Map.Entry<String, x.a_2> order : a) {
                c.d.c.q.k0.j field = c.d.c.q.j.a(order.getKey()).a;
                direction = order.getValue();
                int comparison = compareValues(field.get(left.getValue()), field.get(right.getValue()));
                if (comparison != 0) return direction == x.a_2.ASCENDING ? comparison : -comparison;
            }
            int comparison = left.getKey().compareTo(right.getKey());
            return direction == x.a_2.ASCENDING ? comparison : -comparison;
        };
    }

    /** Sorts the matching documents and applies the limit. */
    public List<Map.Entry<String, Map<String, Object>>> order(List<Map.Entry<String, Map<String, Object>>> matching) {
        List<Map.Entry<String, Map<String, Object>>> sorted = new ArrayList<>(matching);
        sorted.sort(comparator());
        if (limit <= 0 || sorted.size() <= limit) return sorted;
        int size = (int) limit;
        return limitType == a_2.LIMIT_TO_FIRST ? sorted.subList(0, size) : sorted.subList(sorted.size() - size, sorted.size());
    }

    static int typeOrder(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof c.d.c.j) return 3;
        if (value instanceof String) return 4;
        return 5;
    }

    @SuppressWarnings("unchecked")
    static int compareValues(Object left, Object right) {
        int order = Integer.compare(typeOrder(left), typeOrder(right));
        if (order != 0) return order;
        if (left instanceof Number) return Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue());
        if (left instanceof Comparable) return ((Comparable<Object>) left).compareTo(right);
        return 0;
    }
}
