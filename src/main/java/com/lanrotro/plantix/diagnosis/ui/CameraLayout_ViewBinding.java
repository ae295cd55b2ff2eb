/*
 * Wires CameraLayout's view fields to the child views found by id under a source view.
 * findRequiredView fails when an id is missing, and the AsType variant also checks the view's
 * class. The quoted field names are used in those error messages. unbind nulls every field and
 * refuses a second call.
 */
package com.lanrotro.plantix.diagnosis.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.diagnosis.R;

public class CameraLayout_ViewBinding implements Unbinder {
	/**
	 * Nulled by unbind, which marks these bindings as cleared.
	 */
	public CameraLayout target;

	@UiThread
	public CameraLayout_ViewBinding(CameraLayout target, View source) {
		this.target = target;

		target.cameraPreviewContainer = Utils.findRequiredViewAsType(source, R.id.camera_preview_container, "field 'cameraPreviewContainer'", CameraPreviewContainer.class);
		target.closeBtn = Utils.findRequiredViewAsType(source, R.id.camera_close_button, "field 'closeBtn'", AppCompatImageView.class);
		target.targetFrameView = Utils.findRequiredViewAsType(source, R.id.camera_target_Frame, "field 'targetFrameView'", TargetFrameView.class);
		target.captureButton = Utils.findRequiredViewAsType(source, R.id.camera_capture_button, "field 'captureButton'", CameraButton.class);
		target.captureButtonText = Utils.findRequiredViewAsType(source, R.id.camera_capture_button_text, "field 'captureButtonText'", TextView.class);
		target.cameraHint = Utils.findRequiredViewAsType(source, R.id.camera_hint_text, "field 'cameraHint'", TextView.class);
		// The help button, gallery button and upload background are bound as plain View, so no
		// class check is made for them.
		target.helpButton = Utils.findRequiredView(source, R.id.camera_help_button, "field 'helpButton'");
		target.galleryButton = Utils.findRequiredView(source, R.id.camera_gallery_button, "field 'galleryButton'");
		target.flashButton = Utils.findRequiredViewAsType(source, R.id.camera_flash_button, "field 'flashButton'", ImageView.class);
		target.uploadAnimation = Utils.findRequiredViewAsType(source, R.id.camera_uploadAnimation, "field 'uploadAnimation'", PhotoUploadAnimation.class);
		target.uploadAnimationBackground = Utils.findRequiredView(source, R.id.camera_uploadAnimationBackground, "field 'uploadAnimationBackground'");
		target.resultImageView = Utils.findRequiredViewAsType(source, R.id.camera_result_image, "field 'resultImageView'", ImageView.class);
	}

	@Override
	public void unbind() {
		CameraLayout target = this.target;
		// A second unbind call throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the reference first means any later unbind call sees null and throws.
		this.target = null;

		target.cameraPreviewContainer = null;
		target.closeBtn = null;
		target.targetFrameView = null;
		target.captureButton = null;
		target.captureButtonText = null;
		target.cameraHint = null;
		target.helpButton = null;
		target.galleryButton = null;
		target.flashButton = null;
		target.uploadAnimation = null;
		target.uploadAnimationBackground = null;
		target.resultImageView = null;
	}
}
