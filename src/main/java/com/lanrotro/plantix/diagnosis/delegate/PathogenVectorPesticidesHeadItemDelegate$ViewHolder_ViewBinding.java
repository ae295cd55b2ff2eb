/*
 * Connects the head-item ViewHolder's fields to the views in its inflated layout, and later
 * disconnects them. The constructor looks up three TextViews and one plain View by ID. unbind then
 * clears those same four fields, so the holder stops referencing the views. The constructor must
 * run before unbind, and unbind may run only once.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.diagnosis.R;

public class PathogenVectorPesticidesHeadItemDelegate$ViewHolder_ViewBinding implements Unbinder {
    public PathogenVectorPesticidesHeadItemDelegate.ViewHolder target;

    @UiThread
    public PathogenVectorPesticidesHeadItemDelegate$ViewHolder_ViewBinding(PathogenVectorPesticidesHeadItemDelegate.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this ID or the view is not a
        // TextView, and it names the field in the message.
        target.stepTitle = Utils.findRequiredViewAsType(source, R.id.pathogen_vector_pesticides_head_item_stepTitle, "field 'stepTitle'", TextView.class);
        target.headTextView = Utils.findRequiredViewAsType(source, R.id.pathogen_vector_pesticides_head_item_head, "field 'headTextView'", TextView.class);
        target.textTextView = Utils.findRequiredViewAsType(source, R.id.pathogen_vector_pesticides_head_item_text, "field 'textTextView'", TextView.class);
        target.progress = Utils.findRequiredView(source, R.id.pathogen_vector_pesticides_head_item_progress, "field 'progress'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PathogenVectorPesticidesHeadItemDelegate.ViewHolder target = this.target;
        // A second unbind call fails here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stepTitle = null;
        target.headTextView = null;
        target.textTextView = null;
        target.progress = null;
    }
}
