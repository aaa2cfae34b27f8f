// Stand-in for the minified OnSuccessListener.
package c.d.a.a.l;

public interface e_2<T> {
    void a(T result);
}
