// Stand-in for the minified Firestore protobuf Value: one parsed field value.
package c.d.d.a;

public class s {
    public final Object value;

    public s(Object value) {
        this.value = value;
    }
}
