/*
 * Shows a location-permission alert whose positive button runs onOpenSettings and whose negative
 * button runs onClose if one is given.
 */
package com.lanrotro.plantix.location.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.peat.GartenBank.R;

public final class LocationDialog {

    public static void showOpenSettingsDialog(@NonNull Context context, @NonNull Runnable onOpenSettings, @Nullable Runnable onClose) {
        // With a null onClose the negative button gets no listener, and AlertDialog still
        // dismisses the dialog when that button is pressed.
        new AlertDialog.Builder(context)
                .setTitle(R.string.permission_dialog_title)
                .setMessage(R.string.permission_dialog_message_location)
                .setPositiveButton(
                        R.string.action_open_settings,
                        (dialog, which) -> onOpenSettings.run()
                )
                .setNegativeButton(
                        R.string.action_close,
                        onClose == null ? null : (dialog, which) -> onClose.run()
                )
                .show();
    }
}
