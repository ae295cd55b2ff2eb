/*
 * Binds three views of a RetailerListActivity from a root view into its fields, then clears them
 * on unbind; unbind may run only once per binding.
 */
package com.lanrotro.plantix.sade;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.sade.R;

public class RetailerListActivity_ViewBinding implements Unbinder {
  public RetailerListActivity target;

  public RetailerListActivity_ViewBinding(RetailerListActivity target, View source) {
    this.target = target;

    // Throws if source lacks this id or the view is not of the given class; the quoted string
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_retailer_list_rv, "field 'recyclerView'", RecyclerView.class);
    target.villagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_retailer_villages_list_rv, "field 'villagesRecyclerView'", RecyclerView.class);
    target.activitySubTitle = Utils.findRequiredViewAsType(source, R.id.activity_retailer_list_subTitle, "field 'activitySubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RetailerListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.recyclerView = null;
    target.villagesRecyclerView = null;
    target.activitySubTitle = null;
  }
}
