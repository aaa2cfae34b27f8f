// Stand-in for the minified FirebaseUI FirestoreDataSource: loads pages of its query, each after
// the last snapshot loaded, and reports the LoadingState and any error. A limit on the query
// caps the total it loads.
package c.c.a.a.b;

import androidx.lifecycle.MutableLiveData;

import c.d.c.q.d0;
import c.d.c.q.g_2;
import c.d.c.q.i0.j0;
import c.d.c.q.x;

import com.firebase.ui.firestore.paging.LoadingState;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class b_2 {
    /** FirestoreDataSource.Factory. */
    public static class e_2 {
        private final x query;

        /**
         * The source argument is dropped and each page uses a plain get(); FirebaseUI's factory
         * keeps the Source and fetches pages from it.
         */
        public e_2(x query, d0 source) {
            this.query = query;
        }

        public b_2 create() {
            return new b_2(query);
        }
    }

    public final MutableLiveData<LoadingState> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Exception> exception = new MutableLiveData<>();
    private final x query;
    private final List<Runnable> invalidatedCallbacks = new ArrayList<>();
    private boolean invalid;

    public b_2(x query) {
        this.query = query;
    }

    /** Loads up to count snapshots after the given one (from the start when null). */
    public void load(g_2 after, int loaded, int count, Consumer<List<g_2>> done) {
        j0 base = query.a;
        int size = base.limit > 0 ? (int) Math.min(count, base.limit - loaded) : count;
        if (size <= 0) {
            loadingState.setValue(LoadingState.FINISHED);
            return;
        }
        loadingState.setValue(after == null ? LoadingState.LOADING_INITIAL : LoadingState.LOADING_MORE);
        x page = new x(new j0(base.e, base.f, base.d, base.a, size, base.limitType, after, base.j_2), query.b_4);
        page.get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, task -> {
            if (invalid) return;
            if (!task.isSuccessful()) {
                exception.setValue(task.getException());
                loadingState.setValue(LoadingState.ERROR);
                return;
            }
            List<g_2> snapshots = new ArrayList<>();
            for (g_2 snapshot : (QuerySnapshot) task.getResult()) snapshots.add(snapshot);
            loadingState.setValue(snapshots.size() < size ? LoadingState.FINISHED : LoadingState.LOADED);
            done.accept(snapshots);
        });
    }

    public void addInvalidatedCallback(Runnable callback) {
        invalidatedCallbacks.add(callback);
    }

    public void invalidate() {
        if (invalid) return;
        invalid = true;
        for (Runnable callback : invalidatedCallbacks) callback.run();
    }
}
