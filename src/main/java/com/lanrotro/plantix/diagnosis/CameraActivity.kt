/*
 * Runs the diagnosis camera screen: the user takes a photo, picks one from the gallery or arrives
 * with a shared image, reviews it, and then hands it to CameraViewModel for upload and detection.
 * The view model reports progress through executionLiveData, and observeImage turns each state
 * into a UI change, a move to a result screen or a feedback bottom sheet. The integer uiState
 * holds the current screen mode, and updateUi is the one place that changes it, starting or
 * stopping the camera as it does so. galleryImage and lastDetectionResult are shared between the
 * gallery flow, the detection handler and cleanUpImage, which decides from them whether the copied
 * image file is deleted. When a permission is missing, the action is dropped, and the permission
 * result callbacks re-run it once access is granted.
 */
package com.lanrotro.plantix.diagnosis

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.distinctUntilChanged
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lanrotro.plantix.util.FcmExecutors
import com.peat.GartenBank.diagnosis.R
import com.lanrotro.plantix.PeatPreferences
import com.lanrotro.plantix.camera.Camera
import com.lanrotro.plantix.camera.CameraPresenter
import com.lanrotro.plantix.camera.CapturedImage
import com.lanrotro.plantix.camera.camerax.CameraXImpl
import com.lanrotro.plantix.camera.fotoapparat.FotoapparatCamera
import com.lanrotro.plantix.diagnosis.CameraFeedbackBottomSheet.FeedbackMode
import com.lanrotro.plantix.diagnosis.tasks.RotateCapturedImageTask
import com.lanrotro.plantix.diagnosis.ui.CameraButton
import com.lanrotro.plantix.diagnosis.ui.CameraLayout
import com.lanrotro.plantix.domain.CaughtExceptionHandler
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.CropDetected
import com.lanrotro.plantix.domain.CropGroupDetected
import com.lanrotro.plantix.domain.DiagnosisImageDetectionResult
import com.lanrotro.plantix.domain.ObjectDetected
import com.lanrotro.plantix.domain.PathogenDetected
import com.lanrotro.plantix.domain.QualityIssueDetected
import com.lanrotro.plantix.domain.VirusVectorMapping
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import com.lanrotro.plantix.forum.log.Budgie
import com.lanrotro.plantix.forum.post.activity.ComposePostActivity
import com.lanrotro.plantix.tracking.UnifiedAnalytics
import com.lanrotro.plantix.util.BuildFlavor
import com.lanrotro.plantix.util.PermissionExplanationUtils
import com.lanrotro.plantix.util.ShortcutHelper

/**
 * Besides hosting the screen, it is the callback target for CameraFeedbackBottomSheet
 * (onAskCommunity, onRequestNewPicture).
 */
class CameraActivity : CameraPermissionActivity(), CameraPresenter, CameraFeedbackBottomSheetCallback {
    /**
     * These lateinit views are filled by ButterKnife.bind in onCreate, so any access before that
     * throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.camera_capture_btn) lateinit var captureButton: CameraButton
    @BindView(R.id.camera_help_btn) lateinit var helpButton: AppCompatImageView
    @BindView(R.id.camera_gallery_btn) lateinit var galleryButton: View
    @BindView(R.id.camera_layout) lateinit var cameraLayout: CameraLayout

    lateinit var cameraViewModel: CameraViewModel
    /**
     * Assigned once in onCreate; startCamera and stopCamera skip all work while it is still null.
     */
    var camera: Camera? = null
    /**
     * Set only when a gallery copy has finished loading; cleanUpImage reads it and then clears it.
     */
    var galleryImage: GalleryImage? = null
    /**
     * Remembers the latest detection so that cleanUpImage can tell whether the copied gallery
     * image is still needed.
     */
    var lastDetectionResult: DiagnosisImageDetectionResult? = null
    /**
     * Deletes the copied gallery image only if no detection has run yet or the result was
     * ObjectDetected or QualityIssueDetected. For crop, crop group and pathogen results the file
     * is left in place.
     */
    fun cleanUpImage() {
        if (galleryImage != null && (lastDetectionResult == null
                        || lastDetectionResult is ObjectDetected
                        || lastDetectionResult is QualityIssueDetected)) {
            try {
                val contentResolver = cameraViewModel.contentResolver
                contentResolver.delete(galleryImage!!.uri, null, null)
            } catch (exception: SecurityException) {
                try {
                    val type = cameraViewModel.contentResolver.getType(galleryImage!!.uri)
                    Budgie.e("Is image existent: ${type != null}")
                } catch (e: Exception) {
                    Budgie.e("Is image existent: N/A, exception: ${e.message}")
                }
                exceptionHandler.report(exception)
            }
        }
        // Both fields are reset whether or not the delete worked, so a second call does nothing.
        lastDetectionResult = null
        galleryImage = null
    }

    lateinit var appGalleryDirectoryName: String
    /**
     * Starts at 0, which equals UI_STATE_CAMERA, so an early updateUi(UI_STATE_CAMERA) returns at
     * once.
     */
    var uiState = 0
    /**
     * True while a shared image is waiting for gallery permission; onGalleryPermissionGrantResult
     * checks it to resume or abandon the share.
     */
    var hasPendingShareIntentImage = false
    /**
     * Stored by onAskCommunity so that a successful post result in onActivityResult can dismiss
     * the sheet before finishing.
     */
    var feedback: CameraFeedbackBottomSheet? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        // Must run before any listener below touches the bound views.
        ButterKnife.bind(this)
        FcmExecutors.assignAbTestIfNeeded()
        appGalleryDirectoryName = getString(R.string.diagnosis_app_directory_name)
        captureButton.setOnCaptureClickListener(::onCaptureImage)
        captureButton.showCapture()
        cameraViewModel = ViewModelProvider(this, CameraViewModel.Factory(application)).get(CameraViewModel::class.java)
        // distinctUntilChanged passes a value on only when it differs from the previous one by
        // equals, so a repeated identical execution state is not handled twice.
        cameraViewModel.executionLiveData.distinctUntilChanged()
                .observe(this, Observer { executionInfo: CameraExecutionInfo ->
                    observeImage(executionInfo)
                })
        if (isFlashAvailable) {
            // The default always reads fixed index 2 of PeatPreferences.CAMERA_FLASH_OPTIONS.
            val flashModeIndex = defaultFlashMode
            cameraLayout.setFlashModeIcon(flashModeIndex)
        }
        // The production flavor picks the camera implementation from FcmExecutors.showCameraX;
        // every other flavor always uses CameraXImpl.
        if (BuildFlavor.PRODUCTION.isCurrent) {
            FcmExecutors.assignAbTestIfNeeded1()
            val runCameraX = FcmExecutors.showCameraX()
            camera = if (runCameraX) {
                CameraXImpl(this)
            } else {
                FotoapparatCamera(this)
            }
        } else {
            camera = CameraXImpl(this)
        }
        // A share intent skips the caller-id tracking and the permission check below. The camera
        // is still started in onStart if permission is already held.
        if (intent != null
                && Intent.ACTION_SEND == intent.action) {
            UnifiedAnalytics.onDiagnosisOpenCamera("share_intent")
            showShareIntentImage()
        } else {
            val diagnosisCallerId = intent.getStringExtra("Diagnosis.EXTRA_CAMERA_CALLER_ID")
            if (diagnosisCallerId != null) {
                UnifiedAnalytics.onDiagnosisOpenCamera(diagnosisCallerId)
            } else {
                exceptionHandler.report(IllegalArgumentException("Camera started without callerID!"))
            }
            // A restored instance with the recreated flag makes the check with false instead of
            // true.
            val wasRecreated = savedInstanceState != null
                    && savedInstanceState.getBoolean(CameraPermissionActivity.INSTANCE_STATE_RECREATED, false)
            if (checkCameraPermission(!wasRecreated)) {
                PhotoGuidelineDialog.showIfNeeded(this, helpButton)
            }
        }
        ShortcutHelper(this).reportDiagnosisUsed()
    }

    val defaultFlashMode: Int
        get() = PeatPreferences.CAMERA_FLASH_OPTIONS[2]
    val isFlashAvailable: Boolean
        get() = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

    /**
     * Before Android Q, reading the shared image needs gallery permission. Without it the flag is
     * set, and onGalleryPermissionGrantResult calls this method again.
     */
    fun showShareIntentImage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !checkGalleryPermission(true)) {
            hasPendingShareIntentImage = true
            return
        }
        hasPendingShareIntentImage = false
        // A share that has no EXTRA_STREAM uri ends in a toast instead of the review screen.
        val galleryImage = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        if (galleryImage != null) {
            onGalleryImagePicked(galleryImage)
        } else {
            Toast.makeText(this, R.string.toastFailedToLoadImage, Toast.LENGTH_LONG).show()
        }
    }

    override fun onStart() {
        super.onStart()
        // Starting here and stopping in onStop keeps the camera running only while the activity is
        // visible.
        startCamera()
    }

    fun startCamera() {
        // The camera only starts when a camera was created and checkCameraPermission(false)
        // passes; the flash button is shown only on devices that report a flash.
        if (camera != null && checkCameraPermission(false)) {
            camera!!.start()
            if (isFlashAvailable) {
                cameraLayout.isFlashButtonEnabled = true
                cameraLayout.showFlashButtonAnimated()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        stopCamera()
    }

    fun stopCamera() {
        if (camera != null) {
            camera!!.stop()
            if (isFlashAvailable) {
                cameraLayout.isFlashButtonEnabled = false
                cameraLayout.hideFlashButtonAnimated()
            }
        }
    }

    /**
     * Disabling the button for 300 ms drops rapid repeat taps, so one tap does not trigger two
     * captures.
     */
    fun onCaptureImage(button: CameraButton) {
        button.isEnabled = false
        button.postDelayed({ button.isEnabled = true }, 300L)
        if (checkCameraPermission(true)) {
            UnifiedAnalytics.onDiagnosisCaptureImage()
            updateUi(UI_STATE_CAPTURING)
            // camera is assigned in onCreate, so it is non-null by the time the button can be
            // tapped.
            camera!!.captureImage(CameraPresenter.CaptureCallback { capturedImage: CapturedImage ->
                trackCapturedImage(capturedImage)
                showCapturedImageResult(capturedImage)
            })
        }
    }

    fun trackCapturedImage(capturedImage: CapturedImage) {
        val captureWidth = capturedImage.captureWidth
        val captureHeight = capturedImage.captureHeight
        // Widths up to 4400 are tracked as the chosen resolution; larger ones are reported as an
        // exception instead. For example, 4000x3000 is tracked, while 4608x3456 is reported.
        if (4400 >= captureWidth) {
            UnifiedAnalytics.onDiagnosisSelectResolution(captureWidth, captureHeight)
        } else {
            exceptionHandler.report(IllegalStateException("Failed to find suitable resolution. Picked $captureWidth x $captureHeight"))
        }
    }

    /**
     * Created when the activity is constructed, so it is ready before onCreate runs.
     */
    val exceptionHandler: CaughtExceptionHandler = CaughtExceptionHandlerImpl.newInstance()
    fun showCapturedImageResult(capturedImage: CapturedImage) {
        // The accept handler is set before rotation finishes and captures this capturedImage.
        // Disabling the button stops a second upload.
        captureButton.setOnAcceptClickListener { button: CameraButton ->
            button.isEnabled = false
            startImageUploadCamera(capturedImage)
        }
        // Rotation runs as a Play services Task. On success the rotated bitmap is shown; on
        // failure the unrotated preview bitmap is shown. Either way the UI moves to review.
        // Because the listeners are scoped to this activity, they are removed when it stops.
        val rotateTask = RotateCapturedImageTask()
        rotateTask.startTask(capturedImage)
        val task = rotateTask.rotateImageSource.task
        task
                .addOnSuccessListener(this) { rotatedBitmap: Bitmap ->
                    cameraLayout.setResultImageBitmap(rotatedBitmap)
                    updateUi(UI_STATE_REVIEW_RESULT)
                }
        task
                .addOnFailureListener(this) { exception: Exception ->
                    exceptionHandler.report(exception)
                    cameraLayout.setResultImageBitmap(capturedImage.previewBitmap)
                    updateUi(UI_STATE_REVIEW_RESULT)
                }
    }

    fun startImageUploadCamera(capturedImage: CapturedImage) {
        // From Q on, writing to the gallery needs no permission. Earlier versions proceed only
        // when checkGalleryPermission(false) passes, and otherwise show a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cameraViewModel.startImageUploadCamera(capturedImage, appGalleryDirectoryName)
        } else if (checkGalleryPermission(false)) {
            cameraViewModel.startImageUploadCamera(capturedImage, appGalleryDirectoryName)
        } else {
            Toast.makeText(this, R.string.diagnosis_toast_failed_to_write_gallery, Toast.LENGTH_LONG).show()
        }
    }

    @OnClick(R.id.camera_gallery_btn)
    fun onGalleryClicked() {
        UnifiedAnalytics.onDiagnosisPickGalleryImage()
        // Same 300 ms guard as the capture button, against opening the picker twice.
        galleryButton.isEnabled = false
        galleryButton.postDelayed({ galleryButton.isEnabled = true }, 300L)
        val pickIntent: Intent?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pickIntent = FcmExecutors.getGalleryIntent(this)
        } else {
            // Before Q, a missing permission ends the click here. onGalleryPermissionGrantResult
            // calls onGalleryClicked again once access is granted.
            if (!checkGalleryPermission(true)) {
                return
            }
            pickIntent = FcmExecutors.getGalleryIntent(this)
        }
        // When no gallery intent is available, a toast is shown instead of starting the picker.
        if (pickIntent != null) {
            startActivityForResult(pickIntent, GALLERY_IMAGE_PICKER_REQUEST_CODE)
        } else {
            Toast.makeText(this, R.string.diagnosis_can_not_start_g_photos_intent, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The picked uri is not shown directly. The view model first copies it into the app gallery
     * directory, and the copy is what gets reviewed and uploaded.
     */
    fun onGalleryImagePicked(uri: Uri) {
        val imageLiveData: LiveData<GalleryImage>
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageLiveData = cameraViewModel.copyImageToAppGalleryDirectory(uri, appGalleryDirectoryName)
        } else if (checkGalleryPermission(false)) {
            imageLiveData = cameraViewModel.copyImageToAppGalleryDirectory(uri, appGalleryDirectoryName)
        } else {
            Toast.makeText(this, R.string.toastFailedToLoadImage, Toast.LENGTH_LONG).show()
            return
        }
        // The camera is stopped and the capturing state shown while the copy runs, which also
        // makes back presses do nothing during that time.
        stopCamera()
        updateUi(UI_STATE_CAPTURING)
        // A non-null copy is stored so cleanUpImage can delete it later, and accepting uploads it
        // through startImageUploadGallery. A null result means the copy failed and returns to the
        // live camera.
        imageLiveData.observe(this, { galleryImage: GalleryImage? ->
            if (galleryImage != null) {
                this.galleryImage = galleryImage
                captureButton.setOnAcceptClickListener { button: CameraButton ->
                    button.isEnabled = false
                    cameraViewModel.startImageUploadGallery(galleryImage)
                }
                cameraLayout.setResultImageUri(galleryImage.uri)
                updateUi(UI_STATE_REVIEW_RESULT)
            } else {
                updateUi(UI_STATE_CAMERA)
                Toast.makeText(this, R.string.toastFailedToLoadImage, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * State codes: 2 means detection finished, 1 means upload in progress, 0 is ignored, -1 means
     * the gallery write failed, -2 means the upload failed. Any other value throws.
     */
    fun observeImage(executionInfo: CameraExecutionInfo) {
        when (executionInfo.state) {
            // detection finished
            2 -> {
                val detectionResult = executionInfo.result
                        ?: throw IllegalStateException("Execution state is success, but result is null.")
                lastDetectionResult = detectionResult
                val showPage: Runnable
                val showProgress: Boolean
                // Crop group, crop and pathogen results open a result screen and finish this
                // activity. Quality issues and detected objects stay here with a bottom sheet and
                // the error state. Only the navigation cases ask for the progress indicator.
                when (detectionResult) {
                    is CropGroupDetected -> {
                        showPage = Runnable {
                            startActivity(FcmExecutors.createStartCropGroupDetectedIntent(this@CameraActivity, detectionResult.imageId))
                            supportFinishAfterTransition()
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out)
                        }
                        showProgress = true
                    }
                    is CropDetected -> {
                        showPage = Runnable {
                            startActivity(FcmExecutors.createStartCropDetectedIntent(this@CameraActivity, detectionResult.imageId))
                            supportFinishAfterTransition()
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out)
                        }

                        showProgress = true
                    }
                    is PathogenDetected -> {
                        showPage = Runnable {
                            val imageId = detectionResult.imageId
                            val detected = detectionResult.pathogenId
                            // When the detected pathogen maps to a vector pathogen, the virus
                            // screen receives both ids; otherwise the plain pathogen screen is
                            // opened.
                            val vector = VirusVectorMapping.getVectorPathogenId(detected)
                            val intent = if (vector != null) {
                                FcmExecutors.createStartVirusDetectedWithAutoMatchedIntent(this, imageId, detected, vector)
                            } else {
                                FcmExecutors.createStartPathogenDetectedWithAutoMatchedIntent(this, imageId)
                            }
                            startActivity(intent)
                            supportFinishAfterTransition()
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out)
                        }
                        showProgress = true
                    }
                    is QualityIssueDetected -> {
                        showPage = Runnable {
                            CameraFeedbackBottomSheet.showForForQualityIssue(cameraViewModel.imageUri,
                                    detectionResult.firstReferenceImageUrl, detectionResult.secondReferenceImageUrl,
                                    getFeedbackModeForIssue(detectionResult.issue), supportFragmentManager)
                            updateUi(UI_STATE_ERROR)
                        }
                        showProgress = false
                    }
                    is ObjectDetected -> {
                        showPage = Runnable {
                            CameraFeedbackBottomSheet.showForObjectDetected(detectionResult.objectFeedbackText, supportFragmentManager)
                            updateUi(UI_STATE_ERROR)
                        }
                        showProgress = false
                    }
                    else -> throw IllegalStateException("Unknown detection state: $detectionResult")
                }
                // The chosen action runs via the finishing animation; onBackPressed ignores input
                // while cameraLayout reports that animation running.
                cameraLayout.runFinishingAnimation(showPage, showProgress)
            }
            // upload in progress
            1 -> updateUi(UI_STATE_UPLOADING)
            0 -> {
            }
            -1 -> {
                Toast.makeText(this, R.string.diagnosis_toast_failed_to_write_gallery, Toast.LENGTH_LONG).show()
                updateUi(UI_STATE_CAMERA)
            }
            // upload failed
            -2 -> {
                // Skips showing the sheet when one is already present, so repeated failures do not
                // stack sheets.
                if (!CameraFeedbackBottomSheet.isFragmentShown(supportFragmentManager)) {
                    val fragmentArguments = Bundle()
                    fragmentArguments.putSerializable("ARG_FEEDBACK_MODE", FeedbackMode.MODE_UPLOAD_FAILURE)
                    CameraFeedbackBottomSheet.show(supportFragmentManager, fragmentArguments)
                }
                updateUi(UI_STATE_ERROR)
            }
            else -> throw IllegalArgumentException("Unknown state: " + executionInfo.state)
        }
    }

    /**
     * Both the close button and the system back key land here.
     */
    @OnClick(R.id.camera_close_button)
    override fun onBackPressed() {
        if (!cameraLayout.isRunningFinishAnimation) {
            when (uiState) {
                // Back does nothing while a capture or a gallery copy is in progress.
                UI_STATE_CAPTURING -> {
                }
                UI_STATE_CAMERA -> {
                    cleanUpImage()
                    captureButton.stopAnimations()
                    finish()
                }
                else -> {
                    // In review, uploading or error state, back discards the image and returns to
                    // the live camera instead of closing.
                    cleanUpImage()
                    updateUi(UI_STATE_CAMERA)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled; a cancelled picker changes nothing.
        if (requestCode == GALLERY_IMAGE_PICKER_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.data != null) {
                    onGalleryImagePicked(data.data!!)
                } else {
                    Toast.makeText(this, R.string.toastFailedToLoadImage, Toast.LENGTH_LONG).show()
                }
            }
        } else if (requestCode == CREATE_POST_REQUEST_CODE) {
            // A successful post ends the flow. dismissAllowingStateLoss is used because this
            // result can arrive after the state has been saved.
            if (resultCode == RESULT_OK) {
                if (feedback != null) {
                    feedback!!.dismissAllowingStateLoss()
                }
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * When permission is granted, the camera starts and the guideline dialog may appear. A denial
     * with no rationale opens an explanation dialog; its OK button asks again only on Android Q
     * and earlier.
     */
    override fun onCameraPermissionGrantResult(success: Boolean, showRationale: Boolean) {
        if (success) {
            startCamera()
            PhotoGuidelineDialog.showIfNeeded(this, helpButton)
        } else if (!showRationale) {
            FcmExecutors.createDialogForCamera(this, object : PermissionExplanationUtils.Callback {
                override fun onOkClicked() {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        checkCameraPermission(true)
                    }
                }

                override fun onNotNowClicked() {
                }
            }).show()
        }
    }

    /**
     * On a grant, a pending share is resumed first. Otherwise the gallery click is replayed, 500
     * ms later when a rationale was involved.
     */
    override fun onGalleryPermissionGrantResult(success: Boolean, showRationale: Boolean) {
        if (success) {
            if (hasPendingShareIntentImage) {
                hasPendingShareIntentImage = false
                showShareIntentImage()
            } else if (showRationale) {
                galleryButton.postDelayed({ onGalleryClicked() }, 500L)
            } else {
                onGalleryClicked()
            }
        } else if (hasPendingShareIntentImage) {
            FcmExecutors.createDialogForGallery(this, object : PermissionExplanationUtils.Callback {
                override fun onOkClicked() {
                    checkGalleryPermission(true)
                }

                override fun onNotNowClicked() {
                    cleanUpImage()
                    captureButton.stopAnimations()
                    finish()
                }
            }).show()
        }
    }

    /**
     * Setting the current state again does nothing. Every state except CAPTURING and CAMERA stops
     * the camera, and CAMERA restarts it. For example, REVIEW_RESULT to CAMERA calls startCamera,
     * while CAMERA to CAPTURING leaves the camera running.
     */
    fun updateUi(uiState: Int) {
        if (this.uiState == uiState) {
            return
        }
        this.uiState = uiState
        when (uiState) {
            UI_STATE_CAPTURING -> {
                cameraLayout.setUiStateCapturing()
            }
            UI_STATE_ERROR -> {
                stopCamera()
                cameraLayout.setUiStateError()
            }
            UI_STATE_REVIEW_RESULT -> {
                stopCamera()
                cameraLayout.setUiStateReviewResult()
            }
            UI_STATE_UPLOADING -> {
                stopCamera()
                cameraLayout.setUiStateUploading()
            }
            UI_STATE_CAMERA -> {
                startCamera()
                cameraLayout.setUiStateCamera()
            }
        }
    }

    // Maps the issue cause (by declaration order) to the feedback shown to the user.
    fun getFeedbackModeForIssue(cause: QualityIssueDetected.IssueCause): FeedbackMode {
        // The mapping depends on enum order: ordinal 3 gives MODE_IMAGE_BLURRY. Reordering
        // IssueCause would silently change the feedback shown, and ordinals above 4 throw.
        when (cause.ordinal) {
            0 -> return FeedbackMode.MODE_ORNAMENTAL
            1 -> return FeedbackMode.MODE_ADDITIONAL
            2 -> return FeedbackMode.MODE_BAD_IMAGE
            3 -> return FeedbackMode.MODE_IMAGE_BLURRY
            4 -> return FeedbackMode.MODE_IMAGE_TOO_FAR
        }
        throw IllegalArgumentException("Unknown IssueCause: $cause")
    }

    /**
     * MODE_ORNAMENTAL posts with Crop.ORNAMENTAL; every other mode falls back to Crop.ADDITIONAL.
     */
    override fun onAskCommunity(mode: FeedbackMode, feedback: CameraFeedbackBottomSheet) {
        this.feedback = feedback
        if (mode == FeedbackMode.MODE_ORNAMENTAL) {
            startPostCreation(Crop.ORNAMENTAL)
        } else {
            startPostCreation(Crop.ADDITIONAL)
        }
    }

    /**
     * After an upload failure the image is kept; every other mode discards it through cleanUpImage
     * before returning to the camera.
     */
    override fun onRequestNewPicture(mode: FeedbackMode, action: CameraFeedbackBottomSheetCallback.FeedbackDismissAction) {
        UnifiedAnalytics.onDiagnosisDialogNewImage(action.name)
        if (mode == FeedbackMode.MODE_UPLOAD_FAILURE) {
            updateUi(UI_STATE_CAMERA)
        } else {
            cleanUpImage()
            updateUi(UI_STATE_CAMERA)
        }
    }

    /**
     * The post uses the view model's current image uri and does not create a draft. Its result
     * comes back to onActivityResult under CREATE_POST_REQUEST_CODE.
     */
    fun startPostCreation(crop: Crop) {
        val capturedImage = cameraViewModel.imageUri
        if (capturedImage != null) {
            UnifiedAnalytics.onCommunityOpenCreatePost("camera")
            UnifiedAnalytics.onDiagnosisDialogAskCommunity()
            val intentBuilder = ComposePostActivity.IntentBuilder.getInstance(this)
            intentBuilder.setCrop(crop)
            intentBuilder.doNotCreatePostDraft(true)
            intentBuilder.addImageUri(capturedImage)
            intentBuilder.showForResult(this, CREATE_POST_REQUEST_CODE)
        } else {
            exceptionHandler.report(IllegalStateException("Camera image uri is null."))
            Toast.makeText(this, R.string.toastFailedToLoadImage, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * UI_STATE_CAMERA is 0 to match the initial uiState. The two request codes differ so
     * onActivityResult can route picker and post results apart.
     */
    companion object {
        private const val UI_STATE_CAMERA = 0
        private const val UI_STATE_CAPTURING = 1
        private const val UI_STATE_REVIEW_RESULT = 2
        private const val UI_STATE_UPLOADING = 3
        private const val UI_STATE_ERROR = 4
        private const val GALLERY_IMAGE_PICKER_REQUEST_CODE = 2
        private const val CREATE_POST_REQUEST_CODE = 1
    }
}
