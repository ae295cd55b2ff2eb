/*
 * Shows a confirmation dialog for exporting or deleting the account. Each public method passes its
 * own title, message and confirm-button strings to one shared builder. Only the positive button
 * calls Callback.onExecuteClicked; cancel just dismisses.
 */
package com.lanrotro.plantix.forum.dialog;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.StringRes;

import com.peat.GartenBank.R;

public class AccountDialog {

	public static void showExportDialog(Context context, Callback callback) {
		showDialog(context, callback, R.string.action_export_account, R.string.profile_edit_export_account_message, R.string.action_export);
	}

	public static void showDeleteDialog(Context context, Callback callback) {
		showDialog(context, callback, R.string.action_delete_account, R.string.profile_edit_delete_account_message, R.string.action_delete);
	}

	private static void showDialog(Context context, Callback callback, @StringRes int titleRes, @StringRes int messageRes, @StringRes int positiveButtonRes) {
		new AlertDialog.Builder(context)
				.setTitle(titleRes)
				.setMessage(messageRes)
				.setPositiveButton(positiveButtonRes, (dialog, which) -> callback.onExecuteClicked())
				.setNegativeButton(android.R.string.cancel, null)
				.create()
				.show();
	}

	public interface Callback {
		void onExecuteClicked();
	}
}
