/*
 * Connects the last-order row holder to its button, and clears that reference on unbind.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.diagnosis.R;

public class PathogenVectorLastSadeOrderItemDelegate$ViewHolder_ViewBinding
implements Unbinder {
    public PathogenVectorLastSadeOrderItemDelegate.ViewHolder target;

    public PathogenVectorLastSadeOrderItemDelegate$ViewHolder_ViewBinding(PathogenVectorLastSadeOrderItemDelegate.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Throws if the row lacks the id or the view is not a MaterialButton; the quoted string
        // names the field in that error.
        viewHolder.button = Utils.findRequiredViewAsType(view, R.id.pathogen_detected_last_sade_order_item_seeBtn, "field 'button'", MaterialButton.class);
    }

    @Override
    public void unbind() {
        PathogenVectorLastSadeOrderItemDelegate.ViewHolder viewHolder = this.target;
        // Only the first unbind succeeds; a later call finds target null and throws.
        if (viewHolder != null) {
            this.target = null;
            viewHolder.button = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
