/*
 * Inflates pesticide_details_safety_instruction and resolves its three child views into typed
 * fields once. Both inflate overloads end in bind, which returns a binding only when productName,
 * symbol and toxicLevel are all found, checked in that order. Otherwise it throws
 * NullPointerException naming the first missing one. The root is cast to FrameLayout.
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
 * Binds pesticide_details_safety_instruction: the product name, its toxicity class and the class's
 * symbol.
 */
public final class PesticideDetailsSafetyInstructionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView productName;

  @NonNull
  public final ImageView symbol;

  @NonNull
  public final TextView toxicLevel;

  private PesticideDetailsSafetyInstructionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView productName, @NonNull ImageView symbol, @NonNull TextView toxicLevel) {
    this.rootView = rootView;
    this.productName = productName;
    this.symbol = symbol;
    this.toxicLevel = toxicLevel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PesticideDetailsSafetyInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PesticideDetailsSafetyInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added only when asked, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pesticide_details_safety_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PesticideDetailsSafetyInstructionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first records its id, so a null result breaks out of the block with id naming
      // that view; if symbol and toxicLevel are both absent, only symbol is reported.
      id = R.id.pesticide_details_safety_instruction_productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }
      id = R.id.pesticide_details_safety_instruction_symbol;
      ImageView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }
      id = R.id.pesticide_details_safety_instruction_toxicLevel;
      TextView toxicLevel = ViewBindings.findChildViewById(rootView, id);
      if (toxicLevel == null) {
        break missingId;
      }
      // Reached only when all three views were found under the root.
      return new PesticideDetailsSafetyInstructionBinding((FrameLayout) rootView, productName,
          symbol, toxicLevel);
    }
    // getResourceName turns the failing id into its readable full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
