/*
 * Sends the trimmed description to the activity's view model after each edit, but only while the
 * activity's editEnabled flag is set, so text filled in on profile load is not sent back.
 */
package com.lanrotro.plantix.account;

import android.text.Editable;

import com.lanrotro.plantix.ui.view.SettingsInputView;

public class EditProfileDescriptionWatcher extends SettingsInputView.SimpleTextWatcher {
    private final EditProfileActivity activity;

    public EditProfileDescriptionWatcher(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.editEnabled) {
            String description = s.toString().trim();
            activity.viewModel.setDescription(description);
        }
    }
}
