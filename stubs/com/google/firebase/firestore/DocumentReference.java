// Stand-in for Cloud Firestore (not served): a document in the in-process store, written and read there.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return collectionPath + "/" + id;
    }

    public CollectionReference collection(String collectionPath) {
        return firestore.collection(getPath() + "/" + collectionPath);
    }

    /**
     * Replaces the document with the map or object's properties.
     */
    public Task<Void> set(Object data) {
        try {
            firestore.write(collectionPath, id, data);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, firestore.read(collectionPath, id)));
    }
}
