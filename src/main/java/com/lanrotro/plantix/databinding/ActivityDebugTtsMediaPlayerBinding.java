/*
 * Turns the activity_debug_tts_media_player layout into an object with one final field per
 * required child view plus the root. Both inflate overloads hand the inflated root to bind, which
 * alone looks the children up, while the constructor only stores them. Callers get either a
 * complete binding or an exception naming the first absent view.
 */
package com.lanrotro.plantix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay;
import com.lanrotro.plantix.R;

/**
 * Typed references to the views of activity_debug_tts_media_player.
 */
public final class ActivityDebugTtsMediaPlayerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView languageMenuInput;

  @NonNull
  public final TextView supportedText;

  @NonNull
  public final EditText textInput;

  @NonNull
  public final MaterialButton clearButton;

  @NonNull
  public final MaterialButton synthButton;

  @NonNull
  public final TextView synthResult;

  @NonNull
  public final MediaPlayerOverlay mediaPlayerOverlay;

  /**
   * Stores the views without checking them; the NonNull marks are not enforced here, so only bind
   * guarantees that no field is null.
   */
  public ActivityDebugTtsMediaPlayerBinding(@NonNull LinearLayout rootView, @NonNull MaterialAutoCompleteTextView languageMenuInput, @NonNull TextView supportedText, @NonNull EditText textInput, @NonNull MaterialButton clearButton, @NonNull MaterialButton synthButton, @NonNull TextView synthResult, @NonNull MediaPlayerOverlay mediaPlayerOverlay) {
    this.rootView = rootView;
    this.languageMenuInput = languageMenuInput;
    this.supportedText = supportedText;
    this.textInput = textInput;
    this.clearButton = clearButton;
    this.synthButton = synthButton;
    this.synthResult = synthResult;
    this.mediaPlayerOverlay = mediaPlayerOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout attributes are not turned into layout parameters; use
   * the three-argument form when the container is known.
   */
  @NonNull
  public static ActivityDebugTtsMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugTtsMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent rather than
    // the inflated root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_debug_tts_media_player, parent, false);
    // A true flag with a null parent throws NullPointerException here, before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugTtsMediaPlayerBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup. A failed lookup breaks out with id still set, so the
    // message below names the first missing view and later views go unchecked.
    int id;
    missingId: {
      id = R.id.language_menu_input;
      MaterialAutoCompleteTextView languageMenuInput = ViewBindings.findChildViewById(rootView, id);
      if (languageMenuInput == null) {
        break missingId;
      }

      id = R.id.supported_text;
      TextView supportedText = ViewBindings.findChildViewById(rootView, id);
      if (supportedText == null) {
        break missingId;
      }

      id = R.id.text_input;
      EditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.clear_button;
      MaterialButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.synth_button;
      MaterialButton synthButton = ViewBindings.findChildViewById(rootView, id);
      if (synthButton == null) {
        break missingId;
      }

      id = R.id.synth_result;
      TextView synthResult = ViewBindings.findChildViewById(rootView, id);
      if (synthResult == null) {
        break missingId;
      }

      id = R.id.media_player_overlay;
      MediaPlayerOverlay mediaPlayerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerOverlay == null) {
        break missingId;
      }

      return new ActivityDebugTtsMediaPlayerBinding((LinearLayout) rootView, languageMenuInput, supportedText, textInput, clearButton, synthButton, synthResult, mediaPlayerOverlay);
    }
    // For example, if text_input were absent, id would hold its id after two successful lookups,
    // and getResourceName would give the full name ending in id/text_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
