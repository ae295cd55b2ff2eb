/*
 * Wraps the area unit picker, a LinearLayout holding the acre, hectare and gunta check boxes.
 * inflate creates the layout and passes it to bind, which finds each box by id and throws with the
 * name of the first one it cannot find, so every returned binding holds all three boxes.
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
 * Binding over dosage_calculator_area_unit_group: one check box per choice.
 */
public final class DosageCalculatorAreaUnitGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox acreCheckbox;

  @NonNull
  public final CheckBox hectareCheckbox;

  @NonNull
  public final CheckBox guntaCheckbox;

  /**
   * Only bind calls this, after all three lookups have succeeded.
   */
  private DosageCalculatorAreaUnitGroupBinding(@NonNull LinearLayout rootView, @NonNull CheckBox acreCheckbox, @NonNull CheckBox hectareCheckbox, @NonNull CheckBox guntaCheckbox) {
    this.rootView = rootView;
    this.acreCheckbox = acreCheckbox;
    this.hectareCheckbox = hectareCheckbox;
    this.guntaCheckbox = guntaCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DosageCalculatorAreaUnitGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DosageCalculatorAreaUnitGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it generate the root's layout params. The
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dosage_calculator_area_unit_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DosageCalculatorAreaUnitGroupBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.acre_checkbox;
      CheckBox acreCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (acreCheckbox == null) {
        break missingId;
      }

      id = R.id.hectare_checkbox;
      CheckBox hectareCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (hectareCheckbox == null) {
        break missingId;
      }

      id = R.id.gunta_checkbox;
      CheckBox guntaCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (guntaCheckbox == null) {
        break missingId;
      }

      // rootView must be the LinearLayout root of this layout, or the cast fails.
      return new DosageCalculatorAreaUnitGroupBinding((LinearLayout) rootView, acreCheckbox, hectareCheckbox, guntaCheckbox);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
