/*
 * ButterKnife binding for SettingsButton. The constructor assigns title and text from the source
 * view by id and fails if either is missing or has another type. unbind clears both fields and
 * throws on a second call.
 */
package com.lanrotro.plantix.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class SettingsButton_ViewBinding implements Unbinder {
    public SettingsButton target;

    public SettingsButton_ViewBinding(SettingsButton target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.settings_button_title, "field 'title'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.settings_button_text, "field 'text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsButton target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.text = null;
    }
}
