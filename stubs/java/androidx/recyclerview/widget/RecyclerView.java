// Stand-in for androidx RecyclerView: a vertical list that makes and binds a row for each
// adapter position that scrolls into view, scrolls by drag or scrollBy, and reports drag state
// and scrolled distance to its OnScrollListeners. Rows are kept, not recycled.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private Adapter adapter;
    private LinearLayoutManager layoutManager;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final List<ViewHolder> rows = new ArrayList<>();
    private int scrollOffset;
    private int scrollState;
    private float lastY;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) recyclerView.dataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            // Both arguments are ignored and only a relayout is asked for, so rows already made
            // keep their old bindings; androidx shifts and rebinds the items after positionStart.
            if (recyclerView != null) recyclerView.requestLayout();
        }

        public final void notifyItemChanged(int position) {
            if (recyclerView != null) recyclerView.itemChanged(position);
        }

        /** notifyItemChanged(position). */
        public final void k(int position) {
            notifyItemChanged(position);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // A null adapter throws here, unlike androidx, which accepts null and empties the list.
        adapter.recyclerView = this;
        dataSetChanged();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Rows are measured one by one, so the size never depends on the content. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void scrollToPosition(int position) {
        scrollBy(0, rowTop(Math.min(position, rows.size())) - scrollOffset);
    }

    private void dataSetChanged() {
        removeAllViews();
        rows.clear();
        scrollOffset = 0;
        requestLayout();
    }

    private void itemChanged(int position) {
        if (position < rows.size()) adapter.onBindViewHolder(rows.get(position), position);
    }

    private int rowTop(int position) {
        int top = 0;
        for (int index = 0; index < position; index++) top += rows.get(index).itemView.getMeasuredHeight();
        return top;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) return scrollOffset > 0;
        return scrollOffset < rowTop(rows.size()) - getHeight()
                || (adapter != null && rows.size() < adapter.getItemCount());
    }

    @Override
    public void scrollBy(int x, int y) {
        fill(Math.max(0, y));
        int target = Math.max(0, Math.min(scrollOffset + y, rowTop(rows.size()) - getHeight()));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(0);
        requestLayout();
        if (consumed != 0) {
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) listener.onScrolled(this, 0, consumed);
        }
    }

    private void setScrollState(int state) {
        if (state == scrollState) return;
        scrollState = state;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) listener.onScrollStateChanged(this, state);
    }

    /** Makes and binds rows until the visible height and beyond is covered or the adapter has no more. */
    private void fill(int beyond) {
        if (adapter == null || layoutManager == null || getWidth() == 0) return;
        int bottom = rowTop(rows.size());
        while (rows.size() < adapter.getItemCount() && bottom - scrollOffset < getHeight() + beyond) {
            // Every row is made with view type 0; androidx passes getItemViewType(position).
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            int position = rows.size();
            rows.add(holder);
            addViewInLayout(holder.itemView, -1, holder.itemView.getLayoutParams() != null
                    ? holder.itemView.getLayoutParams() : generateDefaultLayoutParams(), true);
            adapter.onBindViewHolder(holder, position);
            measureRow(holder.itemView);
            bottom += holder.itemView.getMeasuredHeight();
        }
    }

    private void measureRow(View row) {
        ViewGroup.LayoutParams params = row.getLayoutParams();
        int height = row.getVisibility() == GONE || params.height == 0
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        row.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), height);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A wrap_content height takes all the room the parent offers, as getDefaultSize does for
        // AT_MOST; androidx with a LinearLayoutManager sizes it to the rows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        fill(0);
        int y = -scrollOffset;
        for (ViewHolder holder : rows) {
            View row = holder.itemView;
            measureRow(row);
            row.layout(0, y, getWidth(), y + row.getMeasuredHeight());
            y += row.getMeasuredHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) lastY = event.getY();
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getY() - lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                setScrollState(SCROLL_STATE_DRAGGING);
                scrollBy(0, Math.round(lastY - event.getY()));
                lastY = event.getY();
                break;
            default:
                // Release goes straight to idle with no fling; androidx can fling and then reports
                // SCROLL_STATE_SETTLING before idle.
                setScrollState(SCROLL_STATE_IDLE);
        }
        return true;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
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
}
