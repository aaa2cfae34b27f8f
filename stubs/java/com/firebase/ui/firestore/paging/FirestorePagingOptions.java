// Stand-in for FirebaseUI FirestorePagingOptions: the paged snapshots and their parser.
package com.firebase.ui.firestore.paging;

import androidx.lifecycle.LiveData;

import b.s.j;

/**
 * Lacks FirebaseUI's Builder, lifecycle owner and diff callback.
 */
public class FirestorePagingOptions<T> {
    private final LiveData<j> data;
    private final c.c.a.a.a_2<T> parser;

    public FirestorePagingOptions(LiveData<j> data, c.c.a.a.a_2<T> parser) {
        this.data = data;
        this.parser = parser;
    }

    public LiveData<j> getData() {
        return data;
    }

    public c.c.a.a.a_2<T> getParser() {
        return parser;
    }
}
