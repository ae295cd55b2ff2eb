/*
 * Binds the disclaimer page's layout, a LinearLayout root with the disclaimer text, the start
 * button and the toolbar. inflate builds the view and delegates to bind. bind resolves the three
 * children by id in that order and throws a NullPointerException naming the first absent one. A
 * returned binding therefore always has every field set.
 */
package com.lanrotro.plantix.chat_bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.chat_bot.R;

public final class FragmentChatBotLandingPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView disclaimerText;

  @NonNull
  public final MaterialButton startButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, after each view has been found.
   */
  private FragmentChatBotLandingPageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView disclaimerText, @NonNull MaterialButton startButton,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.disclaimerText = disclaimerText;
    this.startButton = startButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBotLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBotLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created with parent's layout params but not attached; attaching happens below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat_bot_landing_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBotLandingPageBinding bind(@NonNull View rootView) {
    int id;
    // The block exits through break with id set to the failed lookup; for example, a layout
    // without start_button passes disclaimer_text and then reports start_button.
    missingId: {
      id = R.id.disclaimer_text;
      TextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = R.id.start_button;
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentChatBotLandingPageBinding((LinearLayout) rootView, disclaimerText,
          startButton, toolbar);
    }
    // Resolves the id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
