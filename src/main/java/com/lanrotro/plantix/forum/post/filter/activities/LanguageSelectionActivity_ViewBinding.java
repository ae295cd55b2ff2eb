/*
 * Binds the activity's search box and language list fields to their views by id, and clears both
 * when unbound.
 */
package com.lanrotro.plantix.forum.post.filter.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.actionbar.ActionbarSearchBox;

public class LanguageSelectionActivity_ViewBinding implements Unbinder {
  public LanguageSelectionActivity target;

  @UiThread
  public LanguageSelectionActivity_ViewBinding(LanguageSelectionActivity target, View source) {
    this.target = target;

    // A required lookup: it fails when the id is missing from the source view or the view has
    // another type.
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", ActionbarSearchBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_filter_select_language_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSelectionActivity target = this.target;
    // Unbinding a second time throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBox = null;
    target.recyclerView = null;
  }
}
