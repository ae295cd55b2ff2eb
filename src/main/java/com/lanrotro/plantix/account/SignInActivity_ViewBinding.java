/*
 * Connects the sign-in screen's views to SignInActivity fields and clears those fields again on
 * unbind. The constructor finds each view by id under source and throws if one is missing or has
 * the wrong type. unbind nulls the fields once and refuses a second call.
 */
package com.lanrotro.plantix.account;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.account.ui.AuthenticationLayoutSwitcher;

public class SignInActivity_ViewBinding implements Unbinder {
  public SignInActivity target;

  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    // These ids must match the layout that source was inflated from, or construction fails at the
    // first missing view.
    target.root = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_root, "field 'root'", ConstraintLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_title, "field 'title'", TextView.class);
    target.existingAccBtn = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_existingAccountBtn, "field 'existingAccBtn'", TextView.class);
    target.existingAccMsg = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_existingAccountMessage, "field 'existingAccMsg'", TextView.class);
    // Only requires the progress view to exist; no field of target receives it, so unbind has
    // nothing to clear for it.
    Utils.findRequiredView(source, R.id.activity_sign_up_progress, "field 'progressBar'");
    target.progressOverlay = Utils.findRequiredView(source, R.id.activity_sign_up_progressOverlay, "field 'progressOverlay'");
    target.ui = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_layout_switcher, "field 'ui'", AuthenticationLayoutSwitcher.class);
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // Nulling this.target before the fields makes a second unbind throw instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.toolbar = null;
    target.title = null;
    target.existingAccBtn = null;
    target.existingAccMsg = null;
    target.progressOverlay = null;
    target.ui = null;
  }
}
