/*
 * Looks up each of the activity's views by id and stores it in the matching public field, then
 * attaches a click handler to the change button. Pressing that button logs an event, revokes the
 * detected pathogen for the image and moves to crop detection while closing this screen. unbind
 * clears the fields and the listener, and may run only once.
 */
package com.lanrotro.plantix.diagnosis;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;

public class PathogenDetectedActivity_ViewBinding implements Unbinder {
  public PathogenDetectedActivity target;

  /**
   * Kept so unbind can detach the click listener from the change button.
   */
  public View view7d05000b;

  public PathogenDetectedActivity_ViewBinding(final PathogenDetectedActivity target, View source) {
    this.target = target;

    View view;
    target.pathogenTitleTextView = Utils.findRequiredViewAsType(source, R.id.diagnosis_detected_toolbar_title, "field 'pathogenTitleTextView'", TextView.class);
    target.pathogenClassTextView = Utils.findRequiredViewAsType(source, R.id.diagnosis_detected_toolbar_pathogenClass, "field 'pathogenClassTextView'", TextView.class);
    target.appBarUserImageView = Utils.findRequiredViewAsType(source, R.id.diagnosis_detected_toolbar_userImage, "field 'appBarUserImageView'", ImageView.class);
    target.appbarImageContent = Utils.findRequiredView(source, R.id.activity_pathogen_detected_appBarImageContent, "field 'appbarImageContent'");
    target.root = Utils.findRequiredViewAsType(source, R.id.activity_pathogen_detected_root, "field 'root'", ViewGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_pathogen_detected_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progress = Utils.findRequiredView(source, R.id.activity_pathogen_detected_progress, "field 'progress'");
    target.appBarImagePager = Utils.findRequiredViewAsType(source, R.id.activity_pathogen_detected_imagePager, "field 'appBarImagePager'", ImagePagerView.class);
    view = Utils.findRequiredView(source, R.id.activity_pathogen_detected_changeBtn, "method 'revokePathogen'");
    view7d05000b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Revoke the detected pathogen and go back to crop detection
        UnifiedAnalytics.onDiagnosisChangePathogen();
        PathogenDetectedActivityViewModel viewModel = target.viewModel;
        String value = viewModel.imageIdLiveData.getValue();
        // The revoke needs the id held by the view model, while the navigation below still uses
        // the activity's own imageId and runs either way.
        if (value != null) {
          viewModel.diagnosisImageRepository.revokePathogenDetected(value);
        }
        CropDetectedActivity.start(target, target.imageId);
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    PathogenDetectedActivity target = this.target;
    // The target is cleared first, so a second unbind fails here instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pathogenTitleTextView = null;
    target.pathogenClassTextView = null;
    target.appBarUserImageView = null;
    target.appbarImageContent = null;
    target.root = null;
    target.recyclerView = null;
    target.progress = null;
    target.appBarImagePager = null;

    // Detaching the listener drops its reference to the activity held through target.
    view7d05000b.setOnClickListener(null);
    view7d05000b = null;
  }
}
