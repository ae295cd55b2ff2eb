/*
 * Assigns the five views of a gallery row (date text, diagnosis text, state icon, image and more
 * button) from the row's root view to the holder's fields. unbind sets all five to null, and a
 * second unbind throws IllegalStateException.
 */
package com.lanrotro.plantix.home.my_images.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class MyImageDelegate$ViewHolder_ViewBinding implements Unbinder {
  private MyImageDelegate.ViewHolder target;

  @UiThread
  public MyImageDelegate$ViewHolder_ViewBinding(MyImageDelegate.ViewHolder target, View source) {
    this.target = target;

    // The required lookups throw if the id is absent from the row layout, so layout and holder
    // must stay in step.
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.image_diagnosis_item_time, "field 'dateTv'", TextView.class);
    target.diagnosisTv = Utils.findRequiredViewAsType(source, R.id.image_diagnosis_item_diagnosis, "field 'diagnosisTv'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.image_diagnosis_item_icon, "field 'icon'", AppCompatImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image_diagnosis_item_image, "field 'image'", AppCompatImageView.class);
    // moreBtn is bound as a plain View, so the layout may use any view type for it.
    target.moreBtn = Utils.findRequiredView(source, R.id.image_diagnosis_item_more, "field 'moreBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyImageDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.diagnosisTv = null;
    target.icon = null;
    target.image = null;
    target.moreBtn = null;
  }
}
