/*
 * Binds the camera screen's views from a source view tree into a CameraActivity and wires the
 * gallery, help, close and flash buttons to click handlers. The constructor looks each view up
 * with Utils, which fails on a missing or wrongly typed view, and writes it into the activity's
 * fields. The views that get listeners are also kept here, so that unbind can detach them. unbind
 * clears both sides and may run only once per binding. The flash handler advances the current
 * mode, saves it in the preferences, then updates the layout's icon and the camera.
 */
package com.lanrotro.plantix.diagnosis;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.diagnosis.ui.CameraButton;
import com.lanrotro.plantix.diagnosis.ui.CameraLayout;

public class CameraActivity_ViewBinding implements Unbinder {
    public CameraActivity target;

    /**
     * These hold each view that got a listener, including the close and flash buttons, which have
     * no field on the activity; unbind needs them to remove the listeners.
     */
    public View galleryButtonView;
    public View helpButtonView;
    public View closeButtonView;
    public View flashButtonView;

    public CameraActivity_ViewBinding(final CameraActivity target, View source) {
        this.target = target;

        target.cameraLayout = Utils.findRequiredViewAsType(source, R.id.camera_layout, "field 'cameraLayout'", CameraLayout.class);
        target.captureButton = Utils.findRequiredViewAsType(source, R.id.camera_capture_button, "field 'captureButton'", CameraButton.class);
        View galleryButton = Utils.findRequiredView(source, R.id.camera_gallery_button, "field 'galleryButton' and method 'onGalleryClicked'");
        target.galleryButton = galleryButton;
        this.galleryButtonView = galleryButton;
        galleryButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGalleryClicked();
            }
        });
        View helpButton = Utils.findRequiredView(source, com.peat.GartenBank.diagnosis.R.id.camera_help_button, "field 'helpButton' and method 'onHelpClicked'");
        // The same view found above is cast and type-checked here, so the field is an
        // AppCompatImageView while the listener view stays a plain View.
        target.helpButton = Utils.castView(helpButton, com.peat.GartenBank.diagnosis.R.id.camera_help_button, "field 'helpButton'", AppCompatImageView.class);
        this.helpButtonView = helpButton;
        helpButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target.helpButton is read when the click happens, not when the binding is built,
                // so it is null once unbind has run.
                PhotoGuidelineDialog.show(target, target.helpButton);
            }
        });
        // Only a method is bound for this view, so nothing is written into the activity.
        View closeButton = Utils.findRequiredView(source, com.peat.GartenBank.diagnosis.R.id.camera_close_button, "method 'onBackPressed'");
        this.closeButtonView = closeButton;
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
        View flashButton = Utils.findRequiredView(source, com.peat.GartenBank.diagnosis.R.id.camera_flash_button, "method 'onFlashClicked'");
        this.flashButtonView = flashButton;
        flashButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // cycles the flash mode 0 -> 1 -> 2 -> 0
                int defaultFlashMode = target.getDefaultFlashMode();
                int newFlashMode;
                switch (defaultFlashMode) {
                    case 0:
                        newFlashMode = 1;
                        break;
                    case 1:
                        newFlashMode = 2;
                        break;
                    case 2:
                        newFlashMode = 0;
                        break;
                    // Any mode outside 0 to 2 fails here. For example, a stored 3 throws rather
                    // than being wrapped back to 0.
                    default:
                        throw new IllegalStateException("Unknown flash mode: " + defaultFlashMode);
                }
                ((PeatPreferences.PreferenceImpl) PeatPreferences.CAMERA_FLASH_OPTIONS).set(newFlashMode);
                target.cameraLayout.setFlashModeIcon(newFlashMode);
                target.camera.updateFlashMode(newFlashMode);
            }
        });
    }

    @Override
    public void unbind() {
        CameraActivity target = this.target;
        // target is nulled right after this check, so a second unbind throws instead of clearing
        // views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cameraLayout = null;
        target.captureButton = null;
        target.galleryButton = null;
        target.helpButton = null;

        // Removing each listener drops the anonymous handlers, which hold the activity through the
        // captured target.
        this.galleryButtonView.setOnClickListener(null);
        this.galleryButtonView = null;
        this.helpButtonView.setOnClickListener(null);
        this.helpButtonView = null;
        this.closeButtonView.setOnClickListener(null);
        this.closeButtonView = null;
        this.flashButtonView.setOnClickListener(null);
        this.flashButtonView = null;
    }
}
