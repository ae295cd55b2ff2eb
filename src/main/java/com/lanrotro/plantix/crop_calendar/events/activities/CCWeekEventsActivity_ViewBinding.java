/*
 * Fills the activity's three view fields by resource id from a root view. The required lookups
 * throw when a view is missing or has the wrong type, so a layout without these ids fails at bind
 * time. unbind nulls the fields and can run only once.
 */
package com.lanrotro.plantix.crop_calendar.events.activities;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.events.ui.CCWeekSelectionView;

public class CCWeekEventsActivity_ViewBinding implements Unbinder {
    private CCWeekEventsActivity target;

    public CCWeekEventsActivity_ViewBinding(CCWeekEventsActivity target) {
        // Uses the window's decor view as root so ids anywhere in the content view are found.
        this(target, target.getWindow().getDecorView());
    }

    public CCWeekEventsActivity_ViewBinding(CCWeekEventsActivity target, View source) {
        this.target = target;
        target.ccWeekSelectionView = Utils.findRequiredViewAsType(source, R.id.activity_cc_week_events_weekSelection, "field 'ccWeekSelectionView'", CCWeekSelectionView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_cc_week_events_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progress = Utils.findRequiredView(source, R.id.activity_cc_week_events_progressBar, "field 'progress'");
    }

    @Override
    public void unbind() {
        CCWeekEventsActivity target = this.target;
        // A second unbind call throws instead of silently passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ccWeekSelectionView = null;
            target.recyclerView = null;
            target.progress = null;
        }
    }
}
