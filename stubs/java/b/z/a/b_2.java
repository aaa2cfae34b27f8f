// Stand-in for the minified androidx ViewPager: shows the current page's fragment (pages within
// the offscreen limit are made and kept, others hidden), changes page on setCurrentItem or a
// horizontal swipe, and tells its listeners in U of the selected page.
package b.z.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends FrameLayout {
    /** OnPageChangeListener. */
    public interface i {
        /** onPageScrolled. */
        void a(int position, float positionOffset, int positionOffsetPixels);

        /** onPageScrollStateChanged. */
        void b(int state);

        /** onPageSelected. */
        void c(int position);
    }

    /** mOnPageChangeListeners. */
    public List<i> U;
    private FragmentPagerAdapter adapter;
    private int currentItem;
    private int offscreenPageLimit = 1;
    private float downX;

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        if (isAttachedToWindow()) populate();
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        if (isAttachedToWindow()) populate();
        // Listeners only ever get c (page selected); ViewPager also reports onPageScrolled and
        // onPageScrollStateChanged while pages move, but this stub never calls a or b.
        if (changed && U != null) {
            for (i listener : new ArrayList<>(U)) listener.c(item);
        }
    }

    /** Values under 1 count as 1, as in the library. */
    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        if (isAttachedToWindow()) populate();
    }

    public void addOnPageChangeListener(i listener) {
        if (U == null) U = new ArrayList<>();
        U.add(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        populate();
    }

    /**
     * Pages beyond the offscreen limit are only hidden here, never destroyed; ViewPager calls the
     * adapter's destroyItem for them.
     */
    private void populate() {
        if (adapter == null) return;
        int last = Math.min(adapter.getCount() - 1, currentItem + offscreenPageLimit);
        for (int position = Math.max(0, currentItem - offscreenPageLimit); position <= last; position++) {
            adapter.instantiateItem(this, position);
        }
        View current = currentItem < adapter.getCount() ? adapter.instantiateItem(this, currentItem).getView() : null;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            child.setVisibility(child == current ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downX = event.getX();
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downX = event.getX();
        else if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 3f) {
            setCurrentItem(currentItem + (dx < 0 ? 1 : -1));
        }
        return true;
    }
}
