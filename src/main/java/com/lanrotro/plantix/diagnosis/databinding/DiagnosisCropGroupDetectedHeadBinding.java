/*
 * Gives typed access to a layout whose root is itself a TextView, so the binding holds only that
 * view. inflate creates the view and, if asked, adds it to the parent. bind then wraps the root.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.diagnosis.R;

public final class DiagnosisCropGroupDetectedHeadBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public DiagnosisCropGroupDetectedHeadBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisCropGroupDetectedHeadBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
   // Inflating with attach set to false returns the new root rather than the parent, and it is
   // added by hand below; parent must be non-null when attachToParent is true.
   View root = inflater.inflate(R.layout.diagnosis_crop_group_detected_head, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
    return bind(root);
  }

  @NonNull
  public static DiagnosisCropGroupDetectedHeadBinding bind(@NonNull View rootView) {
   // The annotation is not enforced at run time, so a null root is rejected explicitly.
   if (rootView == null) {
     throw new NullPointerException("rootView");
   }

    // The cast throws if the layout's root is not a TextView.
    return new DiagnosisCropGroupDetectedHeadBinding((TextView) rootView);
  }
}
