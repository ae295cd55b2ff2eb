/*
 * Binds the suggested-answer hint layout, whose root is itself a TextView, so the binding holds
 * just that one view. inflate builds the view detached, adds it to the parent only when asked, and
 * hands it to bind, which casts the root.
 */
package com.lanrotro.plantix.chat_bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.chat_bot.R;

public final class ChatBotSuggestedAnswerHintItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ChatBotSuggestedAnswerHintItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBotSuggestedAnswerHintItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated root and not the parent, so bind
    // gets the TextView. When attachToParent is true, parent has to be non-null or addView fails.
    View root = inflater.inflate(R.layout.chat_bot_suggested_answer_hint_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBotSuggestedAnswerHintItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatBotSuggestedAnswerHintItemBinding((TextView) rootView);
  }
}
