/*
 * Gives typed access to the four views of the activity_pathogen_details layout: a list, a media
 * player overlay, an image pager and a toolbar, all under a FrameLayout root. Both inflate
 * overloads end in bind, and bind can also be called on a view inflated elsewhere. bind looks up
 * every child before it builds the binding and throws if one is absent, so no public field is ever
 * null afterwards.
 */
package com.lanrotro.plantix.pathogen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.diagnosis.PathogenDetectedImagesPager;
import com.lanrotro.plantix.pathogen.R;
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay;

/**
 * Binds activity_pathogen_details.
 */
public final class ActivityPathogenDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final MediaPlayerOverlay mediaPlayerOverlay;

  @NonNull
  public final PathogenDetectedImagesPager pathogenImagesPager;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPathogenDetailsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView content,
      @NonNull MediaPlayerOverlay mediaPlayerOverlay, @NonNull PathogenDetectedImagesPager pathogenImagesPager,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.mediaPlayerOverlay = mediaPlayerOverlay;
    this.pathogenImagesPager = pathogenImagesPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPathogenDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPathogenDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which only supplies layout params; attaching is then done here by hand. With attachToParent
    // true, parent has to be non-null.
    View root = inflater.inflate(R.layout.activity_pathogen_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPathogenDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was absent;
    // the checks stop at the first gap, in the order content, overlay, pager, toolbar.
    missingId: {
      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.media_player_overlay;
      MediaPlayerOverlay mediaPlayerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerOverlay == null) {
        break missingId;
      }
      id = R.id.pathogen_images_pager;
      PathogenDetectedImagesPager pathogenImagesPager = ViewBindings.findChildViewById(rootView, id);
      if (pathogenImagesPager == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new ActivityPathogenDetailsBinding((FrameLayout) rootView, content, mediaPlayerOverlay, pathogenImagesPager,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
