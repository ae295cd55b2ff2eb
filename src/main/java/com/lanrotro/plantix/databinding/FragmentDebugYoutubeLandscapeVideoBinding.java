/*
 * Holds typed references to the landscape debug YouTube video layout, a ConstraintLayout root
 * containing one YoutubeVideoView. Callers obtain an instance either through inflate(), which
 * creates the layout, or through bind(), which wraps an existing view. bind() throws when the
 * video view is absent.
 */
package com.lanrotro.plantix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.R;
import com.lanrotro.plantix.youtube_ui.YoutubeVideoView;

public final class FragmentDebugYoutubeLandscapeVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final YoutubeVideoView videoView;

  public FragmentDebugYoutubeLandscapeVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull YoutubeVideoView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugYoutubeLandscapeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root still gets layout params from the parent, then adds
    // it by hand if requested. In that case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_debug_youtube_landscape_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugYoutubeLandscapeVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A found view returns from inside the block. A missing one breaks out to the code below,
    // which names the missing id in a NullPointerException.
    missingId: {
      id = R.id.video_view;
      YoutubeVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new FragmentDebugYoutubeLandscapeVideoBinding((ConstraintLayout) rootView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
