/*
 * Runs the health check camera screen. It asks for camera permission, shows a live preview, takes
 * a photo or gets one from the system picker, and shows it for review. An accepted image goes to
 * CameraViewModel to be stored and uploaded. uiState holds one of five UI_STATE values and changes
 * only through updateUi, which also starts or stops the camera. The view model's
 * CameraExecutionInfo stream moves the screen on: to uploading, to an error, back to the camera,
 * or, with a result, to the matching screen after a finish animation.
 */
package com.lanrotro.plantix.diagnosis_camera

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.distinctUntilChanged
import com.lanrotro.plantix.camera.Camera
import com.lanrotro.plantix.camera.CameraPresenter
import com.lanrotro.plantix.camera.CapturedImage
import com.lanrotro.plantix.camera.fotoapparat.FotoapparatCamera
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.diagnosis_camera.databinding.ActivityCameraBinding
import com.lanrotro.plantix.diagnosis_camera.ui.CameraButton
import com.lanrotro.plantix.diagnosis_camera.ui.CameraLayout
import com.lanrotro.plantix.domain.diagnosis.CropDetected
import com.lanrotro.plantix.domain.diagnosis.CropGroupDetected
import com.lanrotro.plantix.domain.diagnosis.ObjectDetected
import com.lanrotro.plantix.domain.diagnosis.PathogenDetected
import com.lanrotro.plantix.domain.diagnosis.QualityIssueDetected
import com.lanrotro.plantix.location.LocationService
import com.lanrotro.plantix.navigation.CameraNavigation
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.uxcam.UXCamTracking
import dagger.hilt.android.AndroidEntryPoint
import io.fotoapparat.exception.camera.CameraException
import timber.log.Timber
import javax.inject.Inject

/**
 * The health check camera: take a photo (or pick one), accept it, and it is stored and uploaded;
 * the diagnosis result opens its screen.
 */
@AndroidEntryPoint(BaseActivity::class)
class CameraActivity : Hilt_CameraActivity(), CameraPresenter {

    @Inject
    lateinit var navigation: CameraNavigation

    @Inject
    lateinit var uxCam: UXCamTracking

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var buildInformation: BuildInformation

    @Inject
    lateinit var locationService: LocationService

    /**
     * The view model owns the flash setting, the guideline flag and the storing and upload work
     * this screen observes.
     */
    private val viewModel: CameraViewModel by viewModels()
    /**
     * Set in onCreate before anything else reads it; the child views are reached through
     * cameraLayout.binding.
     */
    lateinit var cameraLayout: CameraLayout
    /**
     * Created in onCreate and started in onStart. onCaptureImage relies on it being set and
     * dereferences it with !!.
     */
    private var camera: Camera? = null
    /**
     * Starts as the camera state, so the first onStart starts the preview once permission is
     * granted.
     */
    private var uiState = UI_STATE_CAMERA

    /**
     * Registered as a field because result launchers must be registered before the activity is
     * started. On a grant the preview starts and the guideline may show; on a denial nothing
     * happens and the screen stays idle.
     */
    private val cameraPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                startCamera()
                showPhotoGuidelineIfNeeded()
            }
        }

    /**
     * A null uri, when the picker is cancelled, is ignored and the screen stays as it was.
     */
    private val galleryPicker =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let(::onGalleryImagePicked)
        }

    val isFlashAvailable: Boolean
        get() = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

    /**
     * Reads the mode saved by the flash button, so the choice carries over to the next time the
     * camera opens.
     */
    val defaultFlashMode: Int
        get() = viewModel.getFlashMode()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCameraBinding.inflate(layoutInflater)
        cameraLayout = binding.root
        setContentView(cameraLayout)
        // Back goes through navigateBack, so in review, upload or error states it returns to the
        // camera instead of closing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        })
        binding.cameraCaptureButton.setOnCaptureClickListener(::onCaptureImage)
        binding.cameraGalleryButton.setOnClickListener { galleryPicker.launch("image/*") }
        binding.cameraHelpButton.setOnClickListener { PhotoGuidelineDialog.show(this, binding.cameraHelpButton) }
        binding.cameraCloseButton.setOnClickListener { navigateBack() }
        binding.cameraFlashButton.setOnClickListener {
            // Cycles through three modes, for example 0 to 1, 1 to 2, and 2 to (2+1)%3 = 0. The
            // new mode is saved, applied to a running camera and shown as the icon.
            val flashMode = (cameraLayout.currentFlashMode + 1) % 3
            viewModel.saveFlashMode(flashMode)
            camera?.updateFlashMode(flashMode)
            cameraLayout.setFlashModeIcon(flashMode)
        }
        // Without a flash the icon keeps the layout default.
        if (isFlashAvailable) {
            cameraLayout.setFlashModeIcon(defaultFlashMode)
        }
        // Created after the layout is set but not started; onStart or the permission grant starts
        // it.
        camera = FotoapparatCamera(this)
        cameraLayout.showIdle(true)
        // The caller id comes from getStartIntent; an intent without it is reported as "unknown".
        analyticsService.onDiagnosisOpenCamera(intent.getStringExtra(EXTRA_CALLER_ID) ?: "unknown")
        // Equal consecutive values are dropped, so one state does not replay its toast or
        // navigation twice in a row. Null values are ignored.
        viewModel.cameraExecutionInfo.distinctUntilChanged().observe(this) { executionInfo ->
            executionInfo?.let(::onExecutionInfo)
        }
        // With permission already given, onStart starts the preview, so only the guideline is
        // handled here.
        if (hasCameraPermission()) {
            showPhotoGuidelineIfNeeded()
        } else {
            cameraPermissionRequest.launch(Manifest.permission.CAMERA)
        }
        // The upload sends where the photo was taken; the location is kept fresh while the
        // camera is open.
        locationService.observeLocation(this, this, onError = Timber::w, onStartLocationObservation = {}, onLocationUpdated = {})
        uxCam.setScreenTag(isRTL = false, screenTag = this::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        // The camera restarts only in the camera state, so returning to a photo under review or to
        // an upload does not restart the preview.
        if (uiState == UI_STATE_CAMERA) {
            startCamera()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops in every state, so the camera never runs in the background.
        stopCamera()
    }

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    private fun showPhotoGuidelineIfNeeded() {
        if (viewModel.showPhotoGuideline()) {
            viewModel.onPhotoGuidelineShown()
            PhotoGuidelineDialog.show(this, cameraLayout.binding.cameraHelpButton)
        }
    }

    private fun startCamera() {
        // Does nothing without permission. An onStart before the grant is therefore harmless, and
        // the grant callback calls this again.
        if (camera != null && hasCameraPermission()) {
            camera!!.start()
            if (isFlashAvailable) {
                cameraLayout.enableFlashButton()
            }
        }
    }

    private fun stopCamera() {
        // The flash button is disabled whenever the preview is not running.
        camera?.stop()
        if (isFlashAvailable) {
            cameraLayout.disableFlashButton()
        }
    }

    /**
     * Exceptions with no message fall back to the generic upload error text.
     */
    fun onCameraError(exception: CameraException) {
        showToast(exception.message ?: getString(ResR.string.diagnosis_upload_error_failed))
    }

    private fun onCaptureImage(button: CameraButton) {
        // A double tap must not take two photos.
        button.isEnabled = false
        // Re-enabled after 300 ms whatever the capture outcome.
        button.postDelayed({ button.isEnabled = true }, 300L)
        // Without permission a tap asks again instead of capturing.
        if (!hasCameraPermission()) {
            cameraPermissionRequest.launch(Manifest.permission.CAMERA)
            return
        }
        updateUi(UI_STATE_CAPTURING)
        // The capturing state leaves the camera running, because the capture needs it. The
        // callback then switches to review, which stops it.
        camera!!.captureImage { capturedImage -> showCapturedImage(capturedImage) }
    }

    private fun showCapturedImage(capturedImage: CapturedImage) {
        // Set again for each capture so Accept always uploads the latest image. It disables itself
        // so a second tap cannot start another upload.
        cameraLayout.binding.cameraCaptureButton.setOnAcceptClickListener { button ->
            button.isEnabled = false
            viewModel.startImageUploadCamera(capturedImage)
        }
        // decodeByteArray returns null for bytes it cannot decode, and then the preview bitmap is
        // shown instead.
        val bitmap = BitmapFactory.decodeByteArray(
            capturedImage.capturedEncodedImage, 0, capturedImage.capturedEncodedImage.size
        ) ?: capturedImage.previewBitmap
        cameraLayout.setResultImageBitmap(bitmap)
        updateUi(UI_STATE_REVIEW_RESULT)
    }

    private fun onGalleryImagePicked(uri: Uri) {
        // Stopped here because the capturing state alone does not stop the camera.
        stopCamera()
        updateUi(UI_STATE_CAPTURING)
        // A null image means the copy failed: back to the camera with an error toast.
        viewModel.copyImageToAppGalleryDirectory(uri).observe(this) { galleryImage ->
            if (galleryImage != null) {
                cameraLayout.binding.cameraCaptureButton.setOnAcceptClickListener { button ->
                    button.isEnabled = false
                    viewModel.startImageUploadGallery(galleryImage)
                }
                cameraLayout.setResultImageUri(galleryImage.uri)
                updateUi(UI_STATE_REVIEW_RESULT)
            } else {
                updateUi(UI_STATE_CAMERA)
                showToast(ResR.string.diagnosis_upload_error_failed)
            }
        }
    }

    /**
     * States as in CameraExecutionInfo: a result opens its screen (or, for an image that cannot
     * be diagnosed, tells why and returns to the camera).
     */
    private fun onExecutionInfo(executionInfo: CameraExecutionInfo) {
        // Uses the state values of CameraExecutionInfo; any value other than 2, 1, 0, -1 or -2
        // throws IllegalArgumentException.
        when (executionInfo.state) {
            2 -> {
                // State 2 promises a result, so a missing one fails here with this message.
                val result = checkNotNull(executionInfo.result) { "Execution state is success, but result is null." }
                // Quality issues and plain objects count as not relevant for the finish animation.
                val isRelevantImage = result !is QualityIssueDetected && result !is ObjectDetected
                cameraLayout.showFinishAnimation(isRelevantImage) {
                    // Runs after the animation. The three result types navigate and then finish
                    // this activity. The two rejection cases return early, reset the view model
                    // and reopen the camera instead.
                    when (result) {
                        is PathogenDetected -> navigation.navigateToDiagnosisOverview(this, result.imageId)
                        is CropDetected -> navigation.navigateToCropDetected(this, result.imageId)
                        is CropGroupDetected -> navigation.navigateToCropGroupDetected(this, result.imageId)
                        is QualityIssueDetected -> {
                            showToast(qualityIssueMessage(result.issue))
                            // Reset before returning to the camera, so the next photo starts from
                            // a clean view model state.
                            viewModel.reset()
                            updateUi(UI_STATE_CAMERA)
                            return@showFinishAnimation
                        }
                        ObjectDetected -> {
                            showToast(ResR.string.notification_diagnosis_upload_invalid_message)
                            viewModel.reset()
                            updateUi(UI_STATE_CAMERA)
                            return@showFinishAnimation
                        }
                    }
                    // Reached only after one of the three navigations.
                    finish()
                }
            }
            // Switches once to the upload view; updateUi ignores repeats.
            1 -> updateUi(UI_STATE_UPLOADING)
            // State 0, while the image is being stored, changes nothing on screen.
            0 -> Unit
            -1 -> {
                // Storing failed, so the camera reopens without resetting the view model.
                showToast(ResR.string.diagnosis_toast_failed_to_write_gallery)
                updateUi(UI_STATE_CAMERA)
            }
            -2 -> {
                showToast(ResR.string.diagnosis_upload_error_connectivity)
                // The error state shows feedback; back from there resets and reopens the camera.
                updateUi(UI_STATE_ERROR)
            }
            else -> throw IllegalArgumentException("Unknown state: ${executionInfo.state}")
        }
    }

    private fun qualityIssueMessage(issue: QualityIssueDetected.IssueCause): Int {
        // Blurry and too far have their own texts; every other cause shows the general
        // invalid-upload message.
        return when (issue) {
            QualityIssueDetected.IssueCause.BLURRY -> ResR.string.diagnosis_result_dialog_message_blurry_image
            QualityIssueDetected.IssueCause.TOO_FAR -> ResR.string.diagnosis_result_dialog_message_too_far
            else -> ResR.string.notification_diagnosis_upload_invalid_message
        }
    }

    private fun navigateBack() {
        // Back is ignored during the finish animation, so the result navigation is not cut short.
        if (cameraLayout.isRunningFinishAnimation) {
            return
        }
        when (uiState) {
            // While capturing, back does nothing until the photo or copy arrives.
            UI_STATE_CAPTURING -> Unit
            UI_STATE_CAMERA -> {
                // Animations are stopped before closing from the live camera.
                cameraLayout.binding.cameraCaptureButton.stopAnimations()
                finish()
            }
            else -> {
                // In review, upload and error states back discards the photo and its work and
                // returns to the camera.
                viewModel.reset()
                updateUi(UI_STATE_CAMERA)
            }
        }
    }

    /**
     * Every state but the camera stops the camera; returning to the camera restarts it.
     */
    private fun updateUi(uiState: Int) {
        // Setting the current state again does nothing, so for example updateUi(UI_STATE_CAMERA)
        // twice does not restart the camera.
        if (this.uiState == uiState) {
            return
        }
        this.uiState = uiState
        when (uiState) {
            // Capturing leaves the camera running, because the capture callback still needs it.
            UI_STATE_CAPTURING -> cameraLayout.showCaptureImageProgress()
            UI_STATE_REVIEW_RESULT -> {
                stopCamera()
                cameraLayout.showResultImage()
            }
            UI_STATE_UPLOADING -> {
                stopCamera()
                cameraLayout.showImageUpload()
            }
            UI_STATE_ERROR -> {
                stopCamera()
                cameraLayout.showFeedback()
            }
            // The only state that starts the camera; startCamera still checks for the permission.
            UI_STATE_CAMERA -> {
                startCamera()
                cameraLayout.showIdle(true)
            }
        }
    }

    companion object {
        private const val EXTRA_CALLER_ID = "Diagnosis.EXTRA_CAMERA_CALLER_ID"
        private const val UI_STATE_CAMERA = 0
        private const val UI_STATE_CAPTURING = 1
        private const val UI_STATE_REVIEW_RESULT = 2
        private const val UI_STATE_UPLOADING = 3
        private const val UI_STATE_ERROR = 4

        /**
         * The caller id is stored under EXTRA_CALLER_ID and sent to analytics in onCreate.
         */
        fun getStartIntent(context: Context, callerId: String): Intent {
            return Intent(context, CameraActivity::class.java).putExtra(EXTRA_CALLER_ID, callerId)
        }
    }
}
