/*
 * Shows a yes/no alert asking to confirm deleting a post or a comment. Both public methods share
 * one builder and differ only in the title and message strings, and the caller's callback runs
 * only when the positive button is pressed.
 */
package com.lanrotro.plantix.forum.post.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.peat.GartenBank.R;

public final class ConfirmToDeleteDialog {

    public static void showForPost(Context context, ConfirmCallback confirmCallback) {
        showDialog(context, confirmCallback, R.string.post_delete_dialog_title, R.string.post_delete_dialog_message);
    }

    public static void showForComment(Context context, ConfirmCallback confirmCallback) {
        showDialog(context, confirmCallback, R.string.post_delete_comment_title, R.string.post_delete_comment_message);
    }

    private static void showDialog(Context context, ConfirmCallback confirmCallback, int titleRes, int messageRes) {
        new AlertDialog.Builder(context)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(R.string.action_yes, (dialog, which) -> confirmCallback.onYes())
            .setNegativeButton(R.string.action_no, null)
            .create()
            .show();
    }

    public interface ConfirmCallback {
        void onYes();
    }
}
