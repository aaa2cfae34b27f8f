// Stand-in for the minified androidx PagedList: the snapshots loaded so far from a Firestore
// data source. It loads initialLoadSizeHint at first, then pageSize more whenever an item within
// prefetchDistance of the end is asked for.
package b.s;

import c.c.a.a.b.b_2;
import c.d.c.q.g_2;

import com.firebase.ui.firestore.paging.LoadingState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class j {
    /** PagedList.Config. */
    public static class d_2 {
        public final int pageSize;
        public final int prefetchDistance;
        public final boolean enablePlaceholders;
        public final int initialLoadSizeHint;

        public d_2(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSizeHint, Object unused) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.enablePlaceholders = enablePlaceholders;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }
    }

    public interface Callback {
        void onInserted(int position, int count);
    }

    private final b_2 dataSource;
    private final d_2 config;
    private final Executor fetchExecutor;
    private final List<g_2> snapshots = new ArrayList<>();
    private final List<Callback> callbacks = new ArrayList<>();
    private boolean loading;

    public j(b_2 dataSource, d_2 config, Executor fetchExecutor) {
        this.dataSource = dataSource;
        this.config = config;
        this.fetchExecutor = fetchExecutor;
        loadPage(config.initialLoadSizeHint);
    }

    public b_2 getDataSource() {
        return dataSource;
    }

    public int size() {
        return snapshots.size();
    }

    /**
     * Unlike androidx PagedList, whose get(index) also calls loadAround(index), this stub's get
     * only reads the loaded list, so no further page is fetched unless loadAround is called.
     */
    public g_2 get(int index) {
        return snapshots.get(index);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void loadAround(int index) {
        if (index >= size() - config.prefetchDistance) loadPage(config.pageSize);
    }

    private void loadPage(int count) {
        if (loading || dataSource.loadingState.getValue() == LoadingState.FINISHED) return;
        loading = true;
        g_2 last = snapshots.isEmpty() ? null : snapshots.get(snapshots.size() - 1);
        fetchExecutor.execute(() -> dataSource.load(last, size(), count, page -> {
            loading = false;
            int start = size();
            snapshots.addAll(page);
            for (Callback callback : new ArrayList<>(callbacks)) callback.onInserted(start, page.size());
        }));
    }
}
