/*
 * Connects a PathogenDetectedHealthySymptomsItemDelegate.ViewHolder to its one text view, found by
 * id in the source view. unbind releases it and fails on a second call.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.diagnosis.R;

@UiThread
public class PathogenDetectedHealthySymptomsItemDelegate$ViewHolder_ViewBinding implements Unbinder {
    public PathogenDetectedHealthySymptomsItemDelegate.ViewHolder target;

    @UiThread
    public PathogenDetectedHealthySymptomsItemDelegate$ViewHolder_ViewBinding(PathogenDetectedHealthySymptomsItemDelegate.ViewHolder target, View source) {
        this.target = target;

        // Fails with an exception naming 'textView' when the layout lacks this id or the view is
        // not a TextView.
        target.textView = Utils.findRequiredViewAsType(source, R.id.pathogen_detected_healthy_symptoms_item_text, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PathogenDetectedHealthySymptomsItemDelegate.ViewHolder target = this.target;
        // Throws when target is already null, so unbinding is strictly single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
