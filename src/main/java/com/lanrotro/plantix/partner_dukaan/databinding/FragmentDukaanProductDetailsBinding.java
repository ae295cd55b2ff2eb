/*
 * Wraps the product details layout, rooted in a CoordinatorLayout, as typed fields. These are the
 * app bar, the bottom contact button and the frame around it, the content list, the media head
 * view, a circular progress indicator and the toolbar. The inflate overloads load the layout and
 * hand the new view to bind. bind looks up seven children by ID in a fixed order and builds the
 * holder only when every one is found. The first child missing ends binding with an exception
 * carrying its resource name.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lanrotro.plantix.partner_dukaan.R;
import com.lanrotro.plantix.partner_dukaan.ui.DukaanProductDetailsMediaHeadView;

/**
 * Binds the product details: app bar with the media head and toolbar, the item list, progress and the contact button at the bottom. The root is the coordinator.
 */
public final class FragmentDukaanProductDetailsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final MaterialButton contactBottomButton;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout contactBottomButtonContent;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final DukaanProductDetailsMediaHeadView mediaHead;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentDukaanProductDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout,
      @NonNull MaterialButton contactBottomButton,
      @NonNull FrameLayout contactBottomButtonContent,
      @NonNull RecyclerView content,
      @NonNull DukaanProductDetailsMediaHeadView mediaHead,
      @NonNull CircularProgressIndicator progress,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.contactBottomButton = contactBottomButton;
    // coordinator is the very same object as rootView, not a separate lookup, so it has no
    // missing-ID check of its own and depends on bind receiving a CoordinatorLayout root.
    this.coordinator = rootView;
    this.contactBottomButtonContent = contactBottomButtonContent;
    this.content = content;
    this.mediaHead = mediaHead;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDukaanProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent without attaching, so the result is a detached view with no layout
    // params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDukaanProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's own root for bind. Attaching is done
    // by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dukaan_product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDukaanProductDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id at the first child not found,
    // in the order app bar, contact button, its frame, content, media head, progress, toolbar. For
    // example, a layout lacking both media_head and toolbar reports media_head.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.contact_bottom_button;
      MaterialButton contactBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (contactBottomButton == null) {
        break missingId;
      }

      id = R.id.contact_bottom_button_content;
      FrameLayout contactBottomButtonContent = ViewBindings.findChildViewById(rootView, id);
      if (contactBottomButtonContent == null) {
        break missingId;
      }

      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.media_head;
      DukaanProductDetailsMediaHeadView mediaHead = ViewBindings.findChildViewById(rootView, id);
      if (mediaHead == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentDukaanProductDetailsBinding((CoordinatorLayout) rootView, appbarLayout, contactBottomButton, contactBottomButtonContent, content, mediaHead, progress, toolbar);
    }
    // getResourceName turns the numeric ID into its full package:type/name form, so the exception
    // message names the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
