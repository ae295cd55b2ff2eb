/*
 * Holds the title, TtsMediaButton and text views of the diagnosis_overview_tts_text_item layout
 * under its LinearLayout root. bind finds title, tts_button and text in that order and returns a
 * holder only if all three exist. The first one missing is named in a NullPointerException.
 * inflate builds the tree from resources and always passes its root through bind.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.diagnosis.R;
import com.lanrotro.plantix.tts_media_player.ui.TtsMediaButton;

public final class DiagnosisOverviewTtsTextItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TtsMediaButton ttsButton;

  @NonNull
  public final TextView text;

  public DiagnosisOverviewTtsTextItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TtsMediaButton ttsButton, @NonNull TextView text) {
    this.rootView = rootView;
    this.title = title;
    this.ttsButton = ttsButton;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisOverviewTtsTextItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the return value is the item root. Attaching happens only on request,
    // and then parent has to be non-null.
    View root = inflater.inflate(R.layout.diagnosis_overview_tts_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisOverviewTtsTextItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The child with id tts_button has to be a TtsMediaButton or a subclass; other types fail
      // the cast at this assignment.
      id = R.id.tts_button;
      TtsMediaButton ttsButton = ViewBindings.findChildViewById(rootView, id);
      if (ttsButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new DiagnosisOverviewTtsTextItemBinding((LinearLayout) rootView, title, ttsButton, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
