/*
 * Binder that fills the pathogen row holder's five view fields from the inflated
 * disease_compare_item layout and sets them back to null in unbind. Each lookup is required, so a
 * missing id or wrong view type fails at bind time. A second unbind throws IllegalStateException
 * because the first one drops the target.
 */
package com.lanrotro.plantix.diagnosis.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PathogenCompareItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private PathogenCompareItemDelegate.ViewHolder target;

  @UiThread
  public PathogenCompareItemDelegate$ViewHolder_ViewBinding(
      PathogenCompareItemDelegate.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.disease_compare_item_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.disease_compare_item_title, "field 'title'", TextView.class);
    target.titleScientific = Utils.findRequiredViewAsType(source, R.id.disease_compare_item_class, "field 'titleScientific'", TextView.class);
    target.matchBtn = Utils.findRequiredViewAsType(source, R.id.disease_compare_item_compareBtn, "field 'matchBtn'", TextView.class);
    // The label is looked up without a type, as a plain View, since only its visibility is used.
    target.label = Utils.findRequiredView(source, R.id.disease_compare_item_label, "field 'label'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PathogenCompareItemDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes a repeat unbind hit the null check.
    this.target = null;

    target.image = null;
    target.title = null;
    target.titleScientific = null;
    target.matchBtn = null;
    target.label = null;
  }
}
