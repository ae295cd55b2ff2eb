// Stand-in for Firebase Realtime Database (not served): a copy of the data at a location when it was read.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    /** Stored form: null, String, Boolean, Long, Double or an ordered Map of children. */
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    public String getKey() {
        return ref.getKey();
    }

    public boolean exists() {
        return node != null;
    }

    /**
     * Maps come back as Maps, except that children keyed 0..n-1 come back as a List.
     */
    public Object getValue() {
        return toJava(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return ValueMapper.fromPlain(toJava(node), valueType);
    }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        Object child = node;
        for (String segment : childRef.path.subList(ref.path.size(), childRef.path.size())) {
            child = child instanceof Map ? ((Map<?, ?>) child).get(segment) : null;
        }
        return new DataSnapshot(childRef, child);
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }

    private static Object toJava(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> children = (Map<?, ?>) node;
        boolean isList = true;
        int index = 0;
        // Only keys exactly 0..n-1, in that order, make a List in this stub, unlike Firebase,
        // which also returns a List when all keys are integers and more than half of the indexes
        // up to the largest are present, filling the gaps with null.
        for (Object key : children.keySet()) {
            if (!String.valueOf(index++).equals(key)) {
                isList = false;
                break;
            }
        }
        if (isList) {
            List<Object> list = new ArrayList<>();
            for (Object child : children.values()) {
                list.add(toJava(child));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : children.entrySet()) {
            map.put((String) entry.getKey(), toJava(entry.getValue()));
        }
        return map;
    }
}
