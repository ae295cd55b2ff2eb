/*
 * Forwards each edit of the name field to EditProfileActivity.onNameChanged for validation; this
 * is skipped while editing is disabled, so the loaded name is not re-submitted.
 */
package com.lanrotro.plantix.account;

import android.text.Editable;

import com.lanrotro.plantix.ui.view.SettingsInputView;

public class EditProfileNameWatcher extends SettingsInputView.SimpleTextWatcher {
    private final EditProfileActivity activity;

    public EditProfileNameWatcher(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.editEnabled) {
            activity.onNameChanged(s);
        }
    }
}
