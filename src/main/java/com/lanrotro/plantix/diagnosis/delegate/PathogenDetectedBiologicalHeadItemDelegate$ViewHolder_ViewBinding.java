/*
 * Connects a PathogenDetectedBiologicalHeadItemDelegate.ViewHolder to its inflated row. The
 * constructor finds the text view and the progress view by id inside the source view and stores
 * them on the holder. unbind clears those fields again and can succeed only once.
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
public class PathogenDetectedBiologicalHeadItemDelegate$ViewHolder_ViewBinding implements Unbinder {
    public PathogenDetectedBiologicalHeadItemDelegate.ViewHolder target;

    @UiThread
    public PathogenDetectedBiologicalHeadItemDelegate$ViewHolder_ViewBinding(PathogenDetectedBiologicalHeadItemDelegate.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view is not a
        // TextView. The quoted field description ends up in the message, so a layout mismatch
        // fails here instead of later as a null field.
        target.textTextView = Utils.findRequiredViewAsType(source, R.id.pathogen_detected_biological_item_text, "field 'textTextView'", TextView.class);
        target.progress = Utils.findRequiredView(source, R.id.pathogen_detected_biological_item_progress, "field 'progress'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PathogenDetectedBiologicalHeadItemDelegate.ViewHolder target = this.target;
        // A second unbind call throws instead of passing silently, because the first call already
        // nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the holder fields, so the binding object drops its reference
        // even though the holder outlives it.
        this.target = null;

        target.textTextView = null;
        target.progress = null;
    }
}
