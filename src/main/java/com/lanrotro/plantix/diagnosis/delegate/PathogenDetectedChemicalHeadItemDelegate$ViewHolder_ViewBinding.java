/*
 * Connects a PathogenDetectedChemicalHeadItemDelegate.ViewHolder to its inflated row by storing
 * the text view and the progress view found by id in the source view. unbind later nulls those
 * fields and throws if called a second time.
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
public class PathogenDetectedChemicalHeadItemDelegate$ViewHolder_ViewBinding implements Unbinder {
    public PathogenDetectedChemicalHeadItemDelegate.ViewHolder target;

    @UiThread
    public PathogenDetectedChemicalHeadItemDelegate$ViewHolder_ViewBinding(PathogenDetectedChemicalHeadItemDelegate.ViewHolder target, View source) {
        this.target = target;

        // Throws with the quoted field name in the message if the id is missing or the view is not
        // a TextView. A wrong layout therefore fails while the holder is being built.
        target.textTextView = Utils.findRequiredViewAsType(source, R.id.pathogen_detected_chemical_item_text, "field 'textTextView'", TextView.class);
        target.progress = Utils.findRequiredView(source, R.id.pathogen_detected_chemical_item_progress, "field 'progress'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PathogenDetectedChemicalHeadItemDelegate.ViewHolder target = this.target;
        // A null target means unbind already ran; repeating it is reported as an error rather than
        // ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textTextView = null;
        // After this the holder's view fields are null, so any later onBindViewHolder on this
        // holder would fail on them.
        target.progress = null;
    }
}
