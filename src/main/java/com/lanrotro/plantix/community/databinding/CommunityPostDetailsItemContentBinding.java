/*
 * Binds the post content section of the details screen: title and text switchers, the nested
 * product card, a states view, translate button, progress bar and share button. bind checks each
 * required child in a fixed order and throws for the first one that is absent. The product card is
 * not stored as a raw view; it is wrapped in its own binding, which runs that layout's own checks.
 * Both inflate overloads end in bind, so an instance always has every reference set.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.community.R;
import com.lanrotro.plantix.forum.post.details.ui.CommunityTextSwitcher;
import com.lanrotro.plantix.forum.ui.StatesView;
import com.lanrotro.plantix.ui.view.ShareButton;

/**
 * Binding for the content of the post on the post details screen (title, text, linked product, votes, translate and share).
 */
public final class CommunityPostDetailsItemContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommunityTextSwitcher postDetailsItemTitle;

  @NonNull
  public final CommunityTextSwitcher postDetailsItemText;

  /**
   * A nested binding rather than a view, so callers reach the card's image, name, description and
   * progress bar through it, and its root through getRoot.
   */
  @NonNull
  public final CommunityPostDetailsDukaanProductBinding dukaanProductView;

  @NonNull
  public final StatesView postDetailsItemStatesView;

  @NonNull
  public final MaterialButton postDetailsItemTranslateBtn;

  @NonNull
  public final ProgressBar postDetailsItemProgress;

  @NonNull
  public final ShareButton postDetailsItemShare;

  private CommunityPostDetailsItemContentBinding(@NonNull LinearLayout rootView,
      @NonNull CommunityTextSwitcher postDetailsItemTitle,
      @NonNull CommunityTextSwitcher postDetailsItemText,
      @NonNull CommunityPostDetailsDukaanProductBinding dukaanProductView,
      @NonNull StatesView postDetailsItemStatesView,
      @NonNull MaterialButton postDetailsItemTranslateBtn,
      @NonNull ProgressBar postDetailsItemProgress,
      @NonNull ShareButton postDetailsItemShare) {
    this.rootView = rootView;
    this.postDetailsItemTitle = postDetailsItemTitle;
    this.postDetailsItemText = postDetailsItemText;
    this.dukaanProductView = dukaanProductView;
    this.postDetailsItemStatesView = postDetailsItemStatesView;
    this.postDetailsItemTranslateBtn = postDetailsItemTranslateBtn;
    this.postDetailsItemProgress = postDetailsItemProgress;
    this.postDetailsItemShare = postDetailsItemShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityPostDetailsItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityPostDetailsItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent can still supply layout params; adding to the
    // parent happens only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.community_post_details_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityPostDetailsItemContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order and the block is left at the first null, so later
      // children are not checked once one is missing.
      id = R.id.post_details_item_title;
      CommunityTextSwitcher postDetailsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (postDetailsItemTitle == null) {
        break missingId;
      }

      id = R.id.post_details_item_text;
      CommunityTextSwitcher postDetailsItemText = ViewBindings.findChildViewById(rootView, id);
      if (postDetailsItemText == null) {
        break missingId;
      }

      id = R.id.dukaan_product_view;
      // The included product card is first found as a plain View; only if it exists is it handed
      // to the nested bind.
      View dukaanProductViewView = ViewBindings.findChildViewById(rootView, id);
      if (dukaanProductViewView == null) {
        break missingId;
      }
      // This nested bind throws on its own if one of the card's children is missing, before the
      // states view and the later children here are checked, and the message then names the card's
      // child rather than one of this layout's ids.
      CommunityPostDetailsDukaanProductBinding dukaanProductView = CommunityPostDetailsDukaanProductBinding.bind(dukaanProductViewView);

      id = R.id.post_details_item_statesView;
      StatesView postDetailsItemStatesView = ViewBindings.findChildViewById(rootView, id);
      if (postDetailsItemStatesView == null) {
        break missingId;
      }

      id = R.id.post_details_item_translateBtn;
      MaterialButton postDetailsItemTranslateBtn = ViewBindings.findChildViewById(rootView, id);
      if (postDetailsItemTranslateBtn == null) {
        break missingId;
      }

      id = R.id.post_details_item_progress;
      ProgressBar postDetailsItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (postDetailsItemProgress == null) {
        break missingId;
      }

      id = R.id.post_details_item_share;
      ShareButton postDetailsItemShare = ViewBindings.findChildViewById(rootView, id);
      if (postDetailsItemShare == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups succeed; a root of another
      // type throws ClassCastException at this point.
      return new CommunityPostDetailsItemContentBinding((LinearLayout) rootView, postDetailsItemTitle, postDetailsItemText, dukaanProductView, postDetailsItemStatesView, postDetailsItemTranslateBtn, postDetailsItemProgress, postDetailsItemShare);
    }
    // id still holds the child whose lookup returned null, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
