/*
 * Binds the three views of a step row's holder by id when constructed, and clears them again on
 * unbind. The constructor must run on the UI thread, and unbind may be called only once.
 */
package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class StepItemDelegate$ViewHolder_ViewBinding implements Unbinder {

    public StepItemDelegate.ViewHolder target;

    @UiThread
    public StepItemDelegate$ViewHolder_ViewBinding(StepItemDelegate.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source view or has another type, and
        // names the field in its message.
        target.stepHead = Utils.findRequiredViewAsType(source, R.id.cc_event_details_steps_item_head, "field 'stepHead'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.cc_event_details_steps_item_image, "field 'image'", ImageView.class);
        target.textTv = Utils.findRequiredViewAsType(source, R.id.cc_event_details_steps_item_text, "field 'textTv'", TextView.class);
    }

    @Override
    public void unbind() {
        StepItemDelegate.ViewHolder target = this.target;
        // A second unbind finds target already null and fails here, so each binding is released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stepHead = null;
        target.image = null;
        target.textTv = null;
    }
}
