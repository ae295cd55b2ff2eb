/*
 * Binds the views of an OpticalMatchDelegate.ViewHolder from its inflated row. The constructor
 * looks up five required views by id and assigns them. unbind clears those fields and the holder
 * reference and may succeed only once.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class OpticalMatchDelegate$ViewHolder_ViewBinding implements Unbinder {
  public OpticalMatchDelegate.ViewHolder target;

  @UiThread
  public OpticalMatchDelegate$ViewHolder_ViewBinding(OpticalMatchDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view is
    // not of the requested class.
    target.image = Utils.findRequiredViewAsType(source, R.id.disease_compare_item_image, "field 'image'", ImageView.class);
    target.pathogenName = Utils.findRequiredViewAsType(source, R.id.disease_compare_item_name, "field 'pathogenName'", TextView.class);
    target.pathogenClass = Utils.findRequiredViewAsType(source, R.id.disease_compare_item_class, "field 'pathogenClass'", TextView.class);
    target.compareBtn = Utils.findRequiredViewAsType(source, R.id.disease_compare_item_compareBtn, "field 'compareBtn'", TextView.class);
    target.matchBtn = Utils.findRequiredViewAsType(source, R.id.disease_compare_item_matchBtn, "field 'matchBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpticalMatchDelegate.ViewHolder target = this.target;
    // Because target was nulled by the first unbind, a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.pathogenName = null;
    target.pathogenClass = null;
    target.compareBtn = null;
    target.matchBtn = null;
  }
}
