/*
 * Same as SwipeRefreshStopTask but built with a TimelineFragment: run sets refreshing to false on
 * the stored layout.
 */
package app.timeline;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshStopper implements Runnable {
    public final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshStopper(TimelineFragment fragment, SwipeRefreshLayout swipeRefresh) {
        this.refreshLayout = swipeRefresh;
    }

    @Override
    public void run() {
        this.refreshLayout.setRefreshing(false);
    }
}
