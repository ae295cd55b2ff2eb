/*
 * Connects the biological head row holder to its title, pesticides heading and biological text
 * views. unbind clears those references so the holder no longer points at the row's views.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.diagnosis.R;

public class PathogenVectorBiologicalHeadItemDelegate$ViewHolder_ViewBinding
implements Unbinder {
    public PathogenVectorBiologicalHeadItemDelegate.ViewHolder target;

    public PathogenVectorBiologicalHeadItemDelegate$ViewHolder_ViewBinding(PathogenVectorBiologicalHeadItemDelegate.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each lookup throws if the row lacks the id or the view is not a TextView; the quoted
        // string names the field in that error.
        viewHolder.title = Utils.findRequiredViewAsType(view, R.id.pathogen_vector_biological_item_title, "field 'title'", TextView.class);
        viewHolder.pesticidesTitle = Utils.findRequiredViewAsType(view, R.id.pathogen_vector_biological_item_pesticidesTitle, "field 'pesticidesTitle'", TextView.class);
        viewHolder.biologicalText = Utils.findRequiredViewAsType(view, R.id.pathogen_vector_biological_item_text, "field 'biologicalText'", TextView.class);
    }

    @Override
    public void unbind() {
        PathogenVectorBiologicalHeadItemDelegate.ViewHolder viewHolder = this.target;
        // Only the first unbind succeeds; later calls find target null and throw
        // IllegalStateException.
        if (viewHolder != null) {
            this.target = null;
            viewHolder.title = null;
            viewHolder.pesticidesTitle = null;
            viewHolder.biologicalText = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
