/*
 * Uploads a picked image to Firebase Storage under a new per-user path, then re-reads the user's
 * profile record from the Realtime Database and hands it to the caller's listener. The two public
 * entry points pick the image kind, addOrReplaceImageInProfile builds the storage path and
 * metadata and starts the upload on the network executor, and updateProfileImages attaches the
 * callbacks. On success the code pauses three seconds and then calls reload; on failure the
 * listener gets the error straight away. The lazily created singleton holds the executors used by
 * every step.
 */
package com.lanrotro.plantix.repositories.images;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.StorageMetadata;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.Constants;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.data.firebase.UserProfileResponse;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.repositories.common.OnResultListener;
import com.lanrotro.plantix.repositories.common.Resource;
import com.lanrotro.plantix.repositories.community.api.FirebaseBackend;
import com.lanrotro.plantix.data.firebase.loading.StandardMarshaller;
import com.lanrotro.plantix.data.firebase.loading.WaitingForValueTask;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

@Deprecated
public class PictureRepository {
  private static PictureRepository instance;
  private final AppExecutors executors;

  private PictureRepository(AppExecutors executors) {
    this.executors = executors;
  }

  /**
   * Synchronized so that two threads making the first call at the same time cannot build two
   * instances.
   */
  public static synchronized PictureRepository getInstance() {
    if (instance == null) {
      instance = new PictureRepository(App.get().getAppExecutors());
    }
    return instance;
  }

  public void addOrReplaceProfileImage(@NonNull Uri picture, @Nullable Activity activity, @NonNull OnResultListener<UserProfileResponse> listener) {
    Budgie.t();
    addOrReplaceImageInProfile("PROFILE/PHOTO", picture, activity, listener);
  }

  public void addOrReplaceProfileTitleImage(@NonNull Uri picture, @Nullable Activity activity, @NonNull OnResultListener<UserProfileResponse> listener) {
    Budgie.t();
    addOrReplaceImageInProfile("PROFILE/TITLE", picture, activity, listener);
  }

  /**
   * Builds the object path IMAGES/<imageType>/<userId>/<random UUID>/ORIGINAL, so every call
   * writes a distinct object, even for the same user and image kind; the user id comes from
   * UserRepository at call time.
   */
  private void addOrReplaceImageInProfile(@NonNull String imageType, @NonNull Uri picture, @Nullable Activity activity, @NonNull OnResultListener<UserProfileResponse> listener) {
    Budgie.t();
    String userId = UserRepository.getInstance().getUserId();
    String storageRef = FirebaseBackend.ReferencePathBuilder
                          .getReference("IMAGES")
                          .child(imageType)
                          .child(userId)
                          .child(UUID.randomUUID().toString())
                          .child("ORIGINAL")
                          .toString();

    // The custom metadata key "uuid" carries the user id, not the random UUID used in the path.
    StorageMetadata metaData = new StorageMetadata.Builder()
                                 .setCustomMetadata("uuid", userId)
                                 .build();
    StorageImageUploadTask task = new StorageImageUploadTask(storageRef, picture, metaData);

    String profilePath = FirebaseBackend.ReferencePathBuilder
                           .getReference("USER_PROFILE")
                           .child(userId)
                           .toString();

    // The upload runs on the network executor, and its Task is what the success and failure
    // callbacks below are attached to.
    updateProfileImages(task.executeOn(executors.networkIO()), profilePath, activity, listener);
  }

  /**
   * The listener receives exactly one result per upload: an error if the upload fails, otherwise
   * whatever reload produces after the pause.
   */
  private <T> void updateProfileImages(Task<Void> task, String profilePath, @Nullable Activity activity, @NonNull OnResultListener<UserProfileResponse> listener) {
    OnSuccessListener<Void> onSuccessListener = result -> {
      Budgie.d("Image upload success. Will wait 3 seconds before reloading the post, to let the server do it's work...");
      // reload is attached as a completion listener, so it runs whether or not the pause finished
      // normally.
      new WaitTask(TimeUnit.SECONDS.toMillis(3)).executeOn(executors.networkIO())
          .addOnCompleteListener(uploadImageTask -> reload(profilePath, listener));
    };

    OnFailureListener onFailureListener = e -> {
      listener.onResult(Resource.error(e));
    };

    // Listeners registered with an Activity are removed by the Play Services Task API when that
    // activity stops, so the result can be dropped; without an activity the callbacks are posted
    // to the main-thread executor instead.
    if (activity != null) {
      task.addOnSuccessListener(activity, onSuccessListener)
          .addOnFailureListener(activity, onFailureListener);
    } else {
      task.addOnSuccessListener(executors.mainThread(), onSuccessListener)
          .addOnFailureListener(executors.mainThread(), onFailureListener);
    }
  }

  /**
   * Fails if the profile node does not exist or the read times out, and otherwise maps the
   * snapshot to UserProfileResponse; both outcomes go to the listener wrapped in a Resource.
   */
  private void reload(String profilePath, OnResultListener<UserProfileResponse> listener) {
    Budgie.t();
    DatabaseReference userRef = FirebaseDatabase.getInstance().getReference(profilePath);
    new WaitingForValueTask(userRef)
        .setTimeout(Constants.Community.DEFAULT_FETCH_TIMEOUT)
        .setFailIfNotExists(true)
        .execute()
        .continueWith(new StandardMarshaller<>(UserProfileResponse.class).failIfNotExists(true))
        .addOnSuccessListener(response -> listener.onResult(Resource.success(response)))
        .addOnFailureListener(e -> listener.onResult(Resource.error(e)));
  }

}
