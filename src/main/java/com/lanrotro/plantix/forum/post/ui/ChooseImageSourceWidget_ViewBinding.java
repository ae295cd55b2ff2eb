/*
 * Looks up the ChooseImageSourceWidgetView with id widgetView under source and stores it in the
 * widget's widgetView field. unbind nulls that field and drops the target, and a repeated unbind
 * throws IllegalStateException.
 */
package com.lanrotro.plantix.forum.post.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ChooseImageSourceWidget_ViewBinding implements Unbinder {
  public ChooseImageSourceWidget target;

  @UiThread
  public ChooseImageSourceWidget_ViewBinding(ChooseImageSourceWidget target, View source) {
    this.target = target;

    target.widgetView = Utils.findRequiredViewAsType(source, R.id.widgetView, "field 'widgetView'", ChooseImageSourceWidgetView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseImageSourceWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.widgetView = null;
  }
}
