/*
 * Copies views from an inflated event-details layout into the matching fields of an
 * EventDetailsBaseActivity, and later clears them. The constructor looks up each required view by
 * id and assigns it. unbind() nulls those same fields and may run only once per binding.
 */
package com.lanrotro.plantix.crop_calendar;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;

public class EventDetailsBaseActivity_ViewBinding implements Unbinder {
    public EventDetailsBaseActivity target;

    public EventDetailsBaseActivity_ViewBinding(EventDetailsBaseActivity target, View source) {
        this.target = target;

        // Each lookup fails fast if the id is absent from the source layout or the view has
        // another type, so the layout must hold every listed id.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_event_details_toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.activity_event_details_appBar, "field 'appBarLayout'", AppBarLayout.class);
        target.eventTitle = Utils.findRequiredViewAsType(source, R.id.activity_event_details_title, "field 'eventTitle'", TextView.class);
        target.eventCategoryTv = Utils.findRequiredViewAsType(source, R.id.activity_event_details_category, "field 'eventCategoryTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_event_details_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.surveyBottomBarStub = Utils.findRequiredViewAsType(source, R.id.activity_event_details_surveyLayout, "field 'surveyBottomBarStub'", ViewStub.class);
        // The stub is only checked for presence, it is not stored on the target.
        Utils.findRequiredViewAsType(source, R.id.activity_event_details_createAdvisoryLayout, "field 'createAdvisoryBottomBarStub'", ViewStub.class);
        target.buttonContent = Utils.findRequiredView(source, R.id.button_content, "field 'buttonContent'");
        target.gotItButton = Utils.findRequiredViewAsType(source, R.id.got_it_button, "field 'gotItButton'", MaterialButton.class);
        target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", MaterialButton.class);
    }

    @Override
    public void unbind() {
        EventDetailsBaseActivity target = this.target;
        // A second unbind() call lands here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are reset, so this binding keeps no hold on
        // the activity afterwards.
        this.target = null;

        target.toolbar = null;
        target.appBarLayout = null;
        target.eventTitle = null;
        target.eventCategoryTv = null;
        target.recyclerView = null;
        // The create-advisory stub has no entry here because the constructor never stored it on
        // the target.
        target.surveyBottomBarStub = null;
        target.buttonContent = null;
        target.gotItButton = null;
        target.shareButton = null;
    }
}
