/*
 * Butter Knife binding for the pathogen row holder. The constructor finds six views in the
 * inflated row and assigns them to the holder's fields. unbind nulls all of them, so the holder
 * stops referencing the row's views. Each binding instance serves one holder and can be unbound
 * once.
 */
package com.lanrotro.plantix.diagnosis.ui.compare_b;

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
  public PathogenCompareItemDelegate$ViewHolder_ViewBinding(PathogenCompareItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.disease_compare_item_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.disease_compare_item_title, "field 'title'", TextView.class);
    // titleScientific is bound to the view whose id ends in class, and the delegate fills it with
    // the pathogen class translation.
    target.titleScientific = Utils.findRequiredViewAsType(source, R.id.disease_compare_item_class, "field 'titleScientific'", TextView.class);
    target.compareBtn = Utils.findRequiredViewAsType(source, R.id.disease_compare_item_compareBtn, "field 'compareBtn'", TextView.class);
    target.matchBtn = Utils.findRequiredViewAsType(source, R.id.disease_compare_item_matchBtn, "field 'matchBtn'", TextView.class);
    // label is looked up untyped as a plain View, because the delegate only toggles its
    // visibility.
    target.label = Utils.findRequiredView(source, R.id.disease_compare_item_label, "field 'label'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PathogenCompareItemDelegate.ViewHolder target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind throw instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.titleScientific = null;
    target.compareBtn = null;
    target.matchBtn = null;
    target.label = null;
  }
}
