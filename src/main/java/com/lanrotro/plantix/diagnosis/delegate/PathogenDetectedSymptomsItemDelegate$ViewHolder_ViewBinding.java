/*
 * Connects a symptoms row holder to its views. The constructor looks up the text view and the more
 * button in the inflated row and stores them in the holder, and unbind clears them again.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.diagnosis.R;

public class PathogenDetectedSymptomsItemDelegate$ViewHolder_ViewBinding
implements Unbinder {
    public PathogenDetectedSymptomsItemDelegate.ViewHolder target;

    public PathogenDetectedSymptomsItemDelegate$ViewHolder_ViewBinding(PathogenDetectedSymptomsItemDelegate.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each lookup throws if the row lacks the id or the view has another type. The quoted
        // string names the field in that error.
        viewHolder.textView = Utils.findRequiredViewAsType(view, R.id.pathogen_detected_symptoms_item_text, "field 'textView'", TextView.class);
        viewHolder.moreButton = Utils.findRequiredViewAsType(view, R.id.pathogen_detected_symptoms_item_moreBtn, "field 'moreButton'", MaterialButton.class);
    }

    @Override
    public void unbind() {
        PathogenDetectedSymptomsItemDelegate.ViewHolder viewHolder = this.target;
        // Only the first unbind succeeds; a later call finds target null and throws.
        if (viewHolder != null) {
            this.target = null;
            viewHolder.textView = null;
            viewHolder.moreButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
