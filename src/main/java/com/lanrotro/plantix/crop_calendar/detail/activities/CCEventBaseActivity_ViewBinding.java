/*
 * Binds the fourteen views of the event-details layout into a CCEventBaseActivity and releases
 * them again. The one-argument constructor searches from the activity window's decor view, while
 * the two-argument one searches from any given root. unbind nulls every field and the stored
 * target, so a second call throws.
 */
package com.lanrotro.plantix.crop_calendar.detail.activities;

import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.ExtendedFloatingActionButton;

public class CCEventBaseActivity_ViewBinding implements Unbinder {
  private CCEventBaseActivity target;

  @UiThread
  public CCEventBaseActivity_ViewBinding(CCEventBaseActivity target) {
    // The decor view is the root of the whole window, so the activity must already have its
    // content view set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CCEventBaseActivity_ViewBinding(CCEventBaseActivity target, View source) {
    this.target = target;

    // Typed lookups throw an exception naming the field when the id is missing or the view has
    // another class; the plain findRequiredView calls for View fields only check that the view is
    // present.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_cc_event_details_toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.surveyView = Utils.findRequiredView(source, R.id.activity_cc_event_details_survey, "field 'surveyView'");
    target.surveyThumbUp = Utils.findRequiredView(source, R.id.activity_cc_event_details_survey_thumb_up, "field 'surveyThumbUp'");
    target.surveyThumbDown = Utils.findRequiredView(source, R.id.activity_cc_event_details_survey_thumb_down, "field 'surveyThumbDown'");
    target.eventTitle = Utils.findRequiredViewAsType(source, R.id.activity_cc_event_details_title, "field 'eventTitle'", TextView.class);
    target.eventCategoryTv = Utils.findRequiredViewAsType(source, R.id.activity_cc_event_details_category, "field 'eventCategoryTv'", TextView.class);
    target.eventDayRange = Utils.findRequiredViewAsType(source, R.id.activity_cc_event_details_dayRange, "field 'eventDayRange'", TextView.class);
    target.eventComplete = Utils.findRequiredViewAsType(source, R.id.activity_cc_event_details_event_complete, "field 'eventComplete'", TextView.class);
    target.markAsDoneFab = Utils.findRequiredViewAsType(source, R.id.activity_cc_event_details_fab, "field 'markAsDoneFab'", ExtendedFloatingActionButton.class);
    target.progress = Utils.findRequiredView(source, R.id.activity_cc_event_details_progress, "field 'progress'");
    target.teaserLayout = Utils.findRequiredView(source, R.id.activity_cc_event_details_teaser, "field 'teaserLayout'");
    target.createBtn = Utils.findRequiredView(source, R.id.activity_cc_event_details_teaser_create_button, "field 'createBtn'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_cc_event_details_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CCEventBaseActivity target = this.target;
    // Because target is nulled first, a repeated unbind stops at this check instead of touching an
    // activity that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected while the activity object lives on; any
    // later use of these fields sees null.
    target.toolbar = null;
    target.appBarLayout = null;
    target.surveyView = null;
    target.surveyThumbUp = null;
    target.surveyThumbDown = null;
    target.eventTitle = null;
    target.eventCategoryTv = null;
    target.eventDayRange = null;
    target.eventComplete = null;
    target.markAsDoneFab = null;
    target.progress = null;
    target.teaserLayout = null;
    target.createBtn = null;
    target.recyclerView = null;
  }
}
