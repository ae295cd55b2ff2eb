/*
 * Connects the vector head row holder to its symptoms text and more button. unbind clears both
 * references so the holder no longer points at the row's views.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.diagnosis.R;

public class PathogenVectorHeadItemDelegate$ViewHolder_ViewBinding
implements Unbinder {
    public PathogenVectorHeadItemDelegate.ViewHolder target;

    public PathogenVectorHeadItemDelegate$ViewHolder_ViewBinding(PathogenVectorHeadItemDelegate.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each lookup throws if the row lacks the id or the view has another type; the quoted
        // string names the field in that error.
        viewHolder.symptomsText = Utils.findRequiredViewAsType(view, R.id.pathogen_vector_head_item_text, "field 'symptomsText'", TextView.class);
        viewHolder.moreButton = Utils.findRequiredViewAsType(view, R.id.pathogen_vector_head_item_moreBtn, "field 'moreButton'", MaterialButton.class);
    }

    @Override
    public void unbind() {
        PathogenVectorHeadItemDelegate.ViewHolder viewHolder = this.target;
        // Only the first unbind succeeds; a later call finds target null and throws.
        if (viewHolder != null) {
            this.target = null;
            viewHolder.symptomsText = null;
            viewHolder.moreButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
