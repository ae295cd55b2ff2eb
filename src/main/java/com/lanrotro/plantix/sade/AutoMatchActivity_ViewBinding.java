/*
 * Fills AutoMatchActivity's two ViewStub fields from the inflated layout when constructed, and
 * sets them back to null in unbind, which can only succeed once.
 */
package com.lanrotro.plantix.sade;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.sade.R;

public class AutoMatchActivity_ViewBinding implements Unbinder {
  public AutoMatchActivity target;

  @UiThread
  public AutoMatchActivity_ViewBinding(AutoMatchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a ViewStub, so the
    // layout must contain both stubs.
    target.permissionScreen = Utils.findRequiredViewAsType(source, R.id.activity_auto_match_permissionScreen, "field 'permissionScreen'", ViewStub.class);
    target.loadingScreen = Utils.findRequiredViewAsType(source, R.id.activity_auto_match_loadingScreen, "field 'loadingScreen'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoMatchActivity target = this.target;
    // Because target is cleared below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.permissionScreen = null;
    target.loadingScreen = null;
  }
}
