/*
 * Connects the views of one similar-pathogen card to the fields of
 * SimilarPathogensDelegate.ItemViewHolder, and later detaches them. The constructor looks up the
 * image, title, text, progress and content group views by id inside the card view and stores them
 * on the holder. unbind reverses this by nulling the same five fields.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import androidx.constraintlayout.widget.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class SimilarPathogensDelegate$ItemViewHolder_ViewBinding implements Unbinder {
  private SimilarPathogensDelegate.ItemViewHolder target;

  public SimilarPathogensDelegate$ItemViewHolder_ViewBinding(
      SimilarPathogensDelegate.ItemViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.cc_week_disease_list_item_image, "field 'image'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.cc_week_disease_list_item_title, "field 'titleTv'", TextView.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.cc_week_disease_list_item_text, "field 'textTv'", TextView.class);
    // progress is looked up as a plain View, so no type check applies to it, unlike the other four
    // fields.
    target.progress = Utils.findRequiredView(source, R.id.cc_week_disease_list_item_progress, "field 'progress'");
    target.contentGroup = Utils.findRequiredViewAsType(source, R.id.cc_week_disease_list_item_contentGroup, "field 'contentGroup'", Group.class);
  }

  @Override
  public void unbind() {
    SimilarPathogensDelegate.ItemViewHolder target = this.target;
    // Reading and then clearing target makes unbind one-shot: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.titleTv = null;
    target.textTv = null;
    target.progress = null;
    target.contentGroup = null;
  }
}
