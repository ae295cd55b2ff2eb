/*
 * Binds the two views of a recipe row to the fields of NpkRecipeDelegate.ViewHolder and clears
 * them again. The constructor does the lookup, and unbind releases the references.
 */
package com.lanrotro.plantix.crop_calendar.npk_calculator.delegate;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.npk_calculator.ui.FertilizerRecipeContainer;

public class NpkRecipeDelegate$ViewHolder_ViewBinding implements Unbinder {
  private NpkRecipeDelegate.ViewHolder target;

  public NpkRecipeDelegate$ViewHolder_ViewBinding(NpkRecipeDelegate.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that message.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.npk_result_item_radio, "field 'radioButton'", RadioButton.class);
    target.fertilizerRecipeContainer = Utils.findRequiredViewAsType(source, R.id.npk_result_item_recipeContainer, "field 'fertilizerRecipeContainer'", FertilizerRecipeContainer.class);
  }

  @Override
  public void unbind() {
    NpkRecipeDelegate.ViewHolder target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.fertilizerRecipeContainer = null;
  }
}
