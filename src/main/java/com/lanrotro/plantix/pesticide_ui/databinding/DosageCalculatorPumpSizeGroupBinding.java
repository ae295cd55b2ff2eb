/*
 * Wraps the pump size picker, a LinearLayout holding four check boxes from no pump up to a large
 * pump. inflate creates the layout and passes it to bind. bind resolves the boxes in the order no,
 * small, mid, large and throws naming the first one it cannot find, so a returned binding never
 * has a missing box.
 */
package com.lanrotro.plantix.pesticide_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.pesticide_ui.R;

/**
 * Binding over dosage_calculator_pump_size_group: one check box per choice.
 */
public final class DosageCalculatorPumpSizeGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox noPumpCheckbox;

  @NonNull
  public final CheckBox smallPumpCheckbox;

  @NonNull
  public final CheckBox midPumpCheckbox;

  @NonNull
  public final CheckBox largePumpCheckbox;

  /**
   * Private, so only bind builds instances, after each of the four lookups has returned a view.
   */
  private DosageCalculatorPumpSizeGroupBinding(@NonNull LinearLayout rootView, @NonNull CheckBox noPumpCheckbox, @NonNull CheckBox smallPumpCheckbox, @NonNull CheckBox midPumpCheckbox, @NonNull CheckBox largePumpCheckbox) {
    this.rootView = rootView;
    this.noPumpCheckbox = noPumpCheckbox;
    this.smallPumpCheckbox = smallPumpCheckbox;
    this.midPumpCheckbox = midPumpCheckbox;
    this.largePumpCheckbox = largePumpCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DosageCalculatorPumpSizeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DosageCalculatorPumpSizeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dosage_calculator_pump_size_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DosageCalculatorPumpSizeGroupBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break carries the id of the box that was not found
    // to the throw after this block.
    missingId: {
      id = R.id.no_pump_checkbox;
      CheckBox noPumpCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (noPumpCheckbox == null) {
        break missingId;
      }

      id = R.id.small_pump_checkbox;
      CheckBox smallPumpCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (smallPumpCheckbox == null) {
        break missingId;
      }

      id = R.id.mid_pump_checkbox;
      CheckBox midPumpCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (midPumpCheckbox == null) {
        break missingId;
      }

      id = R.id.large_pump_checkbox;
      CheckBox largePumpCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (largePumpCheckbox == null) {
        break missingId;
      }

      // rootView must be the LinearLayout root of this layout, or the cast throws
      // ClassCastException.
      return new DosageCalculatorPumpSizeGroupBinding((LinearLayout) rootView, noPumpCheckbox, smallPumpCheckbox, midPumpCheckbox, largePumpCheckbox);
    }
    // getResourceName gives the id's package:type/name form, so the message names the missing box
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
