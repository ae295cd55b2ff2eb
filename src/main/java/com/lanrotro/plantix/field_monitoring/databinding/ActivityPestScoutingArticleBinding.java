/*
 * Looks up the pest scouting article layout's views by ID and holds them as typed fields. Activity
 * code, such as showGuide adding sections to content and wiring the three rating icons, uses these
 * fields instead of its own lookups. inflate creates the layout and then calls bind. bind checks
 * the eight required IDs in turn and builds an instance only when every one is found, so a layout
 * change that drops or renames one of these IDs fails when the binding is created, not later on
 * first use.
 */
package com.lanrotro.plantix.field_monitoring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.lanrotro.plantix.field_monitoring.R;

/**
 * Typed handles to the children of the pest scouting article layout: the collapsing app bar with its
 * media and toolbar, the content sheet the article's sections go into, and the guide rating.
 */
public final class ActivityPestScoutingArticleBinding implements ViewBinding {
  /**
   * bind casts the view it is given to CoordinatorLayout, so the layout's root must be one, or
   * binding throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout feedbackContent;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final View negativeIcon;

  @NonNull
  public final View neutralIcon;

  @NonNull
  public final View positiveIcon;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so every instance comes from bind with all fields already checked as non-null.
   */
  private ActivityPestScoutingArticleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull LinearLayout content,
      @NonNull LinearLayout feedbackContent, @NonNull FrameLayout mediaContainer,
      @NonNull View negativeIcon, @NonNull View neutralIcon, @NonNull View positiveIcon,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.content = content;
    this.feedbackContent = feedbackContent;
    this.mediaContainer = mediaContainer;
    this.negativeIcon = negativeIcon;
    this.neutralIcon = neutralIcon;
    this.positiveIcon = positiveIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPestScoutingArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller, such as an activity setting its
    // content view, places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPestScoutingArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because with attaching it would return the parent instead of
    // the layout root, and bind needs the root; attaching is done by hand below. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_pest_scouting_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPestScoutingArticleBinding bind(@NonNull View rootView) {
    // Holds the ID being checked, so after a break it still names the view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; only a complete set
    // of views reaches the return.
    missingId: {
      id = R.id.appbar_layout;
      // findChildViewById searches below rootView, and the typed assignment casts the result, so a
      // view of another class under this ID throws ClassCastException.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.feedback_content;
      LinearLayout feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.media_container;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.negative_icon;
      View negativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (negativeIcon == null) {
        break missingId;
      }

      id = R.id.neutral_icon;
      View neutralIcon = ViewBindings.findChildViewById(rootView, id);
      if (neutralIcon == null) {
        break missingId;
      }

      id = R.id.positive_icon;
      View positiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (positiveIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPestScoutingArticleBinding((CoordinatorLayout) rootView, appbarLayout,
          content, feedbackContent, mediaContainer, negativeIcon, neutralIcon, positiveIcon, toolbar);
    }
    // getResourceName turns the numeric ID into its full "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never get a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
