/*
 * Wraps the seed weight unit picker, a LinearLayout holding a kilogram and a gram check box.
 * inflate creates the layout and passes it to bind. bind looks up kilogram first, then gram, and
 * throws naming the first one absent, so a returned binding always holds both boxes.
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
 * Binding over dosage_calculator_weight_unit_group: one check box per choice.
 */
public final class DosageCalculatorWeightUnitGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox kilogramCheckbox;

  @NonNull
  public final CheckBox gramCheckbox;

  /**
   * Private, so only bind builds instances, once both boxes have been found.
   */
  private DosageCalculatorWeightUnitGroupBinding(@NonNull LinearLayout rootView, @NonNull CheckBox kilogramCheckbox, @NonNull CheckBox gramCheckbox) {
    this.rootView = rootView;
    this.kilogramCheckbox = kilogramCheckbox;
    this.gramCheckbox = gramCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DosageCalculatorWeightUnitGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DosageCalculatorWeightUnitGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only generates layout params here. The addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dosage_calculator_weight_unit_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DosageCalculatorWeightUnitGroupBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so a break leaves it naming the missing box for the
    // message.
    missingId: {
      id = R.id.kilogram_checkbox;
      CheckBox kilogramCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (kilogramCheckbox == null) {
        break missingId;
      }

      id = R.id.gram_checkbox;
      CheckBox gramCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (gramCheckbox == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new DosageCalculatorWeightUnitGroupBinding((LinearLayout) rootView, kilogramCheckbox, gramCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
