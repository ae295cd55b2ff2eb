// Stand-in for Firebase Realtime Database (not served): the children of a location, ordered, filtered and limited.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderByChild;
    private final Object equalTo;
    private final int limit;
    private final boolean fromLast;

    Query(FirebaseDatabase database, List<String> path) {
        this(database, path, null, null, 0, false);
    }

    private Query(FirebaseDatabase database, List<String> path, String orderByChild, Object equalTo, int limit, boolean fromLast) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.equalTo = equalTo;
        this.limit = limit;
        this.fromLast = fromLast;
    }

    /**
     * A second orderBy call replaces the first in this stub, where Firebase throws
     * IllegalArgumentException when orderBy calls are combined.
     */
    public Query orderByChild(String childPath) {
        return new Query(database, path, childPath, equalTo, limit, fromLast);
    }

    public Query orderByKey() {
        return new Query(database, path, null, equalTo, limit, fromLast);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderByChild, value, limit, fromLast);
    }

    public Query equalTo(double value) {
        return new Query(database, path, orderByChild, FirebaseDatabase.normalize(value), limit, fromLast);
    }

    public Query equalTo(boolean value) {
        return new Query(database, path, orderByChild, value, limit, fromLast);
    }

    /**
     * A limit of zero or below means no limit here, and a later limit call replaces an earlier
     * one; Firebase throws IllegalArgumentException in both cases.
     */
    public Query limitToFirst(int limit) {
        return new Query(database, path, orderByChild, equalTo, limit, false);
    }

    public Query limitToLast(int limit) {
        return new Query(database, path, orderByChild, equalTo, limit, true);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    /**
     * The listener gets the current value at once and then every change of it.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    boolean isFiltered() {
        return orderByChild != null || equalTo != null || limit > 0;
    }

    /**
     * Applies ordering, equalTo and the limit to the children of node (a copy).
     */
    Object apply(Object node) {
        if (!isFiltered() || !(node instanceof Map)) {
            return node;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, Object> child = (Map.Entry<String, Object>) entry;
            if (equalTo == null || equalTo.equals(sortValue(child))) {
                children.add(child);
            }
        }
        if (orderByChild != null) {
            Collections.sort(children, (a, b) -> {
                int byValue = FirebaseDatabase.compareValues(sortValue(a), sortValue(b));
                return byValue != 0 ? byValue : FirebaseDatabase.KEY_ORDER.compare(a.getKey(), b.getKey());
            });
        }
        if (limit > 0 && children.size() > limit) {
            children = fromLast ? children.subList(children.size() - limit, children.size()) : children.subList(0, limit);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            result.put(child.getKey(), child.getValue());
        }
        return result.isEmpty() ? null : result;
    }

    private Object sortValue(Map.Entry<String, Object> child) {
        if (orderByChild == null) {
            return child.getKey();
        }
        Object value = child.getValue();
        for (String segment : orderByChild.split("/")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(segment) : null;
        }
        return value;
    }
}
