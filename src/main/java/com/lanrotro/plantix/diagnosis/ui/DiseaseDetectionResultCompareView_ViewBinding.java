/*
 * Binder that fills this compound view's recyclerView field from its own hierarchy; the
 * one-argument constructor uses the view itself as the lookup source. unbind empties the field and
 * may be called only once, since the cleared target makes a second call throw
 * IllegalStateException.
 */
package com.lanrotro.plantix.diagnosis.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class DiseaseDetectionResultCompareView_ViewBinding implements Unbinder {
  private DiseaseDetectionResultCompareView target;

  @UiThread
  public DiseaseDetectionResultCompareView_ViewBinding(
      DiseaseDetectionResultCompareView target) {
    this(target, target);
  }

  @UiThread
  public DiseaseDetectionResultCompareView_ViewBinding(
      DiseaseDetectionResultCompareView target, View source) {
    this.target = target;

    // Throws if the id is missing or the found view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.disease_result_compare_diseases, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiseaseDetectionResultCompareView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
