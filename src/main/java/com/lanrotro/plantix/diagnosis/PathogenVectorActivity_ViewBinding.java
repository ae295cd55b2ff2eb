/*
 * Connects PathogenVectorActivity's annotated fields and its click handler to the inflated layout.
 * The constructor looks up each view by id in source and assigns it to the activity field; the
 * lookup throws, naming the field, if a view is missing or has the wrong type. The change button
 * also receives a debouncing click listener that calls revokePathogen. unbind reverses all of this
 * and may run only once.
 */
package com.lanrotro.plantix.diagnosis;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;

public class PathogenVectorActivity_ViewBinding implements Unbinder {
  private PathogenVectorActivity target;

  /**
   * Kept so that unbind can detach the click listener even after the activity's field has been
   * nulled.
   */
  private View changePathogenButtonView;

  @UiThread
  public PathogenVectorActivity_ViewBinding(PathogenVectorActivity target, View source) {
    this.target = target;

    View view;
    target.pathogenTitleTextView = Utils.findRequiredViewAsType(source, R.id.diagnosis_detected_toolbar_title, "field 'pathogenTitleTextView'", TextView.class);
    target.pathogenClassTextView = Utils.findRequiredViewAsType(source, R.id.diagnosis_detected_toolbar_pathogenClass, "field 'pathogenClassTextView'", TextView.class);
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.diagnosis_detected_toolbar_userImage, "field 'userImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_pathogen_vector_changeBtn, "field 'changePathogenButton' and method 'revokePathogen'");
    target.changePathogenButton = Utils.castView(view, R.id.activity_pathogen_vector_changeBtn, "field 'changePathogenButton'", MaterialButton.class);
    changePathogenButtonView = view;
    // The debouncing listener drops rapid repeat taps, so revokePathogen is not started twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.revokePathogen();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_pathogen_vector_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.virusVectorImagePager = Utils.findRequiredViewAsType(source, R.id.activity_pathogen_vector_imagePager, "field 'virusVectorImagePager'", ImagePagerView.class);
    target.progress = Utils.findRequiredView(source, R.id.activity_pathogen_vector_progress, "field 'progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PathogenVectorActivity target = this.target;
    // A null target means unbind already ran; a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pathogenTitleTextView = null;
    target.pathogenClassTextView = null;
    target.userImageView = null;
    target.changePathogenButton = null;
    target.recyclerView = null;
    target.virusVectorImagePager = null;
    target.progress = null;

    // Detaching the listener drops its reference to the activity held through the captured target.
    changePathogenButtonView.setOnClickListener(null);
    changePathogenButtonView = null;
  }
}
