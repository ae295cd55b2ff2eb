/*
 * Uploads a local file Uri to Firebase Storage at a given path string with the given metadata,
 * blocking its worker thread until the upload ends and completing with null; any failure is
 * rethrown wrapped with the path.
 */
package com.lanrotro.plantix.repositories.images;

import android.net.Uri;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.taskapi.AbstractCallableTask;

@Deprecated
public class StorageImageUploadTask extends AbstractCallableTask<Void> {

  private final String storageStringRef;
  private final Uri imageToUpload;
  private final StorageMetadata storageMetaData;

  StorageImageUploadTask(String storageStringRef, Uri imageToUpload, StorageMetadata storageMetaData) {
    Budgie.t(storageStringRef);

    this.storageStringRef = storageStringRef;
    this.imageToUpload = imageToUpload;
    this.storageMetaData = storageMetaData;
    // run blocks on Tasks.await, which throws if called on the main thread, so the task must stay
    // off it.
    this.setAllowMainThread(false);
  }

  @Override
  public Void run() throws Exception {
    try {
      FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
      StorageReference reference = firebaseStorage.getReference(this.storageStringRef);
      UploadTask uploadTask = reference.putFile(imageToUpload, storageMetaData);
      // A failed upload normally makes await itself throw, which lands in the catch below; the
      // isSuccessful check covers completion without success.
      Tasks.await(uploadTask);

      if (uploadTask.isSuccessful()) {
        Budgie.v("Image upload success for: " + this.storageStringRef);
        return null;
      } else {
        throw uploadTask.getException();
      }
    } catch (Exception e) {
      // Every exception is wrapped, including ones from getReference or await, so the message
      // always names the storage path.
      throw new StorageImageUploadException(this.storageStringRef, e);
    }
  }

  private static class StorageImageUploadException extends Exception {
    private StorageImageUploadException(String storageStringRef, Throwable cause) {
      super("Could not upload image for: " + storageStringRef, cause);
    }
  }

}
