/*
 * Binds the views of a NonOpticalMatchDelegate.ViewHolder from its inflated row and releases them
 * again. The constructor looks up five required views by id and stores them in the holder's
 * fields. unbind nulls those same fields and drops the holder, so it works only once per binding.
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

public class NonOpticalMatchDelegate$ViewHolder_ViewBinding implements Unbinder {
  public NonOpticalMatchDelegate.ViewHolder target;

  @UiThread
  public NonOpticalMatchDelegate$ViewHolder_ViewBinding(NonOpticalMatchDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the quoted field if the id is absent
    // or the view has another type, so a layout change surfaces at bind time.
    target.image = Utils.findRequiredViewAsType(source, R.id.disease_compare_no_optical_item_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.disease_compare_no_optical_item_title, "field 'title'", TextView.class);
    target.titleScientific = Utils.findRequiredViewAsType(source, R.id.disease_compare_no_optical_item_class, "field 'titleScientific'", TextView.class);
    target.compareBtn = Utils.findRequiredViewAsType(source, R.id.disease_compare_no_optical_item_compareBtn, "field 'compareBtn'", TextView.class);
    target.matchBtn = Utils.findRequiredViewAsType(source, R.id.disease_compare_no_optical_item_matchBtn, "field 'matchBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NonOpticalMatchDelegate.ViewHolder target = this.target;
    // target is nulled on the first call, so any second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.titleScientific = null;
    target.compareBtn = null;
    target.matchBtn = null;
  }
}
