// Stand-in for the minified androidx BackStackRecord: a transaction on a fragment manager.
package b.k.d;

public class a_2 extends a0 {
    public a_2(r fragmentManager) {
        super(fragmentManager);
    }
}
