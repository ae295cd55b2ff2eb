/*
 * Wraps the diagnosis_overview_start_chat_bot_button_item layout, whose root is itself a
 * MaterialButton, so the binding has no children to look up. bind only checks the root for null
 * and casts it.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.diagnosis.R;

public final class DiagnosisOverviewStartChatBotButtonItemBinding implements ViewBinding {
  @NonNull
  public final MaterialButton rootView;

  public DiagnosisOverviewStartChatBotButtonItemBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisOverviewStartChatBotButtonItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.diagnosis_overview_start_chat_bot_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisOverviewStartChatBotButtonItemBinding bind(@NonNull View rootView) {
    // This explicit check is the only failure path, since there is no child lookup that would
    // otherwise fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the given view is not a MaterialButton.
    return new DiagnosisOverviewStartChatBotButtonItemBinding((MaterialButton) rootView);
  }
}
