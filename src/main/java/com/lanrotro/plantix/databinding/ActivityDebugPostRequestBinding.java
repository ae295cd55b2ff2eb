/*
 * Resolves the four TextViews of activity_debug_post_request into final fields, so callers can
 * fill them without repeated lookups. inflate, with or without a parent, inflates the layout and
 * delegates to bind. bind may also be called on a root inflated elsewhere. Either way, an instance
 * is created only once all four views are found.
 */
package com.lanrotro.plantix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.R;

/**
 * Binds activity_debug_post_request: a NestedScrollView root with the request and result text of
 * the community and the pathogen post request, all of them required.
 */
public final class ActivityDebugPostRequestBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView debugPostRequestCommunityFirstfive;

  @NonNull
  public final TextView debugPostRequestCommunityRequest;

  @NonNull
  public final TextView debugPostRequestPathogenFirstfive;

  @NonNull
  public final TextView debugPostRequestPathogenRequest;

  public ActivityDebugPostRequestBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView debugPostRequestCommunityFirstfive,
      @NonNull TextView debugPostRequestCommunityRequest,
      @NonNull TextView debugPostRequestPathogenFirstfive,
      @NonNull TextView debugPostRequestPathogenRequest) {
    this.rootView = rootView;
    this.debugPostRequestCommunityFirstfive = debugPostRequestCommunityFirstfive;
    this.debugPostRequestCommunityRequest = debugPostRequestCommunityRequest;
    this.debugPostRequestPathogenFirstfive = debugPostRequestPathogenFirstfive;
    this.debugPostRequestPathogenRequest = debugPostRequestPathogenRequest;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugPostRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugPostRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and calls addView itself. The parent still provides layout
    // params, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_debug_post_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugPostRequestBinding bind(@NonNull View rootView) {
    int id;
    // If a lookup returns null, break jumps past the constructor call to the throw, with id set to
    // the missing view. The lookups go community first-five, community request, pathogen
    // first-five, then pathogen request.
    missingId: {
      id = R.id.debug_post_request_community_firstfive;
      TextView debugPostRequestCommunityFirstfive = ViewBindings.findChildViewById(rootView, id);
      if (debugPostRequestCommunityFirstfive == null) {
        break missingId;
      }

      id = R.id.debug_post_request_community_request;
      TextView debugPostRequestCommunityRequest = ViewBindings.findChildViewById(rootView, id);
      if (debugPostRequestCommunityRequest == null) {
        break missingId;
      }

      id = R.id.debug_post_request_pathogen_firstfive;
      TextView debugPostRequestPathogenFirstfive = ViewBindings.findChildViewById(rootView, id);
      if (debugPostRequestPathogenFirstfive == null) {
        break missingId;
      }

      id = R.id.debug_post_request_pathogen_request;
      TextView debugPostRequestPathogenRequest = ViewBindings.findChildViewById(rootView, id);
      if (debugPostRequestPathogenRequest == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView; any other root type throws
      // ClassCastException.
      return new ActivityDebugPostRequestBinding((NestedScrollView) rootView,
          debugPostRequestCommunityFirstfive, debugPostRequestCommunityRequest,
          debugPostRequestPathogenFirstfive, debugPostRequestPathogenRequest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the missing view's resource name. For example, when
    // only the pathogen request text is absent, the message ends in
    // id/debug_post_request_pathogen_request.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
