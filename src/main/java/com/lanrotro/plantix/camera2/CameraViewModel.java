/*
 * ViewModel that saves a captured or picked photo, starts its diagnosis upload and turns upload
 * progress into ExecutionState values posted on executionLiveData. storeResult creates a file,
 * writes the photo on the disk executor and hands it to startPhotoUpload; the gallery path enters
 * startPhotoUpload directly. That method resets photoId and lastUploadState, then adds the
 * repository's LiveData as a source of the mediator, so each emission runs mapUploadState. Each
 * terminal outcome and each new photo removes the previous source through unregisterFromLastPhoto,
 * so an older upload cannot overwrite the state of the current one.
 */
package com.lanrotro.plantix.camera2;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageEntity;
import com.lanrotro.plantix.data.database.room.entities.FeedForwardNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.ImageAdditionalInfoEntity;
import com.lanrotro.plantix.data.database.room.entities.NetResult;
import com.lanrotro.plantix.domain.DiagnosisNetResult;
import com.lanrotro.plantix.domain.DiagnosisState;
import com.lanrotro.plantix.domain.UploadState;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;
import com.lanrotro.plantix.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.repositories.diagnosis.DiagnosisRepositoryImpl;
import com.lanrotro.plantix.tasks.camera.SavePhotoTask;
import com.lanrotro.plantix.util.ConnectivityUtils;

import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.Photo;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CameraViewModel extends ViewModel {

    /**
     * Upload state last remembered for the current photo; mapUploadState compares against it to
     * detect a drop from 1 back to 0.
     */
    public int lastUploadState = 0;
    /**
     * Id of the current upload; -1 means none, and onDiscardImage deletes only when it is
     * non-negative.
     */
    public int photoId = -1;
    public File photoFile;

    /**
     * Receives values from switchState and, while registered, from lastImageLiveData through
     * mapUploadState.
     */
    public final MediatorLiveData<ExecutionState> executionLiveData = new MediatorLiveData<>();

    public LiveData<DiagnosisImageUpload> lastImageLiveData;

    public LiveData<ExecutionState> getLiveData() {
        return executionLiveData;
    }

    public int getPhotoId() {
        return photoId;
    }

    public final void switchState(int flag) {
        switchState(new ExecutionState(flag));
    }

    public final void switchState(ExecutionState state) {
        // postValue lets background callers, such as the save failure listener, switch state;
        // values posted before the main thread runs are coalesced, so only the latest one is
        // delivered.
        executionLiveData.postValue(state);
    }

    /**
     * Must run before a new source is added and when a final state is reached; otherwise later
     * emissions of the old upload keep calling mapUploadState.
     */
    public final void unregisterFromLastPhoto() {
        if (lastImageLiveData != null) {
            executionLiveData.removeSource(lastImageLiveData);
        }
    }

    public final void mapUploadState(DiagnosisImageUpload upload) {
        // A null emission maps straight to failure.
        if (upload == null) {
            switchState(ExecutionState.FLAG_FAILED);
            return;
        }
        photoId = upload.getId();
        int uploadState = ((DiagnosisImageEntity) upload.diagnosisImage).uploadState;

        switch (uploadState) {
            // State 0 on its own is ignored and fails only after 1 was seen; emissions 0, 1, 0 end
            // in FLAG_FAILED on the third.
            case 0:
                if (lastUploadState == 1) {
                    unregisterFromLastPhoto();
                    switchState(ExecutionState.FLAG_FAILED);
                }
                break;
            case 1:
                lastUploadState = uploadState;
                break;
            case 3:
                unregisterFromLastPhoto();
                switchState(ExecutionState.FLAG_FAILED);
                break;
            case 2:
                DiagnosisState diagnosisState = upload.getDiagnosisState();
                // Stays subscribed until the diagnosis is neither none nor syncing, so the
                // uploaded state is posted with a settled diagnosis.
                if (diagnosisState.isNone() || diagnosisState.isSyncing()) {
                    return;
                }
                lastUploadState = uploadState;
                unregisterFromLastPhoto();
                ExecutionState state = new ExecutionState(ExecutionState.FLAG_UPLOADED);
                state.photoId = upload.getId();
                state.diagnosisState = upload.getDiagnosisState();
                state.feedForwardResult = upload.getFeedForwardResult();
                ImageAdditionalInfoEntity additionalInfo = (ImageAdditionalInfoEntity) upload.getAdditionalInfo();
                // Name fallback order: translated name, then the top disease if its similarity
                // exceeds the remote threshold and its peatId is 0, then the first object result,
                // then the first environment result; if all of these are empty, an empty name is
                // kept and reported.
                String objectName = additionalInfo.translatedObjectName;
                if (objectName.isEmpty()) {
                    objectName = "";
                    List<DiagnosisNetResult> diseaseResults = upload.diseaseResults;
                    if (!diseaseResults.isEmpty()) {
                        NetResult topDisease = (NetResult) diseaseResults.get(0);
                        // With a threshold of 50, a top disease with similarity 72 and peatId 0
                        // supplies the name, while a similarity of exactly 50 does not.
                        if (topDisease.similarity > RemoteConfigValues.NET_DISEASE_THRESHOLD.getValue().intValue() && topDisease.peatId == 0) {
                            objectName = topDisease.name;
                        }
                    }
                    if (objectName.isEmpty()) {
                        objectName = "";
                        List<DiagnosisNetResult> objectResults = upload.objectResults;
                        if (!objectResults.isEmpty()) {
                            objectName = ((NetResult) objectResults.get(0)).name;
                        }
                        if (objectName.isEmpty()) {
                            objectName = "";
                            List<DiagnosisNetResult> environmentResults = upload.getEnvironmentResults();
                            if (!environmentResults.isEmpty()) {
                                objectName = ((NetResult) environmentResults.get(0)).name;
                            }
                            if (objectName.isEmpty()) {
                                objectName = "";
                            }
                        }
                    }
                    if (objectName.isEmpty()) {
                        CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("Could not get object name from UploadMulti. Was not translated nor findable in responses!"));
                    }
                }
                state.objectName = objectName;
                state.uri = upload.getImageFileUri();

                switchState(state);
                break;
            default:
                // Any state outside 0 to 3 is treated as a programming error.
                throw new IllegalStateException("Unknown " + UploadState.class + ".upload state! Upload state was : '" + uploadState + "'");
        }
    }

    /**
     * Deletes the latest photo only if its diagnosis state is invalid.
     */
    public void onDiscardImage(DiagnosisState diagnosisState) {
        // Unregisters and clears photoId in every case; deletion needs a known id and a non-null,
        // invalid diagnosis state.
        unregisterFromLastPhoto();
        if (photoId >= 0) {
            if (diagnosisState != null) {
                if (diagnosisState.isInvalid()) {
                    Crashlytics.log("CameraViewModel.deleteLastPhoto(" + photoId + ") with state: " + diagnosisState);
                    DiagnosisRepositoryImpl.getInstance().deleteById(photoId);
                }
            }
        }
        photoId = -1;
    }

    public void storeResult(PendingResult<Photo> result) {
        unregisterFromLastPhoto();
        // A null file means no place to store the photo, so the method returns before the camera
        // result is consumed.
        photoFile = ImageUtils.createImageFile();
        if (photoFile == null) {
            switchState(ExecutionState.FLAG_NO_STORAGE);
            return;
        }
        switchState(ExecutionState.FLAG_SAVING);

        // Runs when the camera delivers the photo; it reads the photoFile field at that moment,
        // writes the photo on the disk IO executor and continues to onPhotoFileStored on success.
        Function1<? super Photo, Unit> callback = photo -> {
            File file = photoFile;
            Executor executor = App.get().getAppExecutors().diskIO;
            SavePhotoTask task = new SavePhotoTask(photo, file);
            Task<File> fileTask = task.executeOn(executor);
            fileTask.addOnSuccessListener(this::onPhotoFileStored);
            fileTask.addOnFailureListener(e -> {
                CaughtExceptionHandlerImpl.printAndReport(e);
                switchState(ExecutionState.FLAG_NO_STORAGE);
            });
            return Unit.INSTANCE;
        };
        result.whenAvailable(callback);
    }

    public final void onPhotoFileStored(File file) {
        // Camera photos are added to the media scan and then uploaded with fromGallery false.
        ImageUtils.scanMediaDirectory(file);
        Uri uri = Uri.fromFile(file);
        startPhotoUpload(uri, false);
    }

    public final void startPhotoUpload(Uri uri, boolean fromGallery) {
        this.photoId = -1;
        lastUploadState = 0;
        switchState(ExecutionState.FLAG_LOADING);
        String photoName = uri.getLastPathSegment();
        DiagnosisRepositoryImpl diagnosisRepository = DiagnosisRepositoryImpl.getInstance();
        Crashlytics.log("CameraViewModel.startPhotoUpload()");
        // The image is inserted and uploaded whether or not the device is online; connectivity
        // only decides whether progress is observed.
        lastImageLiveData = diagnosisRepository.insertAndUploadImage(uri, photoName, fromGallery, null);
        boolean isOnline = ConnectivityUtils.isNetworkConnected(App.get());
        if (isOnline) {
            executionLiveData.addSource(lastImageLiveData, this::mapUploadState);
        } else {
            // When offline, the UI gets FLAG_FAILED at once and lastImageLiveData is never
            // registered.
            switchState(ExecutionState.FLAG_FAILED);
        }
    }

    public void startPhotoUploadFromPicker(Uri uri) {
        startPhotoUpload(uri, true);
    }

    public void storeUserSelection(Hosts hosts) {
        Crashlytics.log("CameraViewModel.storeUserSelection(" + hosts + ", id:" + photoId + ")");
        // Applies the user's host choice to the upload identified by the current photoId.
        DiagnosisRepositoryImpl.getInstance().updateSetUserStateAndUserCropKeyFor(photoId, hosts.key);
    }


    /**
     * Holds a fixed flag plus result fields, which mapUploadState fills only for FLAG_UPLOADED.
     */
    public static final class ExecutionState {

        /**
         * Negative flags are the error outcomes; 0 to 2 mark saving, upload start and finished
         * upload, in that order.
         */
        private static final int FLAG_NO_STORAGE = -1;
        private static final int FLAG_FAILED = -2;
        private static final int FLAG_SAVING = 0;
        private static final int FLAG_LOADING = 1;
        private static final int FLAG_UPLOADED = 2;

        public final int flag;
        public int photoId = -1;
        public Uri uri;
        public DiagnosisState diagnosisState;
        public String objectName;
        public FeedForwardNetResultEntity feedForwardResult;

        public ExecutionState(int flag) {
            this.flag = flag;
        }

        @Override
        public String toString() {
            // uri, objectName and feedForwardResult are left out of the string.
            return "ExecutionState{" +
                    "flag=" + flag +
                    ", photoId=" + photoId +
                    ", diagnosisState=" + diagnosisState +
                    '}';
        }
    }


}
