/*
 * Uploads one local image to Firebase Storage and reports the outcome through the completion
 * source of AbstractAsynchronousTask. run checks the position and builds the storage path from
 * childRef, key and imageKey. It attaches the user id and position as custom metadata, then starts
 * putFile with this object registered as both the success and the failure listener. onSuccess
 * completes the task with null. onFailure sorts the error into one of two exception types, so
 * callers can tell IO-style failures apart from the rest. All state is fixed in the constructor,
 * and when run is reached through execute, a thrown IllegalArgumentException becomes the failure
 * of the returned task.
 */
package com.lanrotro.plantix.data.firebase;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.lanrotro.plantix.data.firebase.taskApi.AbstractAsynchronousTask;

import java.io.IOException;

public class CommunityImageUploadTask extends AbstractAsynchronousTask<Void> implements OnSuccessListener<UploadTask.TaskSnapshot>, OnFailureListener {
    /**
     * Last path segment under which the image file itself is stored, below
     * IMAGES/childRef/key/imageKey.
     */
    private static final String STORAGE_REF = "ORIGINAL";
    /**
     * Custom metadata keys; the user id and the position are stored under these two names on the
     * uploaded file.
     */
    private static final String META_DATA_UUID = "uuid";
    private static final String META_DATA_POS = "position";

    private final String key;
    private final String imageKey;
    private final String userId;
    private final Uri imageUri;
    private final int position;
    private final String childRef;

    public CommunityImageUploadTask(@NonNull final String key, @NonNull String childRef, @NonNull final String imageKey, @NonNull final String userId, @NonNull final Uri imageUri, final int position) {
        this.key = key;
        this.imageKey = imageKey;
        this.userId = userId;
        this.imageUri = imageUri;
        this.position = position;
        this.childRef = childRef;
    }

    @Override
    public void run() {
        // Negative positions are rejected before any storage work starts; via execute this
        // exception fails the task instead of reaching the caller.
        if (position < 0) {
            throw new IllegalArgumentException("Can't upload image at illegal position: " + position + ". Key: " + key + ", Ref:" + childRef + ", ImageKey: " + imageKey + ", UserId: " + userId);
        }
        FirebaseStorage storage = FirebaseStorage.getInstance();

        // Create a storage reference from our app
        StorageReference storageRef = storage.getReference("IMAGES")
                .child(childRef)
                .child(key)
                .child(imageKey)
                .child(STORAGE_REF);

        // The position is stored as a decimal string, e.g. position 2 becomes "2".
        StorageMetadata metaData = createMetaData(userId, position);

        // run returns as soon as the upload is started; the outcome only reaches the task through
        // onSuccess or onFailure.
        UploadTask uploadTask = storageRef.putFile(imageUri, metaData);
        uploadTask
                .addOnSuccessListener(this)
                .addOnFailureListener(this);
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
        // The task result type is Void, so the snapshot is discarded and null signals success.
        setResult(null);
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // IOExceptions and the retry-limit StorageException map to
        // CommunityImageUploadIOException, everything else maps to CommunityImageUploadException;
        // both keep the original exception as cause.
        if (e instanceof IOException) {
            setException(new CommunityImageUploadIOException(key, childRef, imageKey, userId, position, e));
        } else if (e instanceof StorageException && ((StorageException) e).getErrorCode() == StorageException.ERROR_RETRY_LIMIT_EXCEEDED) {
            // An exceeded retry limit is reported as an IO failure.
            setException(new CommunityImageUploadIOException(key, childRef, imageKey, userId, position, e));
        } else {
            setException(new CommunityImageUploadException(key, childRef, imageKey, userId, position, e));
        }
    }

    @NonNull
    private StorageMetadata createMetaData(String userId, int position) {
        return new StorageMetadata.Builder()
                .setCustomMetadata(META_DATA_UUID, userId)
                .setCustomMetadata(META_DATA_POS, String.valueOf(position))
                .build();
    }

    /**
     * Extends IOException so callers that handle IO failures catch it together with other IO
     * errors.
     */
    public static class CommunityImageUploadIOException extends IOException {
        private CommunityImageUploadIOException(final String key, final String imageRef, final String imageKey, final String userId, final int position, Throwable e) {
            super("Upload of image failed due to IO error! Key: " + key + "Ref: " + imageRef + ", ImageKey: " + imageKey + ", UserId: " + userId + ", Position: " + position, e);
        }
    }

    public static class CommunityImageUploadException extends Exception {
        private CommunityImageUploadException(final String key, final String imageRef, final String imageKey, final String userId, final int position, Throwable e) {
            super("Upload of image failed! Key: " + key + "Ref: " + imageRef + ", ImageKey: " + imageKey + ", UserId: " + userId + ", Position: " + position, e);
        }
    }
}
