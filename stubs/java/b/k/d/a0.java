// Stand-in for the minified androidx FragmentTransaction: collects add operations and runs them
// on commit.
package b.k.d;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class a0 {
    private final r fragmentManager;
    private final List<Object[]> adds = new ArrayList<>();

    protected a0(r fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** doAddOp(containerViewId, fragment, tag, opcmd): opcmd 1 is add. */
    public a0 f(int containerViewId, Fragment fragment, String tag, int opcmd) {
        if (opcmd != 1) throw new UnsupportedOperationException("only add is supported");
        adds.add(new Object[]{containerViewId, fragment, tag});
        return this;
    }

    /** commitAllowingStateLoss(). */
    public int d() {
        for (Object[] add : adds) {
            int containerId = (Integer) add[0];
            ViewGroup container = containerId == 0 ? null : fragmentManager.host().findViewById(containerId);
            fragmentManager.add((Fragment) add[1], (String) add[2], container);
        }
        adds.clear();
        return -1;
    }
}
