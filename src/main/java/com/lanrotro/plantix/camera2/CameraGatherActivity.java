/*
 * Runs a back-camera capture screen that saves each photo and queues it through the gather
 * repository. The camera object is built only after camera permission is granted, either in
 * onCreate or in the permission callback. It is started and stopped with the activity's onStart
 * and onStop. A capture disables the shutter button, waits for the photo, writes it to a new file
 * on the disk executor, and then scans and queues the file. The button is enabled again on success
 * or failure. Flash mode is read from and cycled through CameraSettings, and the camera is updated
 * live.
 */
package com.lanrotro.plantix.camera2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.Task;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.activities.MainActivity;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.gather.GatherRepository;
import com.lanrotro.plantix.tasks.camera.SavePhotoTask;
import com.lanrotro.plantix.util.Toaster;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.FotoapparatBuilder;
import io.fotoapparat.capability.Capabilities;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.error.CameraErrorListener;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.log.LoggersKt;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.Photo;
import io.fotoapparat.selector.AspectRatioSelectorsKt;
import io.fotoapparat.selector.FlashSelectorsKt;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import java.io.File;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CameraGatherActivity extends CameraPermissionActivity implements CameraErrorListener {

    /**
     * Width limits handed to the CameraUtils photo and preview selectors when the camera is built.
     */
    private static int MAX_WIDTH_PICTURE = 1980;
    private static int MAX_WIDTH_PREVIEW = 1420;

    @BindView(R.id.camera_view) CameraView cameraView;
    @BindView(R.id.focus_view) FocusView focusView;
    @BindView(R.id.btn_capture) View btnCapture;
    @BindView(R.id.btn_flash_mode) AppCompatImageButton btnFlashMode;
    @BindView(R.id.activity_camera_action_overlay) View actionOverlay;
    @BindView(R.id.btn_finish) AppCompatButton btnFinish;
    @BindView(R.id.camera_shutter) View shutter;

    /**
     * Stays null until permission is granted and initCamera runs. onStart and onStop check for
     * null, while captureImage, updateFlash and logCameraCapabilities use it directly.
     */
    private Fotoapparat fotoapparat;
    /**
     * Read by setupFotoapparat, so it must be set before the camera is built.
     */
    private boolean hasFlash;

    public static void start(Context context) {
        Intent intent = new Intent(context, CameraGatherActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_gather);
        ButterKnife.bind(this);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));

        // Must run before initCamera, because building the camera reads hasFlash to decide whether
        // to configure flash.
        initFlashButton();
        initActionOverlay();

        // When this check does not pass here, the camera is built later in
        // onCameraPermissionGrantResult instead.
        if (shouldAskForPermissionOnCreate(savedInstanceState) && checkForCameraPermissions(true)) {
            initCamera();
        }
    }

    private void initCamera() {
        // The capture button is made usable only once a camera object is about to exist, because
        // captureImage calls fotoapparat without a null check.
        btnCapture.setAlpha(1.0f);
        btnCapture.setEnabled(true);
        fotoapparat = setupFotoapparat(this);
    }

    private void initActionOverlay() {
        ColorDrawable overlayColor = new ColorDrawable(ContextCompat.getColor(this, R.color.black));
        actionOverlay.setBackground(overlayColor);
    }

    private void initFlashButton() {
        hasFlash = getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!hasFlash) {
            btnFlashMode.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Copies the field to a local before the null check and use.
        final Fotoapparat fotoapparat = this.fotoapparat;
        if (fotoapparat != null) {
            fotoapparat.start();
            // Capabilities are requested after start, and the result is logged whenever it becomes
            // available.
            logCameraCapabilities();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        final Fotoapparat fotoapparat = this.fotoapparat;
        if (fotoapparat != null) {
            fotoapparat.stop();
        }
    }

    @Override
    public void onCameraPermissionGrantResult(boolean permissionGranted, boolean neverAsked) {
        // onStart skipped starting while fotoapparat was null, so the camera is started right
        // after it is built. Without permission nothing is built.
        if (permissionGranted) {
            initCamera();
            fotoapparat.start();
        }
    }

    @Override
    public void onGalleryPermissionGrantResult(boolean permissionGranted, boolean neverAsked) {
        // not needed here.
    }

    @OnClick(R.id.btn_finish)
    void onFinishClicked() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity in the task and closes the activities above
        // it, including this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.btn_flash_mode)
    void switchFlash() {
        switchFlashMode();
    }

    @OnClick(R.id.btn_capture)
    void captureImage(View view) {
        // Blocks a second capture while this photo is saved. Both listeners in storePhotoFile
        // enable the button again.
        view.setEnabled(false);
        // Several later callbacks are chained off this pending result. The shutter animation
        // starts at once without waiting for it.
        PendingResult<Photo> photoResult = fotoapparat.takePicture().toPendingResult();
        savePhoto(photoResult);
        animateShutter();
    }

    private void savePhoto(PendingResult<Photo> photoResult) {
        // The target file is created immediately, before the photo arrives in the callback below.
        File file = ImageUtils.createImageFile();
        photoResult.whenAvailable(photo -> {
            storePhotoFile(photo, file);
            // The callback is a Kotlin Function1, so it has to return Unit.
            return Unit.INSTANCE;
        });
    }

    private void storePhotoFile(Photo photo, File file) {
        // Writing the file runs on the disk executor. Task listeners added without an executor run
        // on the main thread, which lets them update views.
        Executor executor = App.get().getAppExecutors().diskIO();
        Task<File> saveTask = new SavePhotoTask(photo, file).executeOn(executor);
        saveTask.addOnSuccessListener(photoFile -> {
            onPhotoFileStored(photoFile);
            btnCapture.setEnabled(true);
            // The finish button appears only after at least one photo has been stored.
            btnFinish.setVisibility(View.VISIBLE);
        });
        // On failure nothing is queued. The user sees an error and may retry with the re-enabled
        // button.
        saveTask.addOnFailureListener(error -> {
            btnCapture.setEnabled(true);
            Toaster.showError(R.string.error_take_image);
            CatchedExceptionHandler.printAndReport(error);
        });
    }


    private void onPhotoFileStored(File photoFile) {
        // The media scan runs before the upload is queued.
        ImageUtils.scanMediaDirectory(photoFile);
        startPhotoUpload(Uri.fromFile(photoFile));
    }

    private void startPhotoUpload(Uri imageUri) {
        // The last path segment is the file name; for example, a URI ending in /pics/a.jpg yields
        // "a.jpg".
        String filePath = imageUri.getLastPathSegment();
        GatherRepository.getInstance().storeAndSchedule(imageUri, filePath);
    }

    private void animateShutter() {
        Animation shutterAnimation = AnimationUtils.loadAnimation(this, R.anim.shutter_anim);
        shutterAnimation.setInterpolator(new AccelerateInterpolator());
        shutter.startAnimation(shutterAnimation);
    }

    private Fotoapparat setupFotoapparat(Context context) {
        // Preview and photo share one 4:3 ratio, so the cropped preview frames what the stored
        // photo holds. Each aspectRatio selector limits the choice to 4:3 sizes before the
        // CameraUtils width-based selector picks one.
        float previewAspectRatio = 4f / 3f;
        float pictureAspectRatio = previewAspectRatio;

        final FotoapparatBuilder fotoapparatBuilder = Fotoapparat
                .with(context)
                .into(cameraView)
                .focusView(focusView)
                .previewScaleType(ScaleType.CenterCrop)
                .photoResolution(AspectRatioSelectorsKt.aspectRatio(
                        pictureAspectRatio,
                        CameraUtils.selectPhotoResolution(MAX_WIDTH_PICTURE)
                ))
                .previewResolution(AspectRatioSelectorsKt.aspectRatio(
                        previewAspectRatio,
                        CameraUtils.selectPreviewResolution(MAX_WIDTH_PREVIEW)
                ))
                .lensPosition(LensPositionSelectorsKt.back())
                .cameraErrorCallback(this)
                .logger(LoggersKt.logcat());

        // Without a flash feature, no flash selector is set and the library default applies.
        final FotoapparatBuilder builder = hasFlash ? initFlash(fotoapparatBuilder)
                : fotoapparatBuilder;
        return builder.build();
    }

    /**
     * Maps the stored mode to a selector and a matching icon: 0 is auto, 1 is on, and 2 or any
     * other value is off.
     */
    private FotoapparatBuilder initFlash(FotoapparatBuilder fotoapparatBuilder) {
        // setup flash control according to preferences
        int flashMode = CameraSettings.getFlashMode();
        FotoapparatBuilder builder;
        switch (flashMode) {
            case 0:
                builder = fotoapparatBuilder.flash(FlashSelectorsKt.autoFlash());
                btnFlashMode.setImageResource(com.lanrotro.plantix.R.drawable.ic_flash_auto);
                return builder;
            case 1:
                builder = fotoapparatBuilder.flash(FlashSelectorsKt.on());
                btnFlashMode.setImageResource(com.lanrotro.plantix.R.drawable.ic_flash_on);
                return builder;
            case 2:
                builder = fotoapparatBuilder.flash(FlashSelectorsKt.off());
                btnFlashMode.setImageResource(com.lanrotro.plantix.R.drawable.ic_flash_off);
                return builder;
            default:
                builder = fotoapparatBuilder.flash(FlashSelectorsKt.off());
                btnFlashMode.setImageResource(com.lanrotro.plantix.R.drawable.ic_flash_off);
                return builder;
        }
    }

    /**
     * Cycles the stored mode 0 to 1 to 2 and back to 0, meaning auto, then on, then off, then
     * auto. The icon, the stored preference and the running camera are each updated. An unknown
     * stored value leaves everything unchanged. The button is hidden when there is no flash, so
     * this only runs on devices that report one.
     */
    private void switchFlashMode() {
        // switch flash mode and save it in preferences
        int flashMode = CameraSettings.getFlashMode();
        switch (flashMode) {
            case 0:
                btnFlashMode.setImageResource(com.lanrotro.plantix.R.drawable.ic_flash_on);
                CameraSettings.setFlashMode(1);
                updateFlash(FlashSelectorsKt.on());
                break;
            case 1:
                btnFlashMode.setImageResource(com.lanrotro.plantix.R.drawable.ic_flash_off);
                CameraSettings.setFlashMode(2);
                updateFlash(FlashSelectorsKt.off());
                break;
            case 2:
                btnFlashMode.setImageResource(com.lanrotro.plantix.R.drawable.ic_flash_auto);
                CameraSettings.setFlashMode(0);
                updateFlash(FlashSelectorsKt.autoFlash());
                break;
            default:
                break;
        }
    }

    /**
     * The selector picks one mode from the modes the camera reports. The running camera is
     * reconfigured in place rather than rebuilt.
     */
    private void updateFlash(Function1<Iterable<? extends Flash>, Flash> flash) {
        fotoapparat.updateConfiguration(UpdateConfiguration.builder()
                .flash(flash)
                .build()
        );
    }

    private void logCameraCapabilities() {
        PendingResult<Capabilities> capabilitiesResult = fotoapparat.getCapabilities();
        capabilitiesResult.whenAvailable(resolutions -> {
            Budgie.d("Picture sizes: " + resolutions.getPictureResolutions().toString());
            Budgie.d("Preview sizes: " + resolutions.getPreviewResolutions().toString());
            Budgie.d("Focus: " + resolutions.getFocusModes().toString());
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onError(CameraException e) {
        CatchedExceptionHandler.printAndReport(e);
        Toast.makeText(this, getString(R.string.error_take_image), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Closes this screen directly, without returning to MainActivity as the finish button
        // does.
        finish();
    }
}
