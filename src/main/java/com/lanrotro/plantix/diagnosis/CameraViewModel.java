/*
 * Drives the camera screen's image pipeline and reports its progress as CameraExecutionInfo states
 * through executionLiveData. A camera capture is first written to a file by StoreCapturedImageTask
 * on the processing executor. A gallery image goes straight to startImageUpload. That method
 * records the upload in the repository, enqueues ImageUploadWorker, and, when online, feeds the
 * worker's WorkInfo into mapImageUploadWorkerInfo, which turns a finished state into a final state
 * code. Each new start first detaches the previous worker's LiveData, so only the latest upload is
 * observed. The Factory builds the model with its own single-thread executor, which onCleared
 * shuts down.
 */
package com.lanrotro.plantix.diagnosis;

import android.app.Application;
import android.content.ContentResolver;
import android.location.Location;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.camera.CapturedImage;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.diagnosis.tasks.StoreCapturedImageTask;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.DiagnosisImageRepository;
import com.lanrotro.plantix.domain.UserRepository;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.tasks.camera.CopyGalleryImageTask;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.image_ui.ImageUtils;
import com.lanrotro.plantix.util.ConnectivityUtils;
import com.lanrotro.plantix.workers.diagnosis.ImageUploadWorker;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CameraViewModel extends AndroidViewModel {

    /**
     * States come from switchState and mapImageUploadWorkerInfo through postValue. Delivery
     * therefore happens on the main thread, and when several states are posted before delivery,
     * observers see only the last one.
     */
    public final MediatorLiveData<CameraExecutionInfo> executionLiveData = new MediatorLiveData<>();

    public final ContentResolver contentResolver;
    public final DiagnosisImageRepository diagnosisImageRepository;
    public final UserRepository userRepository;
    public final Executor imageProcessingExecutor;
    public final CaughtExceptionHandler exceptionHandler;

    /**
     * Kept after each upload starts, so that unregisterFromLastImage can remove it as a source on
     * the next start or at a terminal state.
     */
    public LiveData<WorkInfo> imageUploadLiveData;
    public Uri imageUri;

    public CameraViewModel(@NonNull final Application application,
                           DiagnosisImageRepository remoteDiagnosisImageRepository,
                           UserRepository userRepository, Executor imageProcessingExecutor, CaughtExceptionHandler exceptionHandler) {
        super(application);
        contentResolver = application.getContentResolver();
        diagnosisImageRepository = remoteDiagnosisImageRepository;
        this.userRepository = userRepository;
        this.imageProcessingExecutor = imageProcessingExecutor;
        this.exceptionHandler = exceptionHandler;
    }

    public void startImageUploadCamera(@NonNull CapturedImage capturedImage, String creationDate) {
        // imageUri stays null while the capture is being stored; startImageUpload sets it once a
        // stored URI exists.
        imageUri = null;
        unregisterFromLastImage();

        final String fileName = ImageUtils.createImageFileName();

        StoreCapturedImageTask storeCapturedImageTask = new StoreCapturedImageTask(
                capturedImage,
                fileName,
                creationDate,
                contentResolver,
                exceptionHandler
        );
        // copying
        switchState(0);
        // The store runs on imageProcessingExecutor. The listeners below are added without an
        // executor, so the Task runs them on the main thread.
        Task<Uri> copyTask = storeCapturedImageTask.store(imageProcessingExecutor);
        copyTask.addOnSuccessListener(savedImageUri -> startImageUpload(savedImageUri, fileName, false));
        copyTask.addOnFailureListener(error -> {
            exceptionHandler.report(error);
            // failed
            switchState(-1);
        });
    }

    /**
     * This path skips storing, and the Uri and file name come from the GalleryImage unchanged.
     */
    public void startImageUploadGallery(@NonNull GalleryImage galleryImage) {
        imageUri = null;
        unregisterFromLastImage();
        startImageUpload(galleryImage.uri, galleryImage.fileName, true);
    }

    public final void startImageUpload(@NonNull Uri imageUri, @NonNull String fileName, boolean fromGallery) {
        this.imageUri = imageUri;
        // Gets the last known location no older than 7 days. A result whose provider is
        // "dummy_location", while FcmExecutors.checkPermission() returns true, is reported as an
        // error, but the upload goes on with it.
        Location location = LocationProvider.getLastKnownLocationOrDummy(7, TimeUnit.DAYS);
        if ("dummy_location".equals(location.getProvider())
                && FcmExecutors.checkPermission()) {
            exceptionHandler.report(new IllegalStateException("No location on upload but permission available."));
        }

        // The returned uuid ties the stored upload record to the worker run and to the analytics
        // event.
        String uuid = diagnosisImageRepository.insertUpload(
                imageUri,
                fileName,
                userRepository.getUserId(),
                userRepository.getUserCountry(),
                userRepository.getUserLanguage(),
                location,
                fromGallery,
                "3.4.1",
                210
        );
        // The worker is enqueued before connectivity is checked, so it is queued even when the
        // state below becomes -2.
        UUID workerId = ImageUploadWorker.run(getApplication(), uuid);
        UnifiedAnalytics.onDiagnosisAcceptImage(fromGallery, uuid);

        // This LiveData is kept even when offline and never added as a source. In that case the
        // later removeSource finds nothing and leaves the mediator unchanged.
        imageUploadLiveData = WorkManager.getInstance(getApplication()).getWorkInfoByIdLiveData(workerId);
        if (ConnectivityUtils.isNetworkConnected(App.get())) {
            // uploading
            switchState(1);
            executionLiveData.addSource(imageUploadLiveData, this::mapImageUploadWorkerInfo);
        } else {
            // no internet
            switchState(-2);
        }
    }

    public final void mapImageUploadWorkerInfo(WorkInfo workInfo) {
        WorkInfo.State state = workInfo.getState();
        // Non-terminal states post nothing, and the source stays attached until a later WorkInfo
        // arrives.
        if (state == WorkInfo.State.ENQUEUED || state == WorkInfo.State.RUNNING) {
            // just wait
            return;
        }

        // Any terminal state detaches the source first, so later emissions for this worker are
        // ignored.
        unregisterFromLastImage();
        if (state == WorkInfo.State.FAILED
                || state == WorkInfo.State.BLOCKED
                || state == WorkInfo.State.CANCELLED) {
            // FAILED, BLOCKED and CANCELLED all post -2, the same code startImageUpload posts when
            // there is no network.
            switchState(-2);
        } else if (state == WorkInfo.State.SUCCEEDED) {
            // Success is posted directly because switchState always attaches a null payload, while
            // state 2 carries the worker's mapped output.
            executionLiveData.postValue(new CameraExecutionInfo(
                    2,
                    ImageUploadWorker.mapOutput(workInfo.getOutputData())
            ));
        } else {
            // Only a state outside the six checked above reaches this throw.
            throw new IllegalStateException("Unknown work info state: " + workInfo);
        }
    }

    public final void unregisterFromLastImage() {
        if (imageUploadLiveData != null) {
            executionLiveData.removeSource(imageUploadLiveData);
        }
    }

    @NonNull
    public LiveData<GalleryImage> copyImageToAppGalleryDirectory(@NonNull Uri imageUri, String createDateString) {
        // A new LiveData is made for each call and set once: to a GalleryImage on success, or to
        // null after the error is reported. The listeners run on the main thread, which setValue
        // needs.
        final MutableLiveData<GalleryImage> result = new MutableLiveData<>();

        final String fileName = ImageUtils.createImageFileName();
        CopyGalleryImageTask copyTask = new CopyGalleryImageTask(
                imageUri, fileName, createDateString, false, contentResolver, exceptionHandler);
        Task<Uri> copyPhotoTask = copyTask.copy(imageProcessingExecutor);
        copyPhotoTask.addOnSuccessListener(storedUri -> {
            GalleryImage galleryImage = new GalleryImage(storedUri, fileName);
            result.setValue(galleryImage);
        });
        copyPhotoTask.addOnFailureListener(error -> {
            exceptionHandler.report(error);
            result.setValue(null);
        });
        return result;
    }

    public final void switchState(int targetState) {
        // State codes sent through here never carry a payload.
        executionLiveData.postValue(new CameraExecutionInfo(targetState, null));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Only an ExecutorService can be shut down. shutdown lets work already queued finish but
        // refuses new tasks, so no upload may start after this point.
        if (imageProcessingExecutor instanceof ExecutorService) {
            ((ExecutorService) imageProcessingExecutor).shutdown();
        }
    }

    public static class Factory implements ViewModelProvider.Factory {

        public final Application application;

        public Factory(Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> aClass) {
            // isAssignableFrom accepts CameraViewModel and any of its supertypes. For example, a
            // request for ViewModel.class also builds a CameraViewModel.
            if (aClass.isAssignableFrom(CameraViewModel.class)) {
                // Each create call builds a new single-thread executor and exception handler, and
                // onCleared shuts that executor down.
                return (T) new CameraViewModel(application, InjectorUtils.getDiagnosisImageRepo(),
                        InjectorUtils.getUserRepo(),
                        Executors.newSingleThreadExecutor(), CaughtExceptionHandlerImpl.newInstance());
            }

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
