// Stand-in for the minified androidx LivePagedListBuilder's LiveData: b_4 holds a PagedList of
// the factory's data source, made when first observed and made anew when that source is
// invalidated (a refresh).
package b.s;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import c.c.a.a.b.b_2;

import java.util.concurrent.Executor;

public class f_2 {
    public final LiveData<j> b_4;
    private final b_2.e_2 factory;
    private final j.d_2 config;
    private final Executor fetchExecutor;

    public f_2(Executor superExecutor, Object initialLoadKey, b_2.e_2 factory, j.d_2 config,
               Executor notifyExecutor, Executor fetchExecutor) {
        this.factory = factory;
        this.config = config;
        this.fetchExecutor = fetchExecutor;
        b_4 = new PagedListLiveData();
    }

    private final class PagedListLiveData extends MutableLiveData<j> {
        @Override
        protected void onActive() {
            if (getValue() == null) compute();
        }

        private void compute() {
            b_2 dataSource = factory.create();
            dataSource.addInvalidatedCallback(this::compute);
            setValue(new j(dataSource, config, fetchExecutor));
        }
    }
}
