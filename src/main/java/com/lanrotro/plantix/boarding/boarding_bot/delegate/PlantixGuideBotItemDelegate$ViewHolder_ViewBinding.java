/*
 * Attaches a PlantixGuideBotItemDelegate.ViewHolder to its layout. The constructor looks up the
 * guide view by id and stores it in the holder. unbind clears that field again.
 */
package com.lanrotro.plantix.boarding.boarding_bot.delegate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.boarding.boarding_bot.ui.PlantixGuideView;

public class PlantixGuideBotItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private PlantixGuideBotItemDelegate.ViewHolder target;

  public PlantixGuideBotItemDelegate$ViewHolder_ViewBinding(
      PlantixGuideBotItemDelegate.ViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not a PlantixGuideView.
    target.guideView = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_plantix_guide_view, "field 'guideView'", PlantixGuideView.class);
  }

  @Override
  public void unbind() {
    PlantixGuideBotItemDelegate.ViewHolder target = this.target;
    // Calling unbind a second time fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideView = null;
  }
}
