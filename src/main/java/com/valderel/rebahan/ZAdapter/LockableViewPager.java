/*
 * Adds a switch to the touch handling of b_2: while pagingEnabled is false, both touch hooks
 * return false without calling the parent's handling, so pages move only when code sets them.
 */
package com.valderel.rebahan.ZAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import b.z.a.b_2;

public class LockableViewPager extends b_2 {

    //Viewpager agar bisa disable swipe
    public boolean pagingEnabled;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts enabled; MainActivity turns it off right after setting the adapter.
        this.pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        // Returning false means a drag is never taken over from child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
