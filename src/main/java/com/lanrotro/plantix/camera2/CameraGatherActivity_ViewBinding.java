/*
 * Connects the views of CameraGatherActivity's layout to its bound fields and routes clicks on the
 * capture, flash and finish buttons to its methods. unbind reverses every step and may run only
 * once.
 */
package com.lanrotro.plantix.camera2;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

public class CameraGatherActivity_ViewBinding implements Unbinder {
  private CameraGatherActivity target;

  private View btnCaptureView;

  private View btnFlashModeView;

  private View btnFinishView;

  public CameraGatherActivity_ViewBinding(CameraGatherActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CameraGatherActivity_ViewBinding(final CameraGatherActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with the given description if the layout lacks the id. castView
    // also fails if the view is of the wrong type.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    target.focusView = Utils.findRequiredViewAsType(source, R.id.focus_view, "field 'focusView'", FocusView.class);
    view = Utils.findRequiredView(source, R.id.btn_capture, "field 'btnCapture' and method 'captureImage'");
    target.btnCapture = view;
    // The view is kept so that unbind can remove its listener after the activity's field has been
    // cleared.
    btnCaptureView = view;
    // The debouncing listener drops clicks that follow another one in quick succession. This backs
    // up captureImage disabling the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.captureImage(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_flash_mode, "field 'btnFlashMode' and method 'switchFlash'");
    target.btnFlashMode = Utils.castView(view, R.id.btn_flash_mode, "field 'btnFlashMode'", AppCompatImageButton.class);
    btnFlashModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchFlash();
      }
    });
    target.actionOverlay = Utils.findRequiredView(source, R.id.activity_camera_action_overlay, "field 'actionOverlay'");
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onFinishClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", AppCompatButton.class);
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFinishClicked();
      }
    });
    target.shutter = Utils.findRequiredView(source, R.id.camera_shutter, "field 'shutter'");
  }

  @Override
  public void unbind() {
    CameraGatherActivity target = this.target;
    // A second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.focusView = null;
    target.btnCapture = null;
    target.btnFlashMode = null;
    target.actionOverlay = null;
    target.btnFinish = null;
    target.shutter = null;

    // Removing the listeners stops the views from keeping references to the activity through the
    // anonymous classes.
    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
    btnFlashModeView.setOnClickListener(null);
    btnFlashModeView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
