// Stand-in for androidx SwipeRefreshLayout: a pull down, started while its content is scrolled
// to the top, shows the spinner and calls the refresh listener; setRefreshing shows or hides it.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    /** OnRefreshListener. */
    public interface h {
        /** onRefresh(). */
        void a();
    }

    private final ProgressBar spinner;
    private h listener;
    private float downY = Float.NaN;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(h listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
        spinner.bringToFront();
    }

    public boolean isRefreshing() {
        return spinner.getVisibility() == VISIBLE;
    }

    private boolean contentAtTop() {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child != spinner) return !child.canScrollVertically(-1);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downY = contentAtTop() ? event.getY() : Float.NaN;
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - downY > pullDistance() / 4;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The spinner neither follows the finger nor shows until release; androidx drags its
        // indicator down with the pull and animates it back when released short.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() - downY > pullDistance() && !isRefreshing()) {
            setRefreshing(true);
            if (listener != null) listener.a();
        }
        return true;
    }

    private float pullDistance() {
        return 64 * getResources().getDisplayMetrics().density;
    }
}
