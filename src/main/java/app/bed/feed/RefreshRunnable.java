/*
 * Runnable that switches off the refreshing indicator of the SwipeRefreshLayout it was built with.
 * That layout is its only state.
 */
package app.bed.feed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshRunnable implements Runnable{
    public final SwipeRefreshLayout refreshLayout;
    public RefreshRunnable(AnonPostFragment anonPostFragment, SwipeRefreshLayout refreshLayout) {
        this.refreshLayout  = refreshLayout;
    }

    @Override
    public void run() {
        refreshLayout.setRefreshing(false);
    }
}
