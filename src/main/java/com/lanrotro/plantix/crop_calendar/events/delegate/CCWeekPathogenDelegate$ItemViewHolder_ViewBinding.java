/*
 * Connects a pathogen list entry's holder to its layout. The constructor looks up the image,
 * title, text, progress view and content group by id and assigns them to the holder; the lookup
 * fails if a required view is missing or has the wrong type. unbind clears all five fields, and a
 * second unbind throws because the stored target is already null.
 */
package com.lanrotro.plantix.crop_calendar.events.delegate;

import androidx.constraintlayout.widget.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.events.delegate.CCWeekPathogenDelegate.ItemViewHolder;

public class CCWeekPathogenDelegate$ItemViewHolder_ViewBinding implements Unbinder {
  private ItemViewHolder target;

  public CCWeekPathogenDelegate$ItemViewHolder_ViewBinding(ItemViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.cc_week_disease_list_item_image, "field 'image'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.cc_week_disease_list_item_title, "field 'titleTv'", TextView.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.cc_week_disease_list_item_text, "field 'textTv'", TextView.class);
    // The progress view is bound as a plain View, so any view type with this id fits.
    target.progress = Utils.findRequiredView(source, R.id.cc_week_disease_list_item_progress, "field 'progress'");
    target.contentGroup = Utils.findRequiredViewAsType(source, R.id.cc_week_disease_list_item_contentGroup, "field 'contentGroup'", Group.class);
  }

  @Override
  public void unbind() {
    ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.titleTv = null;
    target.textTv = null;
    target.progress = null;
    target.contentGroup = null;
  }
}
