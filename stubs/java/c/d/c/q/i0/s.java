// Stand-in for the minified Firestore core.FieldFilter: a field compared with a value.
package c.d.c.q.i0;

import c.d.c.q.k0.j;

import java.util.Map;

public class s {
    /** Filter.Operator. */
    public enum a_2 {
        /**
         * Only these two operators exist here, while Firestore's Filter.Operator also has
         * less-than, not-equal, array-contains, in and others.
         */
        EQUAL, GREATER_THAN
    }

    public final j field;
    public final a_2 operator;
    public final Object value;

    public s(j field, a_2 operator, Object value) {
        this.field = field;
        this.operator = operator;
        this.value = value;
    }

    public boolean matches(Map<String, Object> document) {
        Object fieldValue = field.get(document);
        if (fieldValue == null || j0.typeOrder(fieldValue) != j0.typeOrder(value)) return false;
        int comparison = j0.compareValues(fieldValue, value);
        return operator == a_2.EQUAL ? comparison == 0 : comparison > 0;
    }
}
