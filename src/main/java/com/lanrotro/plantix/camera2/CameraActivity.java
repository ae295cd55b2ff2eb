/*
 * Runs the plant diagnosis camera screen on top of CameraBaseActivity: a photo is taken or picked
 * (or arrives through a share intent), the view model uploads it, and each ExecutionState it posts
 * is turned into a UI state by observePhoto. When the finish state is reached, onShowFinishUi
 * either opens the result screen and finishes with the image id, or picks an OptionsContainerMode
 * that onPreShowOptionsContainer turns into a title, message and buttons. lastExecutionState,
 * lastDiagnosisState and the inherited galleryImageFile are shared between these steps and reset
 * together by cleanUpImage. Retrying, asking the community, crop correction, back and home all
 * lead back to the idle state or finish the activity.
 */
package com.lanrotro.plantix.camera2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProviders;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanrotro.plantix.diagnosis.ResultActivityDelegate;
import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.activities.MainActivity;
import com.lanrotro.plantix.domain.DiagnosisState;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.forum.post.activity.ComposePostActivity;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.repositories.community.api.FirebaseBackend;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.dialog.CropSelectionDialog;
import com.lanrotro.plantix.util.ImagePicker;
import com.lanrotro.plantix.util.ShortcutHelper;
import com.lanrotro.plantix.util.Toaster;

import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends CameraBaseActivity {
    /**
     * Extra key for the int photo id returned with RESULT_OK, set both after a valid diagnosis and
     * after a manual crop selection.
     */
    public static final String RESULT_IMAGE_ID = CameraActivity.class.getName() + ".RESULT_IMAGE_ID";
    /**
     * Extra key for a string naming who opened the camera; onCreate logs it as the analytics
     * "source".
     */
    public static final String EXTRA_CALLER_ID = CameraActivity.class.getName() + ".CALLER_ID";

    /**
     * Bound in onPreInitialize; onCreate subscribes to its live data right after super.onCreate,
     * so it must already be set by then.
     */
    public CameraViewModel cameraViewModel;

    /**
     * Diagnosis shown for the current photo, taken from lastExecutionState in onShowFinishUi or
     * forced to CROP_SELECTED by the crop dialog; null once cleanUpImage has run.
     */
    public DiagnosisState lastDiagnosisState;
    /**
     * Most recent state posted by the view model; null means no result has arrived for the current
     * photo, which cleanUpImage treats as a reason to delete a gallery copy.
     */
    public CameraViewModel.ExecutionState lastExecutionState;

    /**
     * Name shown as the title in RESULT_OBJECT mode; only written when onShowFinishUi chooses that
     * mode.
     */
    public String objectName;

    /**
     * Chosen by observePhoto or onShowFinishUi just before switching to the options container, and
     * read by onPreShowOptionsContainer to decide what to show.
     */
    public OptionsContainerMode containerMode;

    /**
     * True while a share (ACTION_SEND) upload is still waiting for gallery permission;
     * startUploadFromActionIntent clears it once the image is handled.
     */
    public boolean isUploadFromActionIntent;

    /**
     * Builds the launch intent carrying the caller id; the new-task flag is added only for a
     * non-Activity context, because Android refuses to start an activity from such a context
     * without it.
     */
    public static Intent getStartIntent(@NonNull Context context, @NonNull String diagnosisCallerId) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(EXTRA_CALLER_ID, diagnosisCallerId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Fire-and-forget start with no result delivered back to the caller.
     */
    public static void start(Context context, @NonNull String diagnosisCallerId) {
        Intent startIntent = getStartIntent(context, diagnosisCallerId);
        context.startActivity(startIntent);
    }

    /**
     * Starts from a fragment so that the fragment's onActivityResult gets RESULT_IMAGE_ID back
     * under requestCode.
     */
    public static void startForResult(@NonNull Fragment fragment, int requestCode, @NonNull String diagnosisCallerId) {
        Intent startIntent = getStartIntent(fragment.requireContext(), diagnosisCallerId);
        fragment.startActivityForResult(startIntent, requestCode);
    }

    /**
     * A shared image is processed instead of a live capture, so the camera is not started on
     * create for an ACTION_SEND intent.
     */
    @Override
    public boolean canStartCameraOnCreate(@Nullable Intent startIntent){
        return !isUploadFromActionIntent(startIntent);
    }

    /**
     * Tells the view model to discard the current image, then deletes the gallery file only when
     * no result arrived or the result was invalid, so a file behind a valid diagnosis stays. All
     * three per-photo fields are cleared at the end, after the checks that read them, so the next
     * photo starts from a clean state.
     */
    public final void cleanUpImage() {
        cameraViewModel.onDiscardImage(lastDiagnosisState);
        // Unused photo - delete the temporary gallery file.
        boolean isNoResult = lastExecutionState == null;
        boolean isInvalidResult = lastDiagnosisState != null && lastDiagnosisState.isInvalid();

        if (this.galleryImageFile != null && (isNoResult || isInvalidResult)) {
            // If we have no result or the result was invalid and it was a gallery picked image
            // we can clean up the file.
            File galleryImageFile = this.galleryImageFile;
            // ImageUtils.scanMediaDirectory runs only when delete() succeeded.
            if (galleryImageFile != null && galleryImageFile.delete()) {
                ImageUtils.scanMediaDirectory(this.galleryImageFile);
            }
        }

        lastDiagnosisState = null;
        lastExecutionState = null;
        this.galleryImageFile = null;
    }

    /**
     * Throws away the current photo and its result and returns to the idle camera; used by every
     * "new picture" button and by back.
     */
    public final void discardLastImage() {
        cleanUpImage();
        switchUi(UiState.SHOW_IDLE);
    }

    /**
     * Null-safe: a missing intent or any action other than ACTION_SEND gives false.
     */
    public final boolean isUploadFromActionIntent(@Nullable Intent startIntent) {
        return startIntent != null && Intent.ACTION_SEND.equals(startIntent.getAction());
    }

    /**
     * Maps the view model's numeric flag to a screen: -2 shows the options container in
     * upload-failed mode, -1 and 0 show the taken photo, 1 the upload, 2 the finish step, and any
     * other value passes null to switchUi. For example, a state with flag 2 is stored in
     * lastExecutionState and switches to SHOW_FINISH, whose handling reads that stored state.
     */
    public final void observePhoto(CameraViewModel.ExecutionState state) {
        Budgie.t("state", state);
        // Stored before switching so the handlers triggered by the switch see the new state.
        lastExecutionState = state;

        final UiState targetState;
        switch (state.flag) {
            case -2:
                containerMode = OptionsContainerMode.RESULT_UPLOAD_FAILED;
                targetState = UiState.SHOW_OPTIONS_CONTAINER;
                break;
            case -1:
            case 0:
                targetState = UiState.SHOW_TAKEN_PHOTO;
                break;
            case 1:
                targetState = UiState.SHOW_UPLOAD;
                break;
            case 2:
                targetState = UiState.SHOW_FINISH;
                break;
            default:
                targetState = null;
        }

        switchUi(targetState);
    }

    @Override
    public void onPreInitialize() {
        // Bind ViewModel
        cameraViewModel = ViewModelProviders.of(this).get(CameraViewModel.class);
    }

    /**
     * Requires lastExecutionState with a non-null diagnosisState and feedForwardResult. Values are
     * captured before the animation starts, so the callback uses this result even if the fields
     * are reset in between.
     */
    @Override
    public void onShowFinishUi() {
        DiagnosisState selectedDiagnosisState = lastExecutionState.diagnosisState;
        lastDiagnosisState = selectedDiagnosisState;
        final boolean isValidResult = !selectedDiagnosisState.isInvalid();
        final boolean isNoClue = selectedDiagnosisState.equals(DiagnosisState.NO_CLUE);
        final CameraViewModel.ExecutionState runtimeEnvironment = lastExecutionState;
        String feedForwardCause = runtimeEnvironment.feedForwardResult.cause;
        showFinishAnimation(isValidResult, () -> {
            // If the user left the finish state while the animation ran (for example by pressing
            // back, which discards the image), the callback does nothing.
            if (getCurrentUiState() == UiState.SHOW_FINISH) {
                if (isValidResult) {
                    final int imageId = runtimeEnvironment.photoId;
                    // ResultActivityDelegate.startFromCamera gets the state and photo id before the result is set and the
                    // activity finishes.
                    ResultActivityDelegate.startFromCamera(this, lastDiagnosisState, imageId);
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(RESULT_IMAGE_ID, imageId);
                    setResult(RESULT_OK, resultIntent);
                    supportFinishAfterTransition();
                } else {
                    // Only a NO_CLUE result with a cause is mapped by cause; an invalid result
                    // that is not NO_CLUE, or NO_CLUE without a cause, falls to RESULT_OBJECT. For
                    // example cause "BLURRY" gives RESULT_BLURRY_IMAGE, while an unlisted cause is
                    // reported and shown as RESULT_UNKNOWN.
                    if (isNoClue && feedForwardCause != null) {
                        switch (feedForwardCause) {
                            case "ORNAMENTAL":
                                containerMode = OptionsContainerMode.RESULT_ORNAMENTAL;
                                break;
                            case "ADDITIONAL":
                                containerMode = OptionsContainerMode.RESULT_ADDITIONAL;
                                break;
                            case "BAD_IMAGE":
                                containerMode = OptionsContainerMode.RESULT_BAD_IMAGE;
                                break;
                            case "BLURRY":
                                containerMode = OptionsContainerMode.RESULT_BLURRY_IMAGE;
                                break;
                            case "TOO_FAR":
                                containerMode = OptionsContainerMode.RESULT_TOO_FAR;
                                break;
                            default:
                                CaughtExceptionHandlerImpl.printAndReport(new IllegalArgumentException("Can't handle feedForward no clue cause: " + feedForwardCause));
                                containerMode = OptionsContainerMode.RESULT_UNKNOWN;
                                break;
                        }
                    } else {
                        objectName = runtimeEnvironment.objectName;
                        containerMode = OptionsContainerMode.RESULT_OBJECT;
                    }
                    switchUi(UiState.SHOW_OPTIONS_CONTAINER);
                }
            }
        });
    }

    /**
     * Fills the shared options panel for containerMode; each mode logs its analytics event, sets
     * title and message, and wires the buttons it shows. A click disables both buttons first so
     * two actions cannot start for one photo.
     */
    @Override
    public void onPreShowOptionsContainer(TextView textTitle, TextView textMessage, MaterialButton btnTop, MaterialButton btnBottom) {
        switch (containerMode) {
            case RESULT_ORNAMENTAL:
                UnifiedAnalytics.onDiagnosisDetectOther("ornamental");
                textMessage.setVisibility(View.VISIBLE);
                textTitle.setText(R.string.diagnosis_result_dialog_title_ornamental);
                textMessage.setText(R.string.diagnosis_result_dialog_message_ornamental);

                btnTop.setVisibility(View.VISIBLE);
                btnTop.setText(R.string.action_new_picture);
                btnTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnBottom.setEnabled(false);
                        v.setEnabled(false);
                        discardLastImage();
                        UnifiedAnalytics.onDiagnosisDialogNewImage();
                    }
                });

                btnBottom.setVisibility(View.VISIBLE);
                btnBottom.setText(R.string.action_ask_community);
                btnBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnTop.setEnabled(false);
                        v.setEnabled(false);
                        // Opens the post composer tagged with the ornamental host key; if the user
                        // comes back without posting, onActivityResult re-enables the option
                        // buttons.
                        startPostCreation(Hosts.ORNAMENTAL.key);
                    }
                });

                break;
            case RESULT_ADDITIONAL:
                UnifiedAnalytics.onDiagnosisDetectOther("additional");
                textMessage.setVisibility(View.VISIBLE);
                textTitle.setText(R.string.diagnosis_result_dialog_title_additional);
                textMessage.setText(R.string.diagnosis_result_dialog_message_additional);

                btnTop.setVisibility(View.VISIBLE);
                btnTop.setText(R.string.action_new_picture);
                btnTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnBottom.setEnabled(false);
                        v.setEnabled(false);
                        discardLastImage();
                        UnifiedAnalytics.onDiagnosisDialogNewImage();
                    }
                });

                btnBottom.setVisibility(View.VISIBLE);
                btnBottom.setText(R.string.action_ask_community);
                btnBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnTop.setEnabled(false);
                        v.setEnabled(false);
                        UnifiedAnalytics.onCommunityOpenCreatePost("camera");
                        startPostCreation(Hosts.ADDITIONAL.key);
                    }
                });

                break;
            // An unknown feed-forward cause gets the same texts, analytics label and retry button
            // as a bad image.
            case RESULT_UNKNOWN:
            case RESULT_BAD_IMAGE:
                UnifiedAnalytics.onDiagnosisDetectOther("bad_image");
                textMessage.setVisibility(View.VISIBLE);
                textTitle.setText(R.string.diagnosis_result_dialog_title_bad_image);
                textMessage.setText(R.string.diagnosis_result_dialog_message_bad_image);

                btnTop.setVisibility(View.VISIBLE);
                btnTop.setText(R.string.action_new_picture);
                btnTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnBottom.setEnabled(false);
                        v.setEnabled(false);
                        discardLastImage();
                        UnifiedAnalytics.onDiagnosisDialogNewImage();
                    }
                });

                break;
            case RESULT_BLURRY_IMAGE:
                UnifiedAnalytics.onDiagnosisDetectOther("blurry");
                textMessage.setVisibility(View.VISIBLE);
                textTitle.setText(R.string.diagnosis_result_dialog_title_blurry_image);
                textMessage.setText(R.string.diagnosis_result_dialog_message_blurry_image);

                btnTop.setVisibility(View.VISIBLE);
                btnTop.setText(R.string.action_new_picture);
                btnTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnBottom.setEnabled(false);
                        v.setEnabled(false);
                        discardLastImage();
                        UnifiedAnalytics.onDiagnosisDialogNewImage();
                    }
                });

                break;
            case RESULT_TOO_FAR:
                UnifiedAnalytics.onDiagnosisDetectOther("too_far");
                textMessage.setVisibility(View.VISIBLE);
                textTitle.setText(R.string.diagnosis_result_dialog_title_too_far);
                textMessage.setText(R.string.diagnosis_result_dialog_message_too_far);

                btnTop.setVisibility(View.VISIBLE);
                btnTop.setText(R.string.action_new_picture);
                btnTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnBottom.setEnabled(false);
                        v.setEnabled(false);
                        discardLastImage();
                        UnifiedAnalytics.onDiagnosisDialogNewImage();
                    }
                });

                break;
            // Connectivity failure: the message line is hidden, the bottom button goes back to
            // idle without calling cleanUpImage, and the top button cancels and closes the screen.
            case RESULT_UPLOAD_FAILED:
                textMessage.setVisibility(View.GONE);
                textTitle.setText(R.string.diagnosis_upload_error_connectivity);

                btnBottom.setVisibility(View.VISIBLE);
                btnBottom.setText(R.string.action_new_picture);
                btnBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchUi(UiState.SHOW_IDLE);
                    }
                });

                btnTop.setVisibility(View.VISIBLE);
                btnTop.setText(R.string.action_got_it);
                btnTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                });

                break;
            case RESULT_OBJECT:

                // An empty object name falls back to the generic nothing-recognized title.
                if (objectName.isEmpty()) {
                    textTitle.setText(R.string.disease_detection_state_title_nothing_recognized);
                } else {
                    textTitle.setText(objectName);
                }
                textMessage.setVisibility(View.VISIBLE);
                textMessage.setText(R.string.diagnosis_result_object_message);

                btnBottom.setVisibility(View.VISIBLE);
                btnBottom.setText(R.string.action_new_picture);
                btnBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnTop.setEnabled(false);
                        v.setEnabled(false);
                        UnifiedAnalytics.onDiagnosisDialogNewImage();
                        discardLastImage();
                    }
                });

                btnTop.setVisibility(View.VISIBLE);
                btnTop.setText(R.string.disease_detection_result_crop_correction);

                // Lets the user name the crop manually; buttons stay disabled while the dialog is
                // open, and onFinished re-enables them when it is cancelled or closed with back.
                btnTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        btnBottom.setEnabled(false);
                        v.setEnabled(false);
                        Firebase.firebaseAnalytics.logEvent("diagnosis_dialog_is_crop", null);

                        final Runnable onFinished = new Runnable() {
                            @Override
                            public void run() {
                                btnTop.setEnabled(true);
                                btnBottom.setEnabled(true);
                            }
                        };

                        CropSelectionDialog.Builder builder = new CropSelectionDialog.Builder(v.getContext());
                        // A chosen crop is treated like a result: the state becomes CROP_SELECTED,
                        // the choice goes to the view model, and the activity returns the view
                        // model's photo id with RESULT_OK, as a valid diagnosis does.
                        builder.callback = (dialog, cropName) -> {
                            lastDiagnosisState = DiagnosisState.CROP_SELECTED;
                            cameraViewModel.storeUserSelection(cropName);
                            dialog.dismiss();

                            int imageId = cameraViewModel.getPhotoId();
                            ResultActivityDelegate.startFromCamera(CameraActivity.this, lastDiagnosisState, imageId);
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra(RESULT_IMAGE_ID, imageId);
                            setResult(RESULT_OK, resultIntent);
                            supportFinishAfterTransition();
                        };
                        builder.showAdditional = true;
                        builder.asFullScreen = true;
                        builder.setActionButton(android.R.string.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onFinished.run();
                            }
                        });
                        builder.onBackPressListener = () -> {
                            onFinished.run();
                            return false;
                        };
                        builder.show();
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Opens the post composer with a new backend post key, the current photo id and URI, and the
     * given tag. The draft is marked for discarding when the diagnosis was invalid. Request code 1
     * is the one onActivityResult handles itself.
     */
    public final void startPostCreation(String tagName) {
        String postKey = FirebaseBackend.getInstance().createPostKey();
        ComposePostActivity.IntentBuilder builder = new ComposePostActivity.IntentBuilder(this);
        builder.setPostKey(postKey);
        builder.setImageId(lastExecutionState.photoId);
        builder.intent.putExtra(ComposePostActivity.IntentBuilder.EXTRA_TAG, tagName);
        boolean discardPostDraft = lastExecutionState.diagnosisState.isInvalid();
        builder.intent.putExtra(ComposePostActivity.IntentBuilder.EXTRA_DISCARD_POST_DRAFT, discardPostDraft);
        builder.addImageUri(lastExecutionState.uri);
        startActivityForResult(builder.intent, 1);
        Firebase.firebaseAnalytics.logEvent("diagnosis_dialog_ask_community", null);
    }

    /**
     * Does nothing unless gallery permission is already granted; otherwise the grant callback
     * calls this again.
     */
    public final void startUploadFromActionIntent() {
        if (checkForGalleryPermission(true)) {
            // Cleared before loading so that any later permission grant opens the normal gallery
            // picker instead of repeating the share upload.
            isUploadFromActionIntent = false;
            Uri uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
            // The shared stream URI is swapped for a resized copy; a null here means the image
            // could not be loaded, and the user gets an error toast.
            uri = ImagePicker.getResizedImageFromExternalUri(this, uri);
            if (uri != null) {
                onExternalImagePicked(uri);
            } else {
                Toaster.showLongText(R.string.error_generic_loading_gallery_image);
            }
        }
    }

    @Override
    public void onGalleryPermissionGrantResult(boolean isGranted, boolean isFirstRequest) {
        super.onGalleryPermissionGrantResult(isGranted, isFirstRequest);
        if (isGranted) {
            if (isUploadFromActionIntent) {
                startUploadFromActionIntent();
            } else {
                // On the first permission request the picker opens after a 500 ms delay; later
                // grants open it with no delay.
                openGalleryPicker(isFirstRequest ? 500L : 0L);
            }
        }
    }

    @Override
    public void onAcceptPickedImage(Uri uri) {
        UnifiedAnalytics.onDiagnosisAcceptImage(false);
        cameraViewModel.startPhotoUploadFromPicker(uri);
    }

    @Override
    public void onAcceptTakenImage(PendingResult<Photo> photo) {
        UnifiedAnalytics.onDiagnosisAcceptImage(true);
        cameraViewModel.storeResult(photo);
    }

    /**
     * super.onCreate runs first; through onPreInitialize it binds the view model that is observed
     * below. Both entry paths log a "diagnosis_open_camera" event: with source "share_intent" for
     * ACTION_SEND, otherwise with the caller id extra, which is null when the extra was not set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShortcutHelper shortcutHelper = new ShortcutHelper(this);
        if (ShortcutHelper.SHORTCUTS_AVAILABLE) {
            shortcutHelper.shortcutManager.reportShortcutUsed("diagnosis");
        }
        cameraViewModel.getLiveData().observe(this, this::observePhoto);

        final Intent intent = getIntent();
        isUploadFromActionIntent = isUploadFromActionIntent(intent);
        if (isUploadFromActionIntent) {
            Bundle bundle = new Bundle();
            bundle.putString("source", "share_intent");
            Firebase.firebaseAnalytics.logEvent("diagnosis_open_camera", bundle);
            startUploadFromActionIntent();
        } else {
            String callerId = intent.getStringExtra(EXTRA_CALLER_ID);
            Bundle bundle = new Bundle();
            bundle.putString("source", callerId);
            Firebase.firebaseAnalytics.logEvent("diagnosis_open_camera", bundle);
        }
        ((PeatPreferences.PrefImpl) PeatPreferences.DIAGNOSIS_VISITED).set(true);
    }

    /**
     * Closes the screen as cancelled after cleaning up the photo and stopping the capture button's
     * animations.
     */
    public void onFinishingActivity() {
        cleanUpImage();
        cameraButton.stopAnimations();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Request code 1 is the post composer started by startPostCreation. A posted result brings
     * MainActivity to the front with OPEN_SCREEN 1 and closes this screen with RESULT_OK. Any
     * other outcome re-enables the option buttons that were disabled on click. Other request codes
     * go to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                List<Activity> activitiesToClose = new ArrayList<>();

                Intent mainAct = new Intent(this, MainActivity.class);
                mainAct.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mainAct.putExtra(MainActivity.Stack.OPEN_SCREEN, 1);
                startActivity(mainAct);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                optionsBtnLeft.setEnabled(true);
                optionsBtnRight.setEnabled(true);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        }
    }

    /**
     * From idle, back leaves the screen. In any other state it discards the photo and returns to
     * idle, except while the finish animation runs, when back is ignored so that its callback is
     * not interrupted.
     */
    @Override
    public void onBackPressed() {
        if (getCurrentUiState().equals(UiState.SHOW_IDLE)) {
            onFinishingActivity();
        } else if (!isRunningFinishAnimation()) {
            discardLastImage();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // In the options container, the toolbar home button leaves the screen directly,
                // while back would only discard the photo and return to idle.
                if (getCurrentUiState() == UiState.SHOW_OPTIONS_CONTAINER) {
                    onFinishingActivity();
                } else {
                    onBackPressed();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Content variants of the options panel; observePhoto sets RESULT_UPLOAD_FAILED and
     * onShowFinishUi sets the others.
     */
    public enum OptionsContainerMode {

        RESULT_UPLOAD_FAILED,
        RESULT_UNKNOWN,
        RESULT_OBJECT,
        RESULT_ORNAMENTAL,
        RESULT_ADDITIONAL,
        RESULT_BAD_IMAGE,
        RESULT_BLURRY_IMAGE,
        RESULT_TOO_FAR,
    }
}
