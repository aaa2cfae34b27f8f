// Stand-in for Cloud Firestore: an in-memory document database. It starts from the server's
// documents in firestore.json (stubs/resources), keeps documents by slash path, answers queries
// and tells collection listeners of every change. c.d.c.q.l.b() keeps one per Application.
package com.google.firebase.firestore;

import c.d.c.q.b_2;
import c.d.c.q.i0.j0;
import c.d.c.q.k;
import c.d.c.q.l;
import c.d.c.q.y;

import com.google.android.gms.tasks.TaskExecutors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Listeners here get a fresh snapshot after every write to their collection, even one that leaves
 * their result unchanged, whereas Firestore raises an event only when results or metadata change.
 */
public class FirebaseFirestore {
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    private record Listener(j0 query, EventListener<QuerySnapshot> listener) {
    }

    protected FirebaseFirestore() {
        try (InputStream in = FirebaseFirestore.class.getResourceAsStream("/firestore.json")) {
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Iterator<String> paths = seed.keys(); paths.hasNext(); ) {
                String path = paths.next();
                documents.put(path, (Map<String, Object>) fromJson(seed.getJSONObject(path)));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("firestore.json could not be read", e);
        }
    }

    public b_2 collection(String path) {
        return new b_2(path, (l) this);
    }

    /** A copy of the document's fields, or null when it does not exist. */
    public synchronized Map<String, Object> read(String path) {
        Map<String, Object> document = documents.get(path);
        return document == null ? null : new HashMap<>(document);
    }

    /** Replaces the document's fields (null deletes it) and tells its collection's listeners. */
    public synchronized void write(String path, Map<String, Object> document) {
        if (document == null) documents.remove(path);
        else documents.put(path, document);
        String collection = path.substring(0, path.lastIndexOf('/'));
        for (Listener listener : new ArrayList<>(listeners)) {
            if (listener.query.e.equals(collection)) notify(listener);
        }
    }

    /** set(data, merge): writes the given fields over the stored ones, with field-value sentinels applied. */
    public synchronized void merge(String path, Map<String, Object> data) {
        // A nested map in data replaces the stored map whole, unlike Firestore's merge, which
        // merges nested maps field by field.
        Map<String, Object> document = documents.containsKey(path) ? read(path) : new HashMap<>();
        for (Map.Entry<String, Object> field : data.entrySet()) {
            if (field.getValue() == k.a) document.remove(field.getKey());
            else document.put(field.getKey(), field.getValue() == k.b ? c.d.c.j.now() : normalize(field.getValue()));
        }
        write(path, document);
    }

    public synchronized List<y> query(j0 query) {
        List<Map.Entry<String, Map<String, Object>>> matching = new ArrayList<>();
        String prefix = query.e + "/";
        for (Map.Entry<String, Map<String, Object>> document : documents.tailMap(prefix).entrySet()) {
            if (!document.getKey().startsWith(prefix)) break;
            if (document.getKey().indexOf('/', prefix.length()) < 0 && query.matches(document)) matching.add(document);
        }
        List<y> snapshots = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : query.order(matching)) {
            snapshots.add(new y(this, document.getKey(), new HashMap<>(document.getValue())));
        }
        return snapshots;
    }

    /** addSnapshotListener: the current result now, then a new one after each change. */
    public synchronized void listen(j0 query, EventListener<QuerySnapshot> listener) {
        Listener added = new Listener(query, listener);
        listeners.add(added);
        notify(added);
    }

    private void notify(Listener listener) {
        QuerySnapshot snapshot = new QuerySnapshot(query(listener.query));
        TaskExecutors.MAIN_THREAD.execute(() -> listener.listener.onEvent(snapshot, null));
    }

    /** Numbers are stored as Long or Double, dates as Timestamps. */
    public static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Date) return new c.d.c.j((Date) value);
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            ((Map<String, Object>) value).forEach((key, item) -> map.put(key, normalize(item)));
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(normalize(item));
            return list;
        }
        return value;
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int index = 0; index < ((JSONArray) json).length(); index++) list.add(fromJson(((JSONArray) json).get(index)));
            return list;
        }
        return json == JSONObject.NULL ? null : normalize(json);
    }
}
