/*
 * Connects a CCEventBaseActivity to its layout. The constructor finds each required view in source
 * by id, casting it where a type is needed, and stores it in the target's fields. It also resolves
 * the transparent and dark grey colors from the source's context. unbind clears the view fields
 * and the target reference. Bindings can be cleared only once, and the color ints are left as they
 * are.
 */
package com.lanrotro.plantix.crop_calendar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.peat.GartenBank.R;

public class CCEventBaseActivity_ViewBinding implements Unbinder {
  public CCEventBaseActivity target;

  @UiThread
  public CCEventBaseActivity_ViewBinding(CCEventBaseActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the layout lacks that id, so a
    // missing view is caught at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_cc_event_details_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarContainer = Utils.findRequiredView(source, R.id.activity_cc_event_details_toolbarContainer, "field 'toolbarContainer'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.surveyView = Utils.findRequiredView(source, R.id.activity_cc_event_details_survey, "field 'surveyView'");
    target.surveyThumbUp = Utils.findRequiredView(source, R.id.activity_cc_event_details_survey_thumb_up, "field 'surveyThumbUp'");
    target.surveyThumbDown = Utils.findRequiredView(source, R.id.activity_cc_event_details_survey_thumb_down, "field 'surveyThumbDown'");
    target.eventTitle = Utils.findRequiredViewAsType(source, R.id.activity_cc_event_details_title, "field 'eventTitle'", TextView.class);
    target.eventCategoryTv = Utils.findRequiredViewAsType(source, R.id.activity_cc_event_details_category, "field 'eventCategoryTv'", TextView.class);
    target.teaserLayout = Utils.findRequiredView(source, R.id.activity_cc_event_details_teaser, "field 'teaserLayout'");
    target.createBtn = Utils.findRequiredView(source, R.id.activity_cc_event_details_teaser_create_button, "field 'createBtn'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_cc_event_details_recyclerView, "field 'recyclerView'", RecyclerView.class);

    // The colors come from the views' context, so they follow that context's theme and
    // configuration.
    Context context = source.getContext();
    target.transparentColor = ContextCompat.getColor(context, android.R.color.transparent);
    target.darkGreyColor = ContextCompat.getColor(context, R.color.dark_grey);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second unbind hits the
    // null check and throws.
    CCEventBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; transparentColor and darkGreyColor keep their values.
    target.toolbar = null;
    target.toolbarContainer = null;
    target.appBarLayout = null;
    target.surveyView = null;
    target.surveyThumbUp = null;
    target.surveyThumbDown = null;
    target.eventTitle = null;
    target.eventCategoryTv = null;
    target.teaserLayout = null;
    target.createBtn = null;
    target.recyclerView = null;
  }
}
