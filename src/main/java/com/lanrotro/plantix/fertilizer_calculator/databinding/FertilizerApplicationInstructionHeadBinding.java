/*
 * Binds fertilizer_application_instruction_head, whose root is a single TextView with no child
 * views bound; getRoot returns that TextView. The constructor is private, so inflate and bind are
 * the only ways to create the binding.
 */
package com.lanrotro.plantix.fertilizer_calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.fertilizer_calculator.R;

public final class FertilizerApplicationInstructionHeadBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private FertilizerApplicationInstructionHeadBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FertilizerApplicationInstructionHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FertilizerApplicationInstructionHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent gives only layout params; addView attaches the
    // view when requested.
    View root = inflater.inflate(R.layout.fertilizer_application_instruction_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FertilizerApplicationInstructionHeadBinding bind(@NonNull View rootView) {
    // A null view fails with a NullPointerException naming rootView; any root that is not a
    // TextView fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FertilizerApplicationInstructionHeadBinding((TextView) rootView);
  }
}
