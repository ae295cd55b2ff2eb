/*
 * Binds the conversation screen's layout, a LinearLayout root, to typed fields for the parts of
 * the screen. These are the message list, the text input with its send button, the suggested
 * answers row, the input container, the toolbar and the voice input view. inflate builds the view
 * tree and passes it to bind. bind looks up the seven children by id in turn, stops at the first
 * missing one and throws a NullPointerException naming its resource. A caller therefore gets
 * either a binding with every field set or an exception.
 */
package com.lanrotro.plantix.chat_bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.chat_bot.R;
import com.lanrotro.plantix.chat_bot.ui.ChatBotVoiceInputView;

public final class FragmentChatBotConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView conversation;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final MaterialButton sendButton;

  @NonNull
  public final LinearLayout suggestedAnswers;

  @NonNull
  public final LinearLayout textInputLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ChatBotVoiceInputView voiceInput;

  /**
   * Private, so instances only come from bind, which has already found every view.
   */
  private FragmentChatBotConversationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView conversation, @NonNull EditText messageInput,
      @NonNull MaterialButton sendButton, @NonNull LinearLayout suggestedAnswers,
      @NonNull LinearLayout textInputLayout, @NonNull MaterialToolbar toolbar,
      @NonNull ChatBotVoiceInputView voiceInput) {
    this.rootView = rootView;
    this.conversation = conversation;
    this.messageInput = messageInput;
    this.sendButton = sendButton;
    this.suggestedAnswers = suggestedAnswers;
    this.textInputLayout = textInputLayout;
    this.toolbar = toolbar;
    this.voiceInput = voiceInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBotConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBotConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it; attachToParent alone decides
    // whether the root is added.
    View root = inflater.inflate(R.layout.fragment_chat_bot_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBotConversationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break at any step leaves the id of the view not found;
    // for example, if send_button is absent, conversation and message_input pass and the exception
    // names send_button.
    missingId: {
      id = R.id.conversation;
      RecyclerView conversation = ViewBindings.findChildViewById(rootView, id);
      if (conversation == null) {
        break missingId;
      }

      id = R.id.message_input;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.send_button;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.suggested_answers;
      LinearLayout suggestedAnswers = ViewBindings.findChildViewById(rootView, id);
      if (suggestedAnswers == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      LinearLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.voice_input;
      ChatBotVoiceInputView voiceInput = ViewBindings.findChildViewById(rootView, id);
      if (voiceInput == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so bind must receive the root of this
      // layout.
      return new FragmentChatBotConversationBinding((LinearLayout) rootView, conversation,
          messageInput, sendButton, suggestedAnswers, textInputLayout, toolbar, voiceInput);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
