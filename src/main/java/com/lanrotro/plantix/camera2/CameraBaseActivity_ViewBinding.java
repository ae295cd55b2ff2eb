/*
 * Connects a CameraBaseActivity to its layout for ButterKnife: the constructor finds each required
 * view under the source root, casts it and stores it in the activity's fields, and attaches
 * debounced click handlers for help and flash. unbind is the counterpart: it clears those fields
 * and detaches the two handlers, and it may be called only once per binding.
 */
package com.lanrotro.plantix.camera2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.camera2.ui.CameraButton;
import com.lanrotro.plantix.camera2.ui.PhotoUploadAnimation;

import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

public class CameraBaseActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  public CameraBaseActivity target;

  /**
   * Kept so unbind can remove the click listener from the help button.
   */
  public View btnHelpView;

  /**
   * Kept so unbind can remove the click listener from the flash button.
   */
  public View btnFlashModeView;

  public CameraBaseActivity_ViewBinding(final CameraBaseActivity target, View source) {
    this.target = target;

    // Each findRequiredView call fails with an exception naming the field when the id is missing
    // from the layout, so a layout that lacks any of these views cannot be bound.
    target.cameraResult = Utils.findRequiredViewAsType(source, R.id.activity_camera_result_image, "field 'cameraResult'", ImageView.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    target.focusView = Utils.findRequiredViewAsType(source, R.id.focus_view, "field 'focusView'", FocusView.class);
    target.cameraButton = Utils.findRequiredViewAsType(source, R.id.btn_capture_accept, "field 'cameraButton'", CameraButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_help, "field 'btnHelp' and method 'openHelp'");
    target.btnHelp = Utils.castView(view, R.id.btn_help, "field 'btnHelp'", AppCompatImageView.class);
    btnHelpView = view;
    // DebouncingOnClickListener drops further clicks that arrive right after one is handled, so a
    // rapid double tap opens help only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHelp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_flash_mode, "field 'btnFlashMode' and method 'switchFlash'");
    target.btnFlashMode = Utils.castView(view, R.id.btn_flash_mode, "field 'btnFlashMode'", AppCompatImageButton.class);
    btnFlashModeView = view;
    // Flash toggling gets the same debounce, so a double tap does not switch the flash mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchFlash();
      }
    });
    target.optionsContainer = Utils.findRequiredView(source, R.id.activity_camera_options_result_container, "field 'optionsContainer'");
    target.optionsBtnLeft = Utils.findRequiredViewAsType(source, R.id.activity_camera_option_btn_left, "field 'optionsBtnLeft'", MaterialButton.class);
    target.optionsBtnRight = Utils.findRequiredViewAsType(source, R.id.activity_camera_option_btn_right, "field 'optionsBtnRight'", MaterialButton.class);
    target.optionsTitle = Utils.findRequiredViewAsType(source, R.id.activity_camera_options_title, "field 'optionsTitle'", TextView.class);
    target.optionsText = Utils.findRequiredViewAsType(source, R.id.activity_camera_options_text, "field 'optionsText'", TextView.class);
    target.uploadAnimation = Utils.findRequiredViewAsType(source, R.id.activity_camera_uploadAnimation, "field 'uploadAnimation'", PhotoUploadAnimation.class);
    target.uploadAnimationBackground = Utils.findRequiredView(source, R.id.activity_camera_uploadAnimationBg, "field 'uploadAnimationBackground'");
    target.buttonText = Utils.findRequiredView(source, R.id.btn_capture_text, "field 'buttonText'");
    target.galleryText = Utils.findRequiredView(source, R.id.gallery_text, "field 'galleryText'");
    target.galleryRv = Utils.findRequiredViewAsType(source, R.id.activity_camera_gallery, "field 'galleryRv'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_camera_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_camera_toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CameraBaseActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraResult = null;
    target.cameraView = null;
    target.focusView = null;
    target.cameraButton = null;
    target.btnHelp = null;
    target.btnFlashMode = null;
    target.optionsContainer = null;
    target.optionsBtnLeft = null;
    target.optionsBtnRight = null;
    target.optionsTitle = null;
    target.optionsText = null;
    target.uploadAnimation = null;
    target.uploadAnimationBackground = null;
    target.buttonText = null;
    target.galleryText = null;
    target.galleryRv = null;
    target.toolbar = null;
    target.toolbarTitle = null;

    // The listeners hold references to target, so they are removed along with the stored views.
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;
    btnFlashModeView.setOnClickListener(null);
    btnFlashModeView = null;
  }
}
