/*
 * Wires the three child views of a ChooseImageSourceWidgetView from an inflated view tree into its
 * handle, titleTv and list fields, and clears them again on unbind. Utils.findRequiredViewAsType
 * throws when an id is absent or the view has another type, so the layout has to contain all three
 * ids.
 */
package com.lanrotro.plantix.forum.post.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.AnimatedChevronHandle;

public class ChooseImageSourceWidgetView_ViewBinding implements Unbinder {
  public ChooseImageSourceWidgetView target;

  @UiThread
  public ChooseImageSourceWidgetView_ViewBinding(ChooseImageSourceWidgetView target, View source) {
    this.target = target;

    target.handle = Utils.findRequiredViewAsType(source, R.id.bottomsheet_image_sources_handle, "field 'handle'", AnimatedChevronHandle.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.bottomsheet_image_sources_handleHead, "field 'titleTv'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.bottomsheet_image_sources_list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseImageSourceWidgetView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.handle = null;
    target.titleTv = null;
    target.list = null;
  }
}
