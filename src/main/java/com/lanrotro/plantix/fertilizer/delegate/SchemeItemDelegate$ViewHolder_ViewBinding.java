/*
 * Connects the four view fields of a SchemeItemDelegate.ViewHolder to the views with matching ids
 * in an inflated row, using Butter Knife's Unbinder contract, and sets those fields to null again
 * on unbind. Each lookup goes through Utils.findRequiredView or findRequiredViewAsType, which fail
 * with the quoted field description when a view is missing or has the wrong type.
 */
package com.lanrotro.plantix.fertilizer.delegate;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.fertilizer.ui.FertilizerIngredientsOverview;
import com.lanrotro.plantix.fertilizer.ui.FertilizerSchedulesInputsContainer;

public class SchemeItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private SchemeItemDelegate.ViewHolder target;

  public SchemeItemDelegate$ViewHolder_ViewBinding(SchemeItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.totalIngredients = Utils.findRequiredViewAsType(source, R.id.fertilizer_item_total_ingredients, "field 'totalIngredients'", FertilizerIngredientsOverview.class);
    target.front = Utils.findRequiredView(source, R.id.fertilizer_item_front, "field 'front'");
    target.itemsContainer = Utils.findRequiredViewAsType(source, R.id.fertilizer_item_seasonal_items, "field 'itemsContainer'", FertilizerSchedulesInputsContainer.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.fertilizer_item_radio, "field 'radio'", RadioButton.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the field can be cleared before the holder's view
    // references are nulled.
    SchemeItemDelegate.ViewHolder target = this.target;
    // A second unbind() fails loudly instead of being ignored, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalIngredients = null;
    target.front = null;
    target.itemsContainer = null;
    target.radio = null;
  }
}
