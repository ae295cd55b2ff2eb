/*
 * Looks up each view by id in a fixed order and stops at the first one missing, throwing
 * NullPointerException with that id's resource name. The included containers are found by their
 * include id and then bound by their own binding classes, which check their inner views and throw
 * on their own. The two button containers use the same binding class but are separate instances
 * over separate views. inflate builds the layout unattached, optionally adds it to a parent and
 * hands the root to bind.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.community.R;
import com.lanrotro.plantix.image_ui.ImagePagerIndicatorSwitchView;
import com.lanrotro.plantix.image_ui.ImagePagerView;
import com.lanrotro.plantix.post_ui.inapplink.view.AutoCompleteTagEditText;
import com.lanrotro.plantix.youtube_ui.YoutubeVideoView;

/**
 * Binding for activity_compose_post (a LinearLayout root). All views are required; the button
 * rows and the add-media row are included layouts with their own bindings.
 */
public final class ActivityComposePostBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Built in bind from the view carrying the include's id, not from rootView itself.
   */
  @NonNull
  public final ComposePostAddMediaBinding addMediaContainer;

  @NonNull
  public final ImagePagerIndicatorSwitchView imagesIndicator;

  @NonNull
  public final ImagePagerView imagesView;

  /**
   * Same binding class as upperButtonContainer but bound to a different view, so the two sets of
   * buttons are independent.
   */
  @NonNull
  public final ComposePostButtonsBinding lowerButtonContainer;

  @NonNull
  public final AutoCompleteTagEditText postText;

  @NonNull
  public final EditText postTitle;

  @NonNull
  public final MaterialButton removeMediaButton;

  @NonNull
  public final ProgressBar sendPostProgress;

  @NonNull
  public final TextView textCharCount;

  @NonNull
  public final TextView titleCharCount;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ComposePostButtonsBinding upperButtonContainer;

  @NonNull
  public final YoutubeVideoView videoView;

  /**
   * Public, so a caller can assemble it from views it already has; only bind checks that they
   * exist.
   */
  public ActivityComposePostBinding(@NonNull LinearLayout rootView,
      @NonNull ComposePostAddMediaBinding addMediaContainer,
      @NonNull ImagePagerIndicatorSwitchView imagesIndicator,
      @NonNull ImagePagerView imagesView,
      @NonNull ComposePostButtonsBinding lowerButtonContainer,
      @NonNull AutoCompleteTagEditText postText,
      @NonNull EditText postTitle,
      @NonNull MaterialButton removeMediaButton,
      @NonNull ProgressBar sendPostProgress,
      @NonNull TextView textCharCount,
      @NonNull TextView titleCharCount,
      @NonNull MaterialToolbar toolbar,
      @NonNull ComposePostButtonsBinding upperButtonContainer,
      @NonNull YoutubeVideoView videoView) {
    this.rootView = rootView;
    this.addMediaContainer = addMediaContainer;
    this.imagesIndicator = imagesIndicator;
    this.imagesView = imagesView;
    this.lowerButtonContainer = lowerButtonContainer;
    this.postText = postText;
    this.postTitle = postTitle;
    this.removeMediaButton = removeMediaButton;
    this.sendPostProgress = sendPostProgress;
    this.textCharCount = textCharCount;
    this.titleCharCount = titleCharCount;
    this.toolbar = toolbar;
    this.upperButtonContainer = upperButtonContainer;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComposePostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComposePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added by hand, so the root can take layout parameters from
    // parent even when it is not attached; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_compose_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach and works on the inflated root, not on parent.
    return bind(root);
  }

  @NonNull
  public static ActivityComposePostBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.add_media_container;
      View addMediaContainerView = ViewBindings.findChildViewById(rootView, id);
      if (addMediaContainerView == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if a view inside the include is
      // missing, before the lookups below run.
      ComposePostAddMediaBinding addMediaContainer = ComposePostAddMediaBinding.bind(addMediaContainerView);

      id = R.id.images_indicator;
      ImagePagerIndicatorSwitchView imagesIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imagesIndicator == null) {
        break missingId;
      }

      id = R.id.images_view;
      ImagePagerView imagesView = ViewBindings.findChildViewById(rootView, id);
      if (imagesView == null) {
        break missingId;
      }

      id = R.id.lower_button_container;
      View lowerButtonContainerView = ViewBindings.findChildViewById(rootView, id);
      if (lowerButtonContainerView == null) {
        break missingId;
      }
      ComposePostButtonsBinding lowerButtonContainer = ComposePostButtonsBinding.bind(lowerButtonContainerView);

      id = R.id.post_text;
      AutoCompleteTagEditText postText = ViewBindings.findChildViewById(rootView, id);
      if (postText == null) {
        break missingId;
      }

      id = R.id.post_title;
      EditText postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.remove_media_button;
      MaterialButton removeMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (removeMediaButton == null) {
        break missingId;
      }

      id = R.id.send_post_progress;
      ProgressBar sendPostProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendPostProgress == null) {
        break missingId;
      }

      id = R.id.text_char_count;
      TextView textCharCount = ViewBindings.findChildViewById(rootView, id);
      if (textCharCount == null) {
        break missingId;
      }

      id = R.id.title_char_count;
      TextView titleCharCount = ViewBindings.findChildViewById(rootView, id);
      if (titleCharCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upper_button_container;
      View upperButtonContainerView = ViewBindings.findChildViewById(rootView, id);
      if (upperButtonContainerView == null) {
        break missingId;
      }
      ComposePostButtonsBinding upperButtonContainer = ComposePostButtonsBinding.bind(upperButtonContainerView);

      id = R.id.video_view;
      YoutubeVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityComposePostBinding((LinearLayout) rootView, addMediaContainer, imagesIndicator, imagesView, lowerButtonContainer, postText, postTitle, removeMediaButton, sendPostProgress, textCharCount, titleCharCount, toolbar, upperButtonContainer, videoView);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
