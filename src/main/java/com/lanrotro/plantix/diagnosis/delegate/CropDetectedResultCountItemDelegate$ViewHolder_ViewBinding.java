/*
 * Connects the result-count row's text view to its ViewHolder field for ButterKnife, and clears it
 * again on unbind. The constructor fails if the id is missing or is not a TextView. unbind works
 * only once: a second call finds target null and throws.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.diagnosis.R;

public class CropDetectedResultCountItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public CropDetectedResultCountItemDelegate.ViewHolder target;

  @UiThread
  public CropDetectedResultCountItemDelegate$ViewHolder_ViewBinding(
      CropDetectedResultCountItemDelegate.ViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.crop_detected_result_count_item_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropDetectedResultCountItemDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
