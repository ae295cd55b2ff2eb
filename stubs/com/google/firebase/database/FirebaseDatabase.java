// Stand-in for Firebase Realtime Database (not served): keeps the data tree in process and tells listeners of changes.
package com.google.firebase.database;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tree lives as long as the process. Listeners are called on the thread that registers them
 * or writes the change, once per change of the value they watch.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    /** Integer keys first, in numeric order, then the other keys in string order. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Long x = asIndex(a);
        Long y = asIndex(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        return x != null ? -1 : y != null ? 1 : a.compareTo(b);
    };

    private final SecureRandom random = new SecureRandom();
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();
    private Object root;
    private long pushSequence;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, parsePath(path));
    }

    void write(Map<List<String>, Object> writes) {
        List<Runnable> notifications;
        synchronized (this) {
            for (Map.Entry<List<String>, Object> write : writes.entrySet()) {
                root = put(root, write.getKey(), 0, normalize(write.getValue()));
            }
            notifications = new ArrayList<>();
            for (Registration registration : registrations) {
                for (List<String> written : writes.keySet()) {
                    if (related(registration.query.path, written)) {
                        Runnable notification = registration.update(read(registration.query));
                        if (notification != null) {
                            notifications.add(notification);
                        }
                        break;
                    }
                }
            }
        }
        for (Runnable notification : notifications) {
            notification.run();
        }
    }

    /**
     * onCancelled is never called in this stub, since nothing refuses a read, unlike Firebase,
     * which cancels a listener with a DatabaseError when the read is denied.
     */
    void listen(Query query, ValueEventListener listener, boolean once) {
        Runnable notification;
        synchronized (this) {
            Registration registration = new Registration(query, listener);
            notification = registration.update(read(query));
            if (!once) {
                registrations.add(registration);
            }
        }
        notification.run();
    }

    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        for (Registration registration : registrations) {
            if (registration.listener == listener && registration.query.path.equals(path)) {
                registrations.remove(registration);
            }
        }
    }

    synchronized String nextPushKey() {
        StringBuilder key = new StringBuilder(20);
        appendBase64(key, System.currentTimeMillis(), 8);
        // Firebase follows the 8 time characters with 12 random ones, raised by one for keys made
        // in the same millisecond; here 4 come from a counter kept for the process and only the
        // last 8 are random.
        appendBase64(key, pushSequence++, 4);
        for (int i = 0; i < 8; i++) {
            key.append(PUSH_CHARS.charAt(random.nextInt(PUSH_CHARS.length())));
        }
        return key.toString();
    }

    /**
     * A copy of the data the query selects.
     */
    private Object read(Query query) {
        Object node = root;
        for (String segment : query.path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return query.apply(copy(node));
    }

    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> children = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>(KEY_ORDER);
        Object child = put(children.get(path.get(depth)), path, depth + 1, value);
        if (child == null) {
            children.remove(path.get(depth));
        } else {
            children.put(path.get(depth), child);
        }
        return children.isEmpty() ? null : children;
    }

    /**
     * Stored form: Maps (ordered by key, without null or empty children), Lists as Maps keyed by
     * index, whole doubles as Longs.
     */
    static Object normalize(Object value) {
        if (value instanceof Double) {
            double number = (Double) value;
            return number == Math.rint(number) && Math.abs(number) < 9.0E18 ? (Object) (long) number : value;
        }
        if (value instanceof List) {
            Map<String, Object> children = new TreeMap<>(KEY_ORDER);
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                Object child = normalize(list.get(i));
                if (child != null) {
                    children.put(String.valueOf(i), child);
                }
            }
            return children.isEmpty() ? null : children;
        }
        if (value instanceof Map) {
            Map<String, Object> children = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    parsePath((String) entry.getKey());
                    children.put((String) entry.getKey(), child);
                }
            }
            return children.isEmpty() ? null : children;
        }
        return value;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> children = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            children.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return children;
    }

    /**
     * Order of values: null, false, true, numbers, strings, then objects.
     */
    static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        return value instanceof Number ? 3 : value instanceof String ? 4 : 5;
    }

    static List<String> parsePath(String path) {
        List<String> segments = new ArrayList<>();
        if (path == null) {
            throw new DatabaseException("Path must not be null.");
        }
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (segment.matches(".*[.#$\\[\\]].*")) {
                throw new DatabaseException("Invalid Firebase Database path: " + path
                        + ". Paths must not contain '.', '#', '$', '[', or ']'");
            }
            segments.add(segment);
        }
        return segments;
    }

    private static boolean related(List<String> a, List<String> b) {
        int common = Math.min(a.size(), b.size());
        return a.subList(0, common).equals(b.subList(0, common));
    }

    private static Long asIndex(String key) {
        if (key.matches("-?[0-9]{1,10}")) {
            long index = Long.parseLong(key);
            if (index >= Integer.MIN_VALUE && index <= Integer.MAX_VALUE && String.valueOf(index).equals(key)) {
                return index;
            }
        }
        return null;
    }

    private static void appendBase64(StringBuilder builder, long value, int digits) {
        char[] chars = new char[digits];
        for (int i = digits - 1; i >= 0; i--) {
            chars[i] = PUSH_CHARS.charAt((int) (value & 63));
            value >>>= 6;
        }
        builder.append(chars);
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        private boolean notified;
        private Object lastValue;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }

        /**
         * The call to make for a new value, or null when the listener has seen it already.
         */
        Runnable update(Object value) {
            if (notified && Objects.equals(lastValue, value)) {
                return null;
            }
            notified = true;
            lastValue = value;
            DataSnapshot snapshot = new DataSnapshot(query.getRef(), value);
            return () -> listener.onDataChange(snapshot);
        }
    }
}
