/*
 * Uploads one image file to Firebase Storage under IMAGES/childRef/key/imageKey/ORIGINAL, and
 * stores the user id and position as custom metadata. run builds the storage reference and starts
 * putFile. The object registers itself as the success and failure listener, and in debug builds
 * also as the progress listener. The upload result therefore arrives in onSuccess or onFailure,
 * and these complete the inherited source with null or with a wrapped exception. Failures are
 * sorted into an IOException subtype and a general type, so callers can tell them apart by class.
 */
package com.lanrotro.plantix.repositories.community.api;

import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.lanrotro.plantix.data.firebase.CommunityApi;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.taskapi.AbstractAsynchronousTask;
import com.lanrotro.plantix.util.BuildType;

import java.io.IOException;

public class CommunityImageUploadTask extends AbstractAsynchronousTask<Void> implements OnProgressListener,
        OnSuccessListener, OnFailureListener{
    public final String key;
    public final String childRef;
    public final String imageKey;
    public final String userId;
    public final Uri imageUri;
    /**
     * Written to the metadata as a decimal string; a negative value makes run throw.
     */
    public final int position;

    /**
     * Only stores the values; nothing is checked until run.
     */
    public CommunityImageUploadTask(final String postKey, final String ref, final String imageKey,
                                    final String userId, final Uri imageUri,
                                    final int position) {
        this.key = postKey;
        this.imageKey = imageKey;
        this.userId = userId;
        this.imageUri = imageUri;
        this.position = position;
        this.childRef = ref;
    }

    @Override
    public void run() {
        // Throws straight out of run and never reaches source, so callers waiting on the task's
        // result get no completion for this case.
        if(position < 0) {
            throw new IllegalArgumentException("Can't upload image at illegal position: " + position + ". " +
                    "Key: " + key + ", " +
                    "Ref:" + childRef + ", " +
                    "ImageKey: " + imageKey + ", " +
                    "UserId: " + userId);
        }

        // The community API gives the storage the images go to.
        CommunityApi communityFirebaseBackend = InjectorUtils.getCommunityApi();

        FirebaseStorage storageApi = communityFirebaseBackend.getFirebaseStorage();
        // For example, childRef "A", key "p1" and imageKey "i7" give IMAGES/A/p1/i7/ORIGINAL.
        StorageReference imageReference = storageApi.getReference("IMAGES")
                .child(childRef)
                .child(key)
                .child(imageKey)
                .child("ORIGINAL");


        // Custom metadata values are strings, so a position of 2 is stored as "2".
        StorageMetadata metadata = new StorageMetadata.Builder()
                .setCustomMetadata("uuid", userId)
                .setCustomMetadata("position", String.valueOf(position))
                .build();

        final UploadTask imageUploadTask = imageReference.putFile(imageUri, metadata);

        if(BuildType.DEBUG.isCurrent()) {
            Budgie.d("Community image upload scheduled. Key: " + key + ","
                    + " Pos: " + position);
            // onProgress only writes log lines, so it is attached only when debug logging is on.
            imageUploadTask.addOnProgressListener(this);
        }

        // Task listeners added after the upload has already finished are still called, so
        // attaching them after putFile misses no result.
        imageUploadTask.addOnSuccessListener(this)
                .addOnFailureListener(this);
    }

    @Override
    public void onProgress(Object p) {
        // The listener interfaces are implemented raw, so the snapshot arrives as Object and must
        // be cast.
        UploadTask.TaskSnapshot taskSnapshot = (UploadTask.TaskSnapshot) p;

        if(taskSnapshot != null) {
            // 512 of 2048 bytes transferred gives 25.0.
            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
            Budgie.d("Community image upload is " + progress + "% done. [key: " + key + "| pos: " + position + "]");
        }
    }

    @Override
    public void onSuccess(Object p) {
        UploadTask.TaskSnapshot taskSnapshot = (UploadTask.TaskSnapshot) p;

        if(BuildType.DEBUG.isCurrent()) {
            Budgie.d("Community image uploaded. Key: " + key +
                    ", Pos: " + position + ", " +
                    "ImgKey: " + imageKey);
        }

        // The task's type is Void, so a successful upload completes it with null.
        source.setResult(null);
    }

    @Override
    public void onFailure(Exception e) {
        Exception exception;
        // IOException is checked first, and a StorageException whose retry limit was exceeded also
        // gets the IO type. Every other failure gets the general type, and the original error is
        // kept as the cause.
        if(e instanceof IOException) {
            exception = new CommunityImageUploadIOException(key, childRef, imageKey, userId, position, e);
        } else if(e instanceof StorageException
                && ((StorageException)e).getErrorCode() == StorageException.ERROR_RETRY_LIMIT_EXCEEDED) {
            // An exhausted retry limit is treated like an IO error.
            exception = new CommunityImageUploadIOException(key, childRef, imageKey, userId, position, e);
        } else {
            exception = new CommunityImageUploadException(key, childRef, imageKey, userId, position, e);
        }
        source.setException(exception);
    }

    /**
     * The constructor is private, so only the enclosing task creates these. The message carries
     * the post key, ref, image key, user id and position.
     */
    public static class CommunityImageUploadException extends Exception {
        private CommunityImageUploadException(final String postKey,
                                              final String childRef,
                                              final String imageKey,
                                              final String userId,
                                              final int position,
                                              final Throwable cause) {
            super("Upload of image failed! " +
                            "Key: " + postKey +
                            "Ref: " + childRef +
                            ", ImageKey: " + imageKey +
                            ", UserId: " + userId +
                            ", Position: " + position,
                    cause);
        }
    }
    /**
     * Extends IOException, so a caller catching IOException also receives retry-limit failures.
     */
    public static class CommunityImageUploadIOException extends IOException {
        private CommunityImageUploadIOException(final String postKey,
                                                final String childRef,
                                                final String imageKey,
                                                final String userId,
                                                final int position,
                                                final Throwable cause) {
            super("Upload of image failed due to IO error! " +
                            "Key: " + postKey +
                            "Ref: " + childRef +
                            ", ImageKey: " + imageKey +
                            ", UserId: " + userId +
                            ", Position: " + position,
                    cause);
        }
    }
}
