/*
 * Asks the user to confirm leaving the app and then calls the given listener to do the exit,
 * unless a stored preference says to skip the prompt. The dialog's single checkbox updates a
 * field, and that field is written back to the preference only when the user confirms.
 */
package com.lanrotro.plantix.dialog;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;

public final class ExitAppDialog {
    public boolean doNotShowAgain;
    public final Context context;

    public ExitAppDialog(Context context) {
        this.context = context;
    }

    public void show(@NonNull OnExitListener onExitListener) {
        // Defaults to true when nothing is stored, so the first call always prompts.
        boolean shouldShow = PeatPreferences.DIALOG_EXIT_APP_SHOULD_SHOW.get(true);
        if (shouldShow) {
            String dialogMessage = context.getString(R.string.exit_app_dialog_message);
            new AlertDialog.Builder(context)
                    .setTitle(R.string.exit_app_dialog_title)
                    .setMultiChoiceItems(new CharSequence[]{dialogMessage}, new boolean[]{false}, (dialog, idx, checked) -> this.doNotShowAgain = checked)
                    .setNegativeButton(R.string.action_cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.action_exit, (dialog, which) -> {
                        ((PeatPreferences.PreferenceImpl) PeatPreferences.DIALOG_EXIT_APP_SHOULD_SHOW).set(!doNotShowAgain);
                        dialog.dismiss();
                        onExitListener.onExit();
                    })
                    .show();
        } else {
            onExitListener.onExit();
        }
    }

    public interface OnExitListener {
        void onExit();
    }
}
