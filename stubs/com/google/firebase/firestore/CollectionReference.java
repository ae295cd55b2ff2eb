// Stand-in for Cloud Firestore (not served): a collection in the in-process store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public DocumentReference document() {
        return document(firestore.newDocumentId());
    }

    public DocumentReference document(String documentPath) {
        // The argument is used whole as the id, whereas Firestore treats it as a relative path and
        // splits slashes into nested collections and documents.
        return new DocumentReference(firestore, path, documentPath);
    }

    /**
     * Stores the data as a new document under a generated id.
     */
    public Task<DocumentReference> add(Object data) {
        DocumentReference document = document();
        Task<Void> written = document.set(data);
        return written.isSuccessful() ? Tasks.forResult(document) : Tasks.forException(written.getException());
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> documents = new ArrayList<>();
        for (String id : firestore.documentIds(path)) {
            DocumentReference document = document(id);
            documents.add(new DocumentSnapshot(document, firestore.read(path, id)));
        }
        return Tasks.forResult(new QuerySnapshot(documents));
    }
}
