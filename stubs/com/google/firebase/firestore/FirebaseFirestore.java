// Stand-in for Cloud Firestore (not served): keeps collections of documents in process.
package com.google.firebase.firestore;

import com.google.firebase.database.ValueMapper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Documents live as long as the process, as plain maps (Strings, Booleans, Longs, Doubles,
 * Timestamps, Lists, Maps), in the order they were first written.
 */
public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        // Any path is accepted here, whereas Firestore throws IllegalArgumentException for a
        // collection path with an even number of segments.
        return new CollectionReference(this, collectionPath.replaceAll("^/+|/+$", ""));
    }

    public DocumentReference document(String documentPath) {
        String path = documentPath.replaceAll("^/+|/+$", "");
        int split = path.lastIndexOf('/');
        // Only a path with no slash is rejected; Firestore also throws for odd counts such as
        // a/b/c, which this splits into collection a/b, document c.
        if (split < 0) {
            throw new IllegalArgumentException("Invalid document reference, it needs an even number of segments: " + documentPath);
        }
        return collection(path.substring(0, split)).document(path.substring(split + 1));
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String collectionPath, String id, Object data) {
        Object plain = ValueMapper.toPlain(data, true);
        if (!(plain instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was " + data);
        }
        collections.computeIfAbsent(collectionPath, key -> new LinkedHashMap<>())
                .put(id, (Map<String, Object>) plain);
    }

    synchronized Map<String, Object> read(String collectionPath, String id) {
        Map<String, Map<String, Object>> documents = collections.get(collectionPath);
        Map<String, Object> data = documents == null ? null : documents.get(id);
        return data == null ? null : new LinkedHashMap<>(data);
    }

    synchronized List<String> documentIds(String collectionPath) {
        Map<String, Map<String, Object>> documents = collections.get(collectionPath);
        return documents == null ? new ArrayList<>() : new ArrayList<>(documents.keySet());
    }

    synchronized String newDocumentId() {
        StringBuilder id = new StringBuilder(20);
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }
}
