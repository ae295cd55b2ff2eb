/*
 * Looks up the treatment-item ViewHolder's step-title TextView by ID and later clears it. unbind
 * may run only once per binding, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.diagnosis.R;

public class PathogenVectorTreatmentItemDelegate$ViewHolder_ViewBinding implements Unbinder {
    public PathogenVectorTreatmentItemDelegate.ViewHolder target;

    @UiThread
    public PathogenVectorTreatmentItemDelegate$ViewHolder_ViewBinding(PathogenVectorTreatmentItemDelegate.ViewHolder target, View source) {
        this.target = target;

        // Throws if the layout has no view with this ID or the view is not a TextView.
        target.stepTitle = Utils.findRequiredViewAsType(source, R.id.pathogen_vector_treatment_item_stepTitle, "field 'stepTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PathogenVectorTreatmentItemDelegate.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stepTitle = null;
    }
}
