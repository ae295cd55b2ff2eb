/*
 * Connects the activity's five view fields to views under the inflated layout, and clears them
 * again. The constructor looks each id up under the source view; unbind sets those fields and its
 * own target to null.
 */
package com.lanrotro.plantix.sade;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.sade.R;

public class SadeRequestLocationActivity_ViewBinding implements Unbinder {
  public SadeRequestLocationActivity target;

  public SadeRequestLocationActivity_ViewBinding(SadeRequestLocationActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or its view has the wrong type, and the field name
    // goes into that error.
    target.button = Utils.findRequiredViewAsType(source, R.id.activity_sade_request_location_button, "field 'button'", MaterialButton.class);
    target.headTextView = Utils.findRequiredViewAsType(source, R.id.activity_sade_request_location_head, "field 'headTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.activity_sade_request_location_text, "field 'messageTextView'", TextView.class);
    // progress is a plain View, so no type check is made.
    target.progress = Utils.findRequiredView(source, R.id.activity_sade_request_location_progress, "field 'progress'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.activity_sade_request_location_scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    SadeRequestLocationActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.headTextView = null;
    target.messageTextView = null;
    target.progress = null;
    target.scrollView = null;
  }
}
