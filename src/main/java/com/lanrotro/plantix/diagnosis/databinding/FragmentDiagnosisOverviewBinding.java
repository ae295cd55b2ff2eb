/*
 * Binds the diagnosis overview screen: a CoordinatorLayout root holding a toolbar, the
 * RecyclerView content list, a progress bar, a media player overlay and a save button inside a
 * frame. inflate inflates the layout unattached, adds it to parent only when attachToParent is
 * true, and delegates to bind. bind fetches the six views by id in a fixed order and calls the
 * constructor only once all of them are found. Otherwise it throws NullPointerException with the
 * resource name of the first id whose lookup failed.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.diagnosis.R;
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay;

/**
 * rootView and the constructor are public here, so code can also build this binding directly from
 * views it already holds, with no id lookup.
 */
public final class FragmentDiagnosisOverviewBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final MediaPlayerOverlay mediaPlayerOverlay;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton saveDiagnoseButton;

  @NonNull
  public final FrameLayout saveDiagnoseButtonContent;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentDiagnosisOverviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView content, @NonNull MediaPlayerOverlay mediaPlayerOverlay,
      @NonNull ProgressBar progress, @NonNull MaterialButton saveDiagnoseButton,
      @NonNull FrameLayout saveDiagnoseButtonContent, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.mediaPlayerOverlay = mediaPlayerOverlay;
    this.progress = progress;
    this.saveDiagnoseButton = saveDiagnoseButton;
    this.saveDiagnoseButtonContent = saveDiagnoseButtonContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload. parent may be null while attachToParent is false; true
   * calls addView on it.
   */
  @NonNull
  public static FragmentDiagnosisOverviewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_diagnosis_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagnosisOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.media_player_overlay;
      MediaPlayerOverlay mediaPlayerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerOverlay == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.save_diagnose_button;
      MaterialButton saveDiagnoseButton = ViewBindings.findChildViewById(rootView, id);
      if (saveDiagnoseButton == null) {
        break missingId;
      }

      id = R.id.save_diagnose_button_content;
      FrameLayout saveDiagnoseButtonContent = ViewBindings.findChildViewById(rootView, id);
      if (saveDiagnoseButtonContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast expects the layout root to be a CoordinatorLayout; any other root throws
      // ClassCastException.
      return new FragmentDiagnosisOverviewBinding((CoordinatorLayout) rootView, content,
          mediaPlayerOverlay, progress, saveDiagnoseButton, saveDiagnoseButtonContent, toolbar);
    }
    // Reached only through a break. If content and media_player_overlay were found but progress
    // was not, for example, id holds R.id.progress here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
