// Stand-in for Firestore's QuerySnapshot: the documents a query found, in order.
package com.google.firebase.firestore;

import c.d.c.q.y;

import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<y> {
    private final List<y> documents;

    public QuerySnapshot(List<y> documents) {
        this.documents = documents;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    @Override
    public Iterator<y> iterator() {
        return documents.iterator();
    }
}
