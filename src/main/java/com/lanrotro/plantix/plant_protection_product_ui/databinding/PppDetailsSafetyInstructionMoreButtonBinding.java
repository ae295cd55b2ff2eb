/*
 * Wraps a FrameLayout whose single required child is a MaterialButton, exposed as showMoreButton.
 * bind verifies that button exists before building the binding, so the field is never null
 * afterwards.
 */
package com.lanrotro.plantix.plant_protection_product_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.plant_protection_product_ui.R;

/**
 * Binds ppp_details_safety_instruction_more_button.
 */
public final class PppDetailsSafetyInstructionMoreButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton showMoreButton;

  private PppDetailsSafetyInstructionMoreButtonBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton showMoreButton) {
    this.rootView = rootView;
    this.showMoreButton = showMoreButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PppDetailsSafetyInstructionMoreButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PppDetailsSafetyInstructionMoreButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the FrameLayout; attaching is left to the check
    // below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.ppp_details_safety_instruction_more_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PppDetailsSafetyInstructionMoreButtonBinding bind(@NonNull View rootView) {
    int id;
    // The label lets the failed lookup jump to the shared error path with id still naming
    // show_more_button.
    missingId: {
      id = R.id.show_more_button;
      MaterialButton showMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (showMoreButton == null) {
        break missingId;
      }
      // ClassCastException results if the root is not a FrameLayout.
      return new PppDetailsSafetyInstructionMoreButtonBinding((FrameLayout) rootView, showMoreButton);
    }
    // getResourceName converts the ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
