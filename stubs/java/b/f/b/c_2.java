// Stand-in for the minified androidx ConstraintSet: copies the vertical biases of a
// ConstraintLayout's children, changes them by view id and applies them back.
package b.f.b;

import android.util.SparseArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class c_2 {
    private final SparseArray<Float> verticalBiases = new SparseArray<>();

    /** clone(layout). */
    public void c(ConstraintLayout layout) {
        verticalBiases.clear();
        for (int index = 0; index < layout.getChildCount(); index++) {
            View child = layout.getChildAt(index);
            verticalBiases.put(child.getId(), ((ConstraintLayout.LayoutParams) child.getLayoutParams()).verticalBias);
        }
    }

    /** setVerticalBias(viewId, bias). */
    public void g(int viewId, float bias) {
        verticalBiases.put(viewId, bias);
    }

    /** applyTo(layout). */
    public void a(ConstraintLayout layout) {
        for (int index = 0; index < layout.getChildCount(); index++) {
            View child = layout.getChildAt(index);
            Float bias = verticalBiases.get(child.getId());
            if (bias == null) continue;
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) child.getLayoutParams();
            params.verticalBias = bias;
            child.setLayoutParams(params);
        }
    }
}
