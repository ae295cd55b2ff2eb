/*
 * Connects FilterLanguageSelectionActivity's searchBox and recyclerView fields to views found in a
 * source view. findRequiredViewAsType throws when the id is missing or the view has another type,
 * and the message names the field. unbind sets both fields back to null and may run once; a second
 * call throws IllegalStateException.
 */
package com.lanrotro.plantix.forum.post.filter.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.actionbar.ActionbarSearchBox;

public class FilterLanguageSelectionActivity_ViewBinding implements Unbinder {
  public FilterLanguageSelectionActivity target;

  @UiThread
  public FilterLanguageSelectionActivity_ViewBinding(FilterLanguageSelectionActivity target,
      View source) {
    this.target = target;

    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", ActionbarSearchBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_filter_select_language_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FilterLanguageSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first is what lets a repeated unbind be caught.
    this.target = null;

    target.searchBox = null;
    target.recyclerView = null;
  }
}
