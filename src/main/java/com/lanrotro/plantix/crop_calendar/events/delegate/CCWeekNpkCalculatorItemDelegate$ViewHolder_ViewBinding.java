/*
 * Connects the NPK calculator card's holder to its layout. The constructor looks up the
 * empty-state view, the content view, the title label and the recipe container by id and stores
 * them on the holder. unbind sets all four fields back to null.
 */
package com.lanrotro.plantix.crop_calendar.events.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.events.delegate.CCWeekNpkCalculatorItemDelegate.ViewHolder;
import com.lanrotro.plantix.crop_calendar.npk_calculator.ui.FertilizerRecipeContainer;

public class CCWeekNpkCalculatorItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  public CCWeekNpkCalculatorItemDelegate$ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    target.emptyContent = Utils.findRequiredView(source, R.id.cc_week_events_npk_calc_item_emptyContent, "field 'emptyContent'");
    target.content = Utils.findRequiredView(source, R.id.cc_week_events_npk_calc_item_content, "field 'content'");
    target.title = Utils.findRequiredViewAsType(source, R.id.cc_week_events_npk_calc_item_label, "field 'title'", TextView.class);
    target.recipeContainer = Utils.findRequiredViewAsType(source, R.id.cc_week_events_npk_calc_item_recipeContainer, "field 'recipeContainer'", FertilizerRecipeContainer.class);
  }

  @Override
  public void unbind() {
    ViewHolder target = this.target;
    // Clearing the target first makes a repeated unbind fail with this exception instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyContent = null;
    target.content = null;
    target.title = null;
    target.recipeContainer = null;
  }
}
