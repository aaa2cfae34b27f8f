// Plain stand-in for Material BottomSheetBehavior (not rebuilt): from(view) gives the view's
// behavior; the sheet stays where its layout puts it.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior<V extends View> {
    public final V view;

    private BottomSheetBehavior(V view) {
        this.view = view;
    }

    /** from(view). */
    public static <V extends View> BottomSheetBehavior<V> H(V view) {
        return new BottomSheetBehavior<>(view);
    }
}
