/*
 * Connects the activity's view fields to layout views by id and sends next-button clicks to
 * onNextClick. unbind nulls those fields and detaches the listener, and a second unbind throws
 * IllegalStateException.
 */
package com.lanrotro.plantix.boarding.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.PageIndicatorSwitchView;

public class BoardingBenefitsActivity_ViewBinding implements Unbinder {
  public BoardingBenefitsActivity target;

  /**
   * Keeps the next button view so unbind can clear its click listener after the target's field is
   * nulled.
   */
  public View view7f0a0070;

  public BoardingBenefitsActivity_ViewBinding(final BoardingBenefitsActivity target,
      View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_boarding_benefits_viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.activity_boarding_benefits_next, "field 'nextButton' and method 'onNextClick'");
    target.nextButton = Utils.castView(view, R.id.activity_boarding_benefits_next, "field 'nextButton'", MaterialButton.class);
    view7f0a0070 = view;
    // The debounced listener drops extra clicks that arrive before the next frame, so a quick
    // double tap runs onNextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextClick();
      }
    });
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.activity_boarding_benefits_slideIndicator, "field 'circleIndicator'", PageIndicatorSwitchView.class);
  }

  @Override
  public void unbind() {
    BoardingBenefitsActivity target = this.target;
    // target is set to null just below, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.nextButton = null;
    target.circleIndicator = null;

    view7f0a0070.setOnClickListener(null);
    view7f0a0070 = null;
  }
}
