/*
 * Looks up EventView's four child views by id and writes them into its fields, then clears them
 * again on unbind. After unbind the binding holds no target and cannot be used again.
 */
package com.lanrotro.plantix.home.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.RoundedCornerImageView;

public class EventView_ViewBinding implements Unbinder {
  private EventView target;

  public EventView_ViewBinding(EventView target) {
    // With no separate source, the target view itself is searched for the ids, since EventView
    // owns these children.
    this(target, target);
  }

  public EventView_ViewBinding(EventView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing. The typed lookups also throw if the view
    // found has another class.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.home_crop_advisory_teaser_image, "field 'imageView'", RoundedCornerImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.home_crop_advisory_teaser_title, "field 'titleTextView'", TextView.class);
    target.moreBtn = Utils.findRequiredView(source, R.id.home_crop_advisory_teaser_moreBtn, "field 'moreBtn'");
    target.type = Utils.findRequiredViewAsType(source, R.id.home_crop_advisory_teaser_type, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventView target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleTextView = null;
    target.moreBtn = null;
    target.type = null;
  }
}
