/*
 * Connects a SettingsCheckbox to its inflated layout. The constructor looks up the title, text and
 * switch views under source and stores them in the target's fields, then makes the click-area view
 * toggle the switch. unbind reverses this and may run only once.
 */
package com.lanrotro.plantix.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class SettingsCheckbox_ViewBinding implements Unbinder {
  public SettingsCheckbox target;

  public View view7f0a0407;

  public SettingsCheckbox_ViewBinding(final SettingsCheckbox target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.settings_checkbox_title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.settings_checkbox_text, "field 'text'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.settings_checkbox_checkbox, "field 'checkBox'", SwitchCompat.class);
    // The click area is kept in view7f0a0407 so unbind can detach its listener. The debouncing
    // listener drops repeated clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.settings_checkbox_click, "method 'onClicked'");
    view7f0a0407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkBox.toggle();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsCheckbox target = this.target;
    // target is cleared first, so a second call fails here instead of dereferencing the already
    // nulled view7f0a0407.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.text = null;
    target.checkBox = null;

    view7f0a0407.setOnClickListener(null);
    view7f0a0407 = null;
  }
}
