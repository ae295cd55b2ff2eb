/*
 * Connects a PathogenDetectedLastSadeOrderItemDelegate.ViewHolder to its MaterialButton, found by
 * id in the source view. unbind clears the field and throws on repeat.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.diagnosis.R;

@UiThread
public class PathogenDetectedLastSadeOrderItemDelegate$ViewHolder_ViewBinding implements Unbinder {
    public PathogenDetectedLastSadeOrderItemDelegate.ViewHolder target;

    @UiThread
    public PathogenDetectedLastSadeOrderItemDelegate$ViewHolder_ViewBinding(PathogenDetectedLastSadeOrderItemDelegate.ViewHolder target, View source) {
        this.target = target;

        // Throws, naming 'button', if the id is missing or the view is not a MaterialButton.
        target.button = Utils.findRequiredViewAsType(source, R.id.pathogen_detected_last_sade_order_item_seeBtn, "field 'button'", MaterialButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PathogenDetectedLastSadeOrderItemDelegate.ViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button = null;
    }
}
