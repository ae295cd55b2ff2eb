/*
 * Binds the nine child views of the voice-input layout to typed fields. inflate adds the layout's
 * contents straight into the given parent, then binds that parent as the root. bind looks up each
 * child under the root by resource id, in a fixed order, and builds the binding only when every
 * lookup finds a view. The first child it cannot find stops the search and is named in a
 * NullPointerException.
 */
package com.lanrotro.plantix.chat_bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.chat_bot.R;

public final class ChatBotVoiceInputViewBinding implements ViewBinding {
  /**
   * The view group the children were found under. After inflate this is the caller's parent, not a
   * view created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Barrier buttonsBarrier;

  @NonNull
  public final AppCompatImageView deleteInputButton;

  @NonNull
  public final TextView input;

  @NonNull
  public final NestedScrollView inputScrollView;

  @NonNull
  public final ConstraintLayout messageInputLayout;

  @NonNull
  public final AppCompatImageView pauseInputButton;

  @NonNull
  public final AppCompatImageView sendButton;

  @NonNull
  public final AppCompatImageView soundWave;

  @NonNull
  public final MaterialButton startVoiceInputButton;

  public ChatBotVoiceInputViewBinding(@NonNull View rootView, @NonNull Barrier buttonsBarrier,
      @NonNull AppCompatImageView deleteInputButton, @NonNull TextView input,
      @NonNull NestedScrollView inputScrollView, @NonNull ConstraintLayout messageInputLayout,
      @NonNull AppCompatImageView pauseInputButton, @NonNull AppCompatImageView sendButton,
      @NonNull AppCompatImageView soundWave, @NonNull MaterialButton startVoiceInputButton) {
    this.rootView = rootView;
    this.buttonsBarrier = buttonsBarrier;
    this.deleteInputButton = deleteInputButton;
    this.input = input;
    this.inputScrollView = inputScrollView;
    this.messageInputLayout = messageInputLayout;
    this.pauseInputButton = pauseInputButton;
    this.sendButton = sendButton;
    this.soundWave = soundWave;
    this.startVoiceInputButton = startVoiceInputButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBotVoiceInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated directly into parent and parent becomes the root, so a null parent is
    // rejected up front with a named message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and returns parent, so the return
    // value is not kept. bind then searches parent's subtree.
    inflater.inflate(R.layout.chat_bot_voice_input_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatBotVoiceInputViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing. If both
      // buttons_barrier and send_button are absent, only buttons_barrier is named, because its
      // check comes first.
      id = R.id.buttons_barrier;
      Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      id = R.id.delete_input_button;
      AppCompatImageView deleteInputButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteInputButton == null) {
        break missingId;
      }

      id = R.id.input;
      TextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_scroll_view;
      NestedScrollView inputScrollView = ViewBindings.findChildViewById(rootView, id);
      if (inputScrollView == null) {
        break missingId;
      }

      id = R.id.message_input_layout;
      ConstraintLayout messageInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageInputLayout == null) {
        break missingId;
      }

      id = R.id.pause_input_button;
      AppCompatImageView pauseInputButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseInputButton == null) {
        break missingId;
      }

      id = R.id.send_button;
      AppCompatImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.sound_wave;
      AppCompatImageView soundWave = ViewBindings.findChildViewById(rootView, id);
      if (soundWave == null) {
        break missingId;
      }

      id = R.id.start_voice_input_button;
      MaterialButton startVoiceInputButton = ViewBindings.findChildViewById(rootView, id);
      if (startVoiceInputButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, so every field of the binding is
      // set.
      return new ChatBotVoiceInputViewBinding(rootView, buttonsBarrier, deleteInputButton, input,
          inputScrollView, messageInputLayout, pauseInputButton, sendButton, soundWave,
          startVoiceInputButton);
    }
    // Turns the integer id into its resource name for a readable message. getResourceName throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
