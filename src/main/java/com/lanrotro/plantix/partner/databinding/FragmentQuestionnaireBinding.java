/*
 * Binds the questionnaire screen, a ConstraintLayout root holding a nested FragmentContainerView,
 * a linear progress indicator and a toolbar. bind looks up the three ids in order and throws a
 * NullPointerException naming the first one absent; only when all three resolve does it construct
 * the binding.
 */
package com.lanrotro.plantix.partner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lanrotro.plantix.partner.R;

public final class FragmentQuestionnaireBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A container found below the root, unlike the promotion activity's layout, where the container
   * is the root itself.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final LinearProgressIndicator questionProgress;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentQuestionnaireBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navHostFragment,
      @NonNull LinearProgressIndicator questionProgress, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
    this.questionProgress = questionProgress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionnaireBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.question_progress;
      LinearProgressIndicator questionProgress = ViewBindings.findChildViewById(rootView, id);
      if (questionProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Root cast to ConstraintLayout after all three lookups succeed; another root type throws
      // ClassCastException here.
      return new FragmentQuestionnaireBinding((ConstraintLayout) rootView, navHostFragment,
          questionProgress, toolbar);
    }
    // Example: with nav_host_fragment present but question_progress absent, id is
    // R.id.question_progress and toolbar is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
