/*
 * Holds the step and title text views of an instruction step header, found under a LinearLayout
 * root. Either inflate method inflates the layout and passes its root to bind, which looks each
 * view up by id and fails if one is missing.
 */
package com.lanrotro.plantix.fertilizer_calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.fertilizer_calculator.R;

public final class FertilizerInstructionStepHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView step;

  @NonNull
  public final TextView title;

  private FertilizerInstructionStepHeadBinding(@NonNull LinearLayout rootView, @NonNull TextView step, @NonNull TextView title) {
    this.rootView = rootView;
    this.step = step;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FertilizerInstructionStepHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FertilizerInstructionStepHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and the root is added by hand, so bind receives the inflated root
    // rather than the parent the inflater would return.
    View root = inflater.inflate(R.layout.fertilizer_instruction_step_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FertilizerInstructionStepHeadBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, step then title; the first missing one breaks out with id still
    // set to it, so the message names exactly that view.
    missingId: {
      id = R.id.step;
      TextView step = ViewBindings.findChildViewById(rootView, id);
      if (step == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FertilizerInstructionStepHeadBinding((LinearLayout) rootView, step, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
