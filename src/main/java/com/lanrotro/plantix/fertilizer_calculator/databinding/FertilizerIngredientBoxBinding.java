/*
 * Binds a FertilizerIngredientBox root to its name text and to its two TextSwitchers for amount
 * and bag amount. Only bind is offered, so the box view must already exist. bind finds amount,
 * bag_amount and name in that order and throws with the resource name of the first one it cannot
 * find.
 */
package com.lanrotro.plantix.fertilizer_calculator.databinding;

import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.fertilizer_calculator.R;
import com.lanrotro.plantix.fertilizer_calculator.ui.FertilizerIngredientBox;

public final class FertilizerIngredientBoxBinding implements ViewBinding {
  @NonNull
  public final FertilizerIngredientBox rootView;

  @NonNull
  public final TextSwitcher amount;

  @NonNull
  public final TextSwitcher bagAmount;

  @NonNull
  public final TextView name;

  public FertilizerIngredientBoxBinding(@NonNull FertilizerIngredientBox rootView,
      @NonNull TextSwitcher amount, @NonNull TextSwitcher bagAmount, @NonNull TextView name) {
    this.rootView = rootView;
    this.amount = amount;
    this.bagAmount = bagAmount;
    this.name = name;
  }

  @Override
  @NonNull
  public FertilizerIngredientBox getRoot() {
    return rootView;
  }

  @NonNull
  public static FertilizerIngredientBoxBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup, e.g. R.id.bag_amount when amount was found but
    // bag_amount was not.
    missingId: {
      id = R.id.amount;
      TextSwitcher amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.bag_amount;
      TextSwitcher bagAmount = ViewBindings.findChildViewById(rootView, id);
      if (bagAmount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast, so passing any view other than a FertilizerIngredientBox throws
      // ClassCastException even after all three children are found.
      return new FertilizerIngredientBoxBinding((FertilizerIngredientBox) rootView, amount,
          bagAmount, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
