/*
 * Connects CCLocationPermissionActivity's annotated fields and click handlers to its views. The
 * constructor looks up both buttons, stores them in the activity, and attaches debouncing
 * listeners that call onGrandClicked and onBackPressed. unbind undoes all of this and may run only
 * once.
 */
package com.lanrotro.plantix.crop_calendar.creation.activities;

import com.google.android.material.button.MaterialButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCLocationPermissionActivity_ViewBinding implements Unbinder {
  private CCLocationPermissionActivity target;

  /**
   * Views kept so unbind can detach their listeners.
   */
  private View grandBtnView;

  private View cancelBtnView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public CCLocationPermissionActivity_ViewBinding(CCLocationPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CCLocationPermissionActivity_ViewBinding(final CCLocationPermissionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found; the description names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.fragment_boarding_location_permission_allow, "field 'grandBtn' and method 'onGrandClicked'");
    target.grandBtn = Utils.castView(view, R.id.fragment_boarding_location_permission_allow, "field 'grandBtn'", MaterialButton.class);
    grandBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after another, which limits
    // double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGrandClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_boarding_location_permission_skip, "field 'cancelBtn' and method 'onBackPressed'");
    target.cancelBtn = Utils.castView(view, R.id.fragment_boarding_location_permission_skip, "field 'cancelBtn'", MaterialButton.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPressed();
      }
    });
  }

  /**
   * A second call throws because target is already null; listeners and references are cleared so
   * the activity can be collected.
   */
  @Override
  public void unbind() {
    CCLocationPermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grandBtn = null;
    target.cancelBtn = null;

    grandBtnView.setOnClickListener(null);
    grandBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
