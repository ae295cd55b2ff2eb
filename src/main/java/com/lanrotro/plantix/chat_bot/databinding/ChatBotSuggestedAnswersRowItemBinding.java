/*
 * Binds the suggested-answers row layout, whose root is a RecyclerView that the binding exposes as
 * its only view. inflate builds the view detached, adds it to the parent only when asked, and
 * passes it to bind for the cast.
 */
package com.lanrotro.plantix.chat_bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.chat_bot.R;

public final class ChatBotSuggestedAnswersRowItemBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  public ChatBotSuggestedAnswersRowItemBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBotSuggestedAnswersRowItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_bot_suggested_answers_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBotSuggestedAnswersRowItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the only bound view. The cast throws
    // ClassCastException if the given view is not a RecyclerView.
    return new ChatBotSuggestedAnswersRowItemBinding((RecyclerView) rootView);
  }
}
