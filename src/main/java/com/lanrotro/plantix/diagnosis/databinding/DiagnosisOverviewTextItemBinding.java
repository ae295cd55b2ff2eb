/*
 * Binds the diagnosis_overview_text_item layout, whose root is a single TextView, so there are no
 * child ids to look up. bind only rejects a null view and casts it; inflate creates the TextView
 * from the layout and passes it through bind.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lanrotro.plantix.diagnosis.R;

public final class DiagnosisOverviewTextItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public DiagnosisOverviewTextItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisOverviewTextItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.diagnosis_overview_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisOverviewTextItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a TextView or a subclass of it throws ClassCastException.
    return new DiagnosisOverviewTextItemBinding((TextView) rootView);
  }
}
