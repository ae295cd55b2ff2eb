/*
 * View binding for the collapsed media player overlay layout. inflate inflates the layout and
 * passes its root to bind, which looks up each required child by id and wraps them, with the root,
 * in one object whose public fields give typed access to the controls. bind needs every listed
 * child to be present and the root to be a ConstraintLayout; otherwise it throws instead of
 * returning a partial binding. mediaPlayerControl is the root view itself, so the root is
 * reachable both through getRoot and that field. All fields are set once in the private
 * constructor and never change.
 */
package com.lanrotro.plantix.tts_media_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.tts_media_player.R;
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayButton;

/**
 * Binding for media_player_overlay_collapsed: the overlay's controls; the root is media_player_control.
 */
public final class MediaPlayerOverlayCollapsedBinding implements ViewBinding {
  /**
   * The view returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageButton mediaBackward;
  @NonNull
  public final TextView mediaCurrentTime;
  @NonNull
  public final ImageView mediaDismiss;
  @NonNull
  public final ImageView mediaExpandIcon;
  @NonNull
  public final ImageButton mediaForward;
  @NonNull
  public final TextView mediaMaxTime;
  @NonNull
  public final MediaPlayButton mediaPlay;
  @NonNull
  public final SeekBar mediaProgress;
  @NonNull
  public final TextView mediaSpeed;
  @NonNull
  public final TextView mediaTitle;
  /**
   * The same view as rootView, published as a field.
   */
  @NonNull
  public final ConstraintLayout mediaPlayerControl;
  /**
   * Called only from bind, after every child has been found.
   */
  private MediaPlayerOverlayCollapsedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton mediaBackward,
      @NonNull TextView mediaCurrentTime,
      @NonNull ImageView mediaDismiss,
      @NonNull ImageView mediaExpandIcon,
      @NonNull ImageButton mediaForward,
      @NonNull TextView mediaMaxTime,
      @NonNull MediaPlayButton mediaPlay,
      @NonNull SeekBar mediaProgress,
      @NonNull TextView mediaSpeed,
      @NonNull TextView mediaTitle,
      @NonNull ConstraintLayout mediaPlayerControl) {
    this.rootView = rootView;
    this.mediaBackward = mediaBackward;
    this.mediaCurrentTime = mediaCurrentTime;
    this.mediaDismiss = mediaDismiss;
    this.mediaExpandIcon = mediaExpandIcon;
    this.mediaForward = mediaForward;
    this.mediaMaxTime = mediaMaxTime;
    this.mediaPlay = mediaPlay;
    this.mediaProgress = mediaProgress;
    this.mediaSpeed = mediaSpeed;
    this.mediaTitle = mediaTitle;
    this.mediaPlayerControl = mediaPlayerControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPlayerOverlayCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPlayerOverlayCollapsedBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflated with attach false, then added by hand when asked; parent must be non-null
    // when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.media_player_overlay_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Failures in bind surface here as exceptions, after inflation has already happened.
    return bind(root);
  }

  @NonNull
  public static MediaPlayerOverlayCollapsedBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then holds that child's id.
    int id;
    missingId: {
      id = R.id.media_backward;
      // findChildViewById looks the id up under rootView; null means the layout lacks that child.
      ImageButton mediaBackward = ViewBindings.findChildViewById(rootView, id);
      if (mediaBackward == null) {
        break missingId;
      }

      id = R.id.media_current_time;
      TextView mediaCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (mediaCurrentTime == null) {
        break missingId;
      }

      id = R.id.media_dismiss;
      ImageView mediaDismiss = ViewBindings.findChildViewById(rootView, id);
      if (mediaDismiss == null) {
        break missingId;
      }

      id = R.id.media_expand_icon;
      ImageView mediaExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (mediaExpandIcon == null) {
        break missingId;
      }

      id = R.id.media_forward;
      ImageButton mediaForward = ViewBindings.findChildViewById(rootView, id);
      if (mediaForward == null) {
        break missingId;
      }

      id = R.id.media_max_time;
      TextView mediaMaxTime = ViewBindings.findChildViewById(rootView, id);
      if (mediaMaxTime == null) {
        break missingId;
      }

      id = R.id.media_play;
      MediaPlayButton mediaPlay = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlay == null) {
        break missingId;
      }

      id = R.id.media_progress;
      SeekBar mediaProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediaProgress == null) {
        break missingId;
      }

      id = R.id.media_speed;
      TextView mediaSpeed = ViewBindings.findChildViewById(rootView, id);
      if (mediaSpeed == null) {
        break missingId;
      }

      id = R.id.media_title;
      TextView mediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediaTitle == null) {
        break missingId;
      }

      // The root itself needs no lookup; the cast throws ClassCastException when the root is not a
      // ConstraintLayout.
      ConstraintLayout mediaPlayerControl = (ConstraintLayout) rootView;

      // The root is passed twice, as rootView and as mediaPlayerControl.
      return new MediaPlayerOverlayCollapsedBinding((ConstraintLayout) rootView, mediaBackward, mediaCurrentTime, mediaDismiss, mediaExpandIcon, mediaForward, mediaMaxTime, mediaPlay, mediaProgress, mediaSpeed, mediaTitle, mediaPlayerControl);
    }
    // Reached only through a break; getResourceName turns the id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
