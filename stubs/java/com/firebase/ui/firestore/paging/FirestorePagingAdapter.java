// Stand-in for FirebaseUI FirestorePagingAdapter: shows the paged snapshots of its options,
// parsed into models, loads more as rows near the end are bound, reports loading states and
// errors, refreshes on y() and stops on stopListening.
package com.firebase.ui.firestore.paging;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import b.s.j;

public abstract class FirestorePagingAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final FirestorePagingOptions<T> options;
    private j pagedList;
    private final j.Callback insertedCallback = this::notifyItemRangeInserted;
    private final Observer<LoadingState> loadingStateObserver = this::onLoadingStateChanged;
    private final Observer<Exception> exceptionObserver = this::onError;
    private final Observer<j> pagedListObserver = this::setPagedList;

    public FirestorePagingAdapter(FirestorePagingOptions<T> options) {
        this.options = options;
    }

    public void startListening() {
        options.getData().observeForever(pagedListObserver);
    }

    /** Stops following the data; the rows loaded so far stay shown. */
    public void stopListening() {
        options.getData().removeObserver(pagedListObserver);
        detach();
    }

    /** refresh(): reloads the query from the start. */
    public void y() {
        if (pagedList != null) pagedList.getDataSource().invalidate();
    }

    private void setPagedList(j list) {
        detach();
        boolean changed = list != pagedList;
        pagedList = list;
        list.addCallback(insertedCallback);
        list.getDataSource().loadingState.observeForever(loadingStateObserver);
        list.getDataSource().exception.observeForever(exceptionObserver);
        if (changed) notifyDataSetChanged();
    }

    private void detach() {
        if (pagedList == null) return;
        pagedList.removeCallback(insertedCallback);
        pagedList.getDataSource().loadingState.removeObserver(loadingStateObserver);
        pagedList.getDataSource().exception.removeObserver(exceptionObserver);
    }

    @Override
    public int getItemCount() {
        return pagedList == null ? 0 : pagedList.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, options.getParser().parseSnapshot(pagedList.get(position)));
        pagedList.loadAround(position);
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);

    protected void onLoadingStateChanged(LoadingState state) {
    }

    protected void onError(Exception e) {
        Log.w("FirestorePagingAdapter", "Error loading a page", e);
    }
}
