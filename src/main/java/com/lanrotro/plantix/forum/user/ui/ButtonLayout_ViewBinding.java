/*
 * Looks up each of ButtonLayout's five bound views by id, stores them in its fields, and sets them
 * back to null on unbind. Every lookup is required, so a missing id fails at bind time with a
 * message that names the field.
 */
package com.lanrotro.plantix.forum.user.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ButtonLayout_ViewBinding implements Unbinder {
  private ButtonLayout target;

  public ButtonLayout_ViewBinding(ButtonLayout target) {
    // Uses the layout itself as the view tree to search.
    this(target, target);
  }

  public ButtonLayout_ViewBinding(ButtonLayout target, View source) {
    this.target = target;

    target.phoneBtn = Utils.findRequiredView(source, R.id.sign_up_button_phone, "field 'phoneBtn'");
    target.googleBtn = Utils.findRequiredView(source, R.id.sign_up_button_google, "field 'googleBtn'");
    target.googleProgress = Utils.findRequiredView(source, R.id.sign_up_button_googleProgress, "field 'googleProgress'");
    target.facebookBtn = Utils.findRequiredView(source, R.id.sign_up_button_facebook, "field 'facebookBtn'");
    target.facebookProgress = Utils.findRequiredView(source, R.id.sign_up_button_facebookProgress, "field 'facebookProgress'");
  }

  @Override
  public void unbind() {
    ButtonLayout target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneBtn = null;
    target.googleBtn = null;
    target.googleProgress = null;
    target.facebookBtn = null;
    target.facebookProgress = null;
  }
}
