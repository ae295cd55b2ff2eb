/*
 * Inflates pesticide_details_instructions_step and resolves its image and text views into typed
 * fields once. Both inflate overloads end in bind, which returns a binding only when both views
 * are found under the root and otherwise throws NullPointerException naming the missing id,
 * checking the image first. The root is cast to FrameLayout.
 */
package com.lanrotro.plantix.pesticides.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.pesticides.R;

/**
 * Binds pesticide_details_instructions_step: the pictogram and the text of one safety step.
 */
public final class PesticideDetailsInstructionsStepBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  private PesticideDetailsInstructionsStepBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView image, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PesticideDetailsInstructionsStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PesticideDetailsInstructionsStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true adds the root to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.pesticide_details_instructions_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PesticideDetailsInstructionsStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each search so the error path knows which lookup failed.
      id = R.id.pesticide_details_instructions_step_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.pesticide_details_instructions_step_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      // Reached only when both views were found; the cast fails with ClassCastException if the
      // layout's root is not a FrameLayout.
      return new PesticideDetailsInstructionsStepBinding((FrameLayout) rootView, image, text);
    }
    // Builds the message from the full resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
