/*
 * Looks up the error dialog's message text, back arrow and action button by id and assigns them to
 * the fragment's fields, then clears those fields on unbind. A missing view or a view of the wrong
 * type throws while binding, and a second unbind throws IllegalStateException.
 */
package com.lanrotro.plantix.sade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.sade.R;

public class SadeErrorFragment_ViewBinding implements Unbinder {
  public SadeErrorFragment target;

  public SadeErrorFragment_ViewBinding(SadeErrorFragment target, View source) {
    this.target = target;

    target.errorMessageTv = Utils.findRequiredViewAsType(source, R.id.fragment_sade_error_message, "field 'errorMessageTv'", TextView.class);
    target.dismissButton = Utils.findRequiredView(source, R.id.fragment_sade_error_backArrow, "field 'dismissButton'");
    target.button = Utils.findRequiredViewAsType(source, R.id.fragment_sade_error_button, "field 'button'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    SadeErrorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a repeated unbind detectable.
    this.target = null;

    target.errorMessageTv = null;
    target.dismissButton = null;
    target.button = null;
  }
}
