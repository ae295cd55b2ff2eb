/*
 * Binds the focus crop selection screen's views from a source view into the activity's fields,
 * attaches the next button's click handler and undoes both in unbind. The constructor finds each
 * required view by id and casts it where a type is given. The click handler sets the result,
 * stores focus crops when the view model holds a selection, tracks every crop in the selected
 * adapter and then finishes the selection. unbind may run only once, because it nulls target first
 * and then throws on a repeat call.
 */
package com.lanrotro.plantix.focus_crops;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.focus_crops.model.SelectedCropItem;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.tracking.adjust.AdjustTracking;
import com.lanrotro.plantix.tracking.adjust.CustomAdjustEvent;

import java.util.List;

public class FocusCropSelectionActivity_ViewBinding implements Unbinder {
  public FocusCropSelectionActivity target;

  public View view7f0a00bc;

  public FocusCropSelectionActivity_ViewBinding(final FocusCropSelectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.availableCropsList = Utils.findRequiredViewAsType(source, R.id.activity_crop_selection_list, "field 'availableCropsList'", RecyclerView.class);
    target.selectedCropsList = Utils.findRequiredViewAsType(source, R.id.activity_crop_selection_selectedList, "field 'selectedCropsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_crop_selection_progress, "field 'progress'");
    target.ornamentalInfo = Utils.findRequiredView(source, R.id.activity_crop_selection_ornamentalInfo, "field 'ornamentalInfo'");
    view = Utils.findRequiredView(source, R.id.activity_crop_selection_next, "field 'nextButton' and method 'nextClicked'");
    target.nextButton = Utils.castView(view, R.id.activity_crop_selection_next, "field 'nextButton'", AppCompatButton.class);
    // The button is kept in this field so that unbind can remove its listener later.
    view7f0a00bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // -1 is Activity.RESULT_OK, set before finishing so the calling screen receives a success
        // result.
        target.setResult(-1);
        FocusCropSelectionViewModel viewModel = target.viewModel;
        List<SelectedCropItem> selectedCrops = viewModel.getSelectedCrops().getValue();
        // The current value may be null; then nothing is stored, but tracking and finishing still
        // run.
        if (selectedCrops != null) {
          // Persist the selected crops as focus crops and community filter
          viewModel.storeFocusCrops();
        }
        // Iterates the adapter's items, not the view model's list, and sends one Firebase event
        // and one Adjust event per crop, so three selected crops give three of each and an empty
        // adapter sends none.
        for (SelectedCropItem item : target.selectedAdapter.cropItems) {
          Bundle bundle = new Bundle();
          bundle.putString("crop_id", item.crop.key);
          Firebase.track("boarding_crop_selection", bundle);
          AdjustTracking.getInstance().trackEvent(CustomAdjustEvent.BOARDING_SELECT_CROP, Firebase.hashedUserId);
        }
        // Runs last, so storing and tracking happen before the activity finishes.
        target.finishSelection();
      }
    });
    target.countTv = Utils.findRequiredViewAsType(source, R.id.activity_crop_selection_selectedCount, "field 'countTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FocusCropSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call hits the guard above and throws.
    this.target = null;

    target.availableCropsList = null;
    target.selectedCropsList = null;
    target.ornamentalInfo = null;
    target.nextButton = null;
    target.countTv = null;
    target.toolbar = null;

    // The anonymous listener captures the activity, so removing it stops the button from holding a
    // reference to it.
    view7f0a00bc.setOnClickListener(null);
    view7f0a00bc = null;
  }
}
