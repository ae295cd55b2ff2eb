// Stand-in for Firebase Storage (not served): a path in the in-process store, uploaded to and read from.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = FirebaseStorage.normalize(pathString);
        return new StorageReference(storage, path.isEmpty() ? child : child.isEmpty() ? path : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public UploadTask putFile(Uri uri) {
        return putFile(uri, null);
    }

    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        UploadTask task = new UploadTask();
        try {
            store(task, storage.read(uri), metadata);
        } catch (IOException | RuntimeException e) {
            task.fail(new StorageException(StorageException.ERROR_UNKNOWN, "Could not read " + uri + ": " + e.getMessage(), e));
        }
        return task;
    }

    public UploadTask putBytes(byte[] bytes) {
        return putBytes(bytes, null);
    }

    public UploadTask putBytes(byte[] bytes, StorageMetadata metadata) {
        UploadTask task = new UploadTask();
        store(task, bytes, metadata);
        return task;
    }

    /**
     * A file URL of the stored copy.
     */
    public Task<Uri> getDownloadUrl() {
        File file = storage.file(path);
        if (storage.metadata(path) == null) {
            return Tasks.forException(notFound());
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    public Task<StorageMetadata> getMetadata() {
        StorageMetadata metadata = storage.metadata(path);
        return metadata != null ? Tasks.forResult(metadata) : Tasks.forException(notFound());
    }

    private void store(UploadTask task, byte[] bytes, StorageMetadata metadata) {
        try {
            StorageMetadata stored = storage.write(path, bytes,
                    metadata != null ? metadata : new StorageMetadata.Builder().build());
            task.succeed(task.new TaskSnapshot(this, stored));
        } catch (IOException e) {
            task.fail(new StorageException(StorageException.ERROR_UNKNOWN, "Could not store " + path, e));
        }
    }

    private StorageException notFound() {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location " + path, null);
    }

    @Override
    public String toString() {
        return "gs://local/" + path;
    }
}
