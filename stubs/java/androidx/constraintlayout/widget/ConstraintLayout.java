// Stand-in for androidx ConstraintLayout: lays its children out as a FrameLayout, then places
// each child that has a vertical bias (app:layout_constraintVertical_bias) at that fraction of
// the height left between its margins.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * Unset bias is NaN and leaves the child where FrameLayout put it; androidx defaults it to
         * 0.5 and applies it only between top and bottom constraints, which this stub never reads.
         */
        public float verticalBias = Float.NaN;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            verticalBias = attrs.getAttributeFloatValue("http://schemas.android.com/apk/res-auto",
                    "layout_constraintVertical_bias", Float.NaN);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) verticalBias = ((LayoutParams) source).verticalBias;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams source) {
        return new LayoutParams(source);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int free = bottom - top - getPaddingTop() - getPaddingBottom();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            if (Float.isNaN(params.verticalBias)) continue;
            int space = free - params.topMargin - params.bottomMargin - child.getMeasuredHeight();
            int childTop = getPaddingTop() + params.topMargin + Math.round(space * params.verticalBias);
            child.layout(child.getLeft(), childTop, child.getRight(), childTop + child.getMeasuredHeight());
        }
    }
}
