/*
 * Binds FocusCropSelectionFragment's annotated fields to views in the inflated layout and wires
 * the next and no-crops buttons to nextClicked and noCropsClicked. The constructor runs on the UI
 * thread when ButterKnife.bind is called in onCreateView. unbind, called from onDestroyView, nulls
 * every field and removes both click listeners so the old view hierarchy is no longer referenced.
 */
package com.lanrotro.plantix.boarding.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class FocusCropSelectionFragment_ViewBinding implements Unbinder {
  private FocusCropSelectionFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View nextButtonView;

  private View noCropsButtonView;

  @UiThread
  public FocusCropSelectionFragment_ViewBinding(final FocusCropSelectionFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing from the
    // layout or the view has another type.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.cropListRv = Utils.findRequiredViewAsType(source, R.id.activity_inapp_boarding_crop_selection_list, "field 'cropListRv'", RecyclerView.class);
    target.progress = Utils.findRequiredView(source, R.id.activity_inapp_boarding_crop_selection_progress, "field 'progress'");
    target.regionTextView = Utils.findRequiredViewAsType(source, R.id.activity_inapp_boarding_crop_selection_msg, "field 'regionTextView'", TextView.class);
    target.ornamentalInfo = Utils.findRequiredView(source, R.id.activity_inapp_boarding_crop_selection_ornamentalInfo, "field 'ornamentalInfo'");
    // One lookup serves both the field and the click handler, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.activity_inapp_boarding_crop_selection_next, "field 'nextButton' and method 'nextClicked'");
    target.nextButton = Utils.castView(view, R.id.activity_inapp_boarding_crop_selection_next, "field 'nextButton'", AppCompatButton.class);
    nextButtonView = view;
    // DebouncingOnClickListener drops a click arriving right after another, so a quick double tap
    // does not store the selection and notify the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.nextClicked();
      }
    });
    target.counter = Utils.findRequiredViewAsType(source, R.id.activity_inapp_boarding_crop_selection_counter, "field 'counter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_inapp_boarding_crop_selection_no_crops, "field 'noCropsButton' and method 'noCropsClicked'");
    target.noCropsButton = Utils.castView(view, R.id.activity_inapp_boarding_crop_selection_no_crops, "field 'noCropsButton'", AppCompatButton.class);
    noCropsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.noCropsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusCropSelectionFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.cropListRv = null;
    target.progress = null;
    target.regionTextView = null;
    target.ornamentalInfo = null;
    target.nextButton = null;
    target.counter = null;
    target.noCropsButton = null;

    // Removing the listeners drops the old views' references to these anonymous handlers, which
    // hold the fragment.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    noCropsButtonView.setOnClickListener(null);
    noCropsButtonView = null;
  }
}
