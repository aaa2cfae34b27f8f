// Stand-in for Firestore's DocumentReference: reads, merges into and deletes one document.
package com.google.firebase.firestore;

import c.d.a.a.l.c0;
import c.d.c.q.b_2;
import c.d.c.q.g_2;
import c.d.c.q.l;

import java.util.Map;

/**
 * Each task returns already complete, unlike Firestore's, which finish later.
 */
public class DocumentReference {
    protected final String path;
    protected final FirebaseFirestore firestore;

    public DocumentReference(String path, FirebaseFirestore firestore) {
        this.path = path;
        this.firestore = firestore;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public c0<DocumentSnapshot> get() {
        c0<DocumentSnapshot> task = new c0<>();
        task.setResult(new g_2(firestore, path, firestore.read(path)));
        return task;
    }

    /**
     * options is ignored, so every set merges.
     */
    public c0<Void> set(Map<String, Object> data, SetOptions options) {
        firestore.merge(path, data);
        c0<Void> task = new c0<>();
        task.setResult(null);
        return task;
    }

    public c0<Void> delete() {
        firestore.write(path, null);
        c0<Void> task = new c0<>();
        task.setResult(null);
        return task;
    }

    public b_2 collection(String collectionPath) {
        return new b_2(path + "/" + collectionPath, (l) firestore);
    }
}
