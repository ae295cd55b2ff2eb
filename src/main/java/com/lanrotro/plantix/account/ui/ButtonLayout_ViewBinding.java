/*
 * Assigns ButtonLayout's six view fields, four buttons and two progress indicators, as plain Views
 * from the source, and nulls them on unbind. ButtonLayout creates it through ButterKnife.bind in
 * onFinishInflate; a second unbind throws.
 */
package com.lanrotro.plantix.account.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ButtonLayout_ViewBinding implements Unbinder {
  public ButtonLayout target;

  @UiThread
  public ButtonLayout_ViewBinding(ButtonLayout target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field if an id is absent from the source.
    target.phoneBtn = Utils.findRequiredView(source, R.id.sign_up_button_phone, "field 'phoneBtn'");
    target.emailBtn = Utils.findRequiredView(source, R.id.sign_up_button_email, "field 'emailBtn'");
    target.googleBtn = Utils.findRequiredView(source, R.id.sign_up_button_google, "field 'googleBtn'");
    target.googleProgress = Utils.findRequiredView(source, R.id.sign_up_button_googleProgress, "field 'googleProgress'");
    target.facebookBtn = Utils.findRequiredView(source, R.id.sign_up_button_facebook, "field 'facebookBtn'");
    target.facebookProgress = Utils.findRequiredView(source, R.id.sign_up_button_facebookProgress, "field 'facebookProgress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ButtonLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the exception above.
    this.target = null;

    target.phoneBtn = null;
    target.emailBtn = null;
    target.googleBtn = null;
    target.googleProgress = null;
    target.facebookBtn = null;
    target.facebookProgress = null;
  }
}
