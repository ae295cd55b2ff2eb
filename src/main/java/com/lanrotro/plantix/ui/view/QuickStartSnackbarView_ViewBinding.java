/*
 * ButterKnife binding for QuickStartSnackbarView. The constructor assigns the decline button, the
 * accept button and the message text from the source view by id, and unbind clears them.
 * Utils.findRequiredViewAsType throws, naming the field, when a view is missing or has another
 * type. A second unbind throws because target is already null.
 */
package com.lanrotro.plantix.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class QuickStartSnackbarView_ViewBinding implements Unbinder {
    public QuickStartSnackbarView target;

    public QuickStartSnackbarView_ViewBinding(QuickStartSnackbarView target, View source) {
        this.target = target;

        target.declineButton = Utils.findRequiredViewAsType(source, R.id.quickstart_decline, "field 'declineButton'", Button.class);
        target.acceptButton = Utils.findRequiredViewAsType(source, R.id.quickstart_accept, "field 'acceptButton'", Button.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.quickstart_message, "field 'message'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuickStartSnackbarView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.declineButton = null;
        target.acceptButton = null;
        target.message = null;
    }
}
