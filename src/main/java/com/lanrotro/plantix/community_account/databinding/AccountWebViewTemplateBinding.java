/*
 * Binds the web-view card template, which holds a title, a layout barrier, a favicon, a heading,
 * an image, a progress indicator and a retry button. Like the profile card, inflate attaches the
 * template's views straight into the given parent and then binds that parent as the root. bind
 * resolves the seven ids in declaration order. A missing view causes a NullPointerException that
 * names the first absent id; later ids are not checked.
 */
package com.lanrotro.plantix.community_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lanrotro.plantix.community_account.R;
import com.lanrotro.plantix.ui.RoundedCornerImageView;

public final class AccountWebViewTemplateBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView webViewArticleTitle;

  /**
   * A ConstraintLayout Barrier is a helper view that only positions siblings and draws nothing. It
   * is still a child with an id, so bind requires it like the other views.
   */
  @NonNull
  public final Barrier webViewBarrier;

  @NonNull
  public final AppCompatImageView webViewFavIcon;

  @NonNull
  public final TextView webViewHead;

  @NonNull
  public final RoundedCornerImageView webViewImage;

  @NonNull
  public final CircularProgressIndicator webViewProgress;

  @NonNull
  public final MaterialButton webViewRetry;

  public AccountWebViewTemplateBinding(@NonNull View rootView,
      @NonNull TextView webViewArticleTitle, @NonNull Barrier webViewBarrier,
      @NonNull AppCompatImageView webViewFavIcon, @NonNull TextView webViewHead,
      @NonNull RoundedCornerImageView webViewImage,
      @NonNull CircularProgressIndicator webViewProgress, @NonNull MaterialButton webViewRetry) {
    this.rootView = rootView;
    this.webViewArticleTitle = webViewArticleTitle;
    this.webViewBarrier = webViewBarrier;
    this.webViewFavIcon = webViewFavIcon;
    this.webViewHead = webViewHead;
    this.webViewImage = webViewImage;
    this.webViewProgress = webViewProgress;
    this.webViewRetry = webViewRetry;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountWebViewTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is both where the views go and what gets bound, so it is checked explicitly before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.account_web_view_template, parent);
    // Binding parent rather than an inflated child means the ids must resolve among parent's
    // descendants, including any views the parent already held.
    return bind(parent);
  }

  @NonNull
  public static AccountWebViewTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup updates id first, so a break carries the failing id out of this block.
    missingId: {
      id = R.id.web_view_articleTitle;
      TextView webViewArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (webViewArticleTitle == null) {
        break missingId;
      }

      // If the barrier is removed from the layout, binding fails here even though nothing visible
      // depends on it at runtime.
      id = R.id.web_view_barrier;
      Barrier webViewBarrier = ViewBindings.findChildViewById(rootView, id);
      if (webViewBarrier == null) {
        break missingId;
      }

      id = R.id.web_view_favIcon;
      AppCompatImageView webViewFavIcon = ViewBindings.findChildViewById(rootView, id);
      if (webViewFavIcon == null) {
        break missingId;
      }

      id = R.id.web_view_head;
      TextView webViewHead = ViewBindings.findChildViewById(rootView, id);
      if (webViewHead == null) {
        break missingId;
      }

      id = R.id.web_view_image;
      RoundedCornerImageView webViewImage = ViewBindings.findChildViewById(rootView, id);
      if (webViewImage == null) {
        break missingId;
      }

      id = R.id.web_view_progress;
      CircularProgressIndicator webViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (webViewProgress == null) {
        break missingId;
      }

      // The retry button is the last lookup, so it is reached only when the six earlier views were
      // all found.
      id = R.id.web_view_retry;
      MaterialButton webViewRetry = ViewBindings.findChildViewById(rootView, id);
      if (webViewRetry == null) {
        break missingId;
      }

      return new AccountWebViewTemplateBinding(rootView, webViewArticleTitle, webViewBarrier,
          webViewFavIcon, webViewHead, webViewImage, webViewProgress, webViewRetry);
    }
    // The exception is only reached through a break, and at that point id holds the id of the
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
