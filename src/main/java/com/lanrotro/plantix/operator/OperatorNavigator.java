/*
 * Turns an operator action into a navigation step. The action string chooses between opening one
 * of two operator screens for a result and handing the operator's phone number to the dialer. Any
 * other action string does nothing.
 */
package com.lanrotro.plantix.operator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.database.repositories.operator.OperatorAction;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;

public final class OperatorNavigator {

    public static void startForResult(final Activity activity, final OperatorAction operatorAction, final String feedName, final int requestCode) {
        final String action = operatorAction.getAction();
        if ("active".equals(action)) {
            OperatorActiveDoorActivity.startForResult(activity, requestCode, feedName);
        } else if ("fake_door".equals(action)) {
            OperatorFakeDoorActivity.startForResult(activity, requestCode, feedName);
        } else if ("call".equals(action)) {
            // A call needs a number. Without one, the problem is reported through
            // CatchedExceptionHandler and not thrown, so the caller continues normally.
            String operatorTelephoneNumber = operatorAction.getOperatorTelephoneNumber();
            if (operatorTelephoneNumber != null) {
                startCallAction(activity, operatorTelephoneNumber);
            } else {
                CatchedExceptionHandler.printAndReport(new IllegalStateException("Can't start call action without phone number."));
            }
        }
    }

    private static void startCallAction(Activity activity, @NonNull String telephoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + telephoneNumber));
        activity.startActivity(intent);
    }
}
