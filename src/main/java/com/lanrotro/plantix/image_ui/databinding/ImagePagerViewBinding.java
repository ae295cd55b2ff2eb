/*
 * Holds the indicator, static image and pager views of the image_pager_view merge layout. inflate
 * adds the layout's children to the parent and then binds against that parent, so getRoot returns
 * the parent. bind looks up each view by id and fails with the name of the first view it cannot
 * find.
 */
package com.lanrotro.plantix.image_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanrotro.plantix.image_ui.ImagePagerIndicatorSwitchView;
import com.lanrotro.plantix.image_ui.R;

/**
 * Binding for image_pager_view, a merge layout: its children are added to the given parent.
 */
public final class ImagePagerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImagePagerIndicatorSwitchView viewImagePagerPageIndicator;

  @NonNull
  public final AppCompatImageView viewImagePagerStaticImage;

  @NonNull
  public final ViewPager viewImagePagerViewpager;

  private ImagePagerViewBinding(@NonNull View rootView,
      @NonNull ImagePagerIndicatorSwitchView viewImagePagerPageIndicator,
      @NonNull AppCompatImageView viewImagePagerStaticImage,
      @NonNull ViewPager viewImagePagerViewpager) {
    this.rootView = rootView;
    this.viewImagePagerPageIndicator = viewImagePagerPageIndicator;
    this.viewImagePagerStaticImage = viewImagePagerStaticImage;
    this.viewImagePagerViewpager = viewImagePagerViewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout can only be inflated into an existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a parent is given, this two-argument inflate attaches the children to it.
    inflater.inflate(R.layout.image_pager_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ImagePagerViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id pointing at the view that
    // was not found.
    missingId: {
      id = R.id.view_image_pager_page_indicator;
      ImagePagerIndicatorSwitchView viewImagePagerPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewImagePagerPageIndicator == null) {
        break missingId;
      }

      id = R.id.view_image_pager_static_image;
      AppCompatImageView viewImagePagerStaticImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImagePagerStaticImage == null) {
        break missingId;
      }

      id = R.id.view_image_pager_viewpager;
      ViewPager viewImagePagerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewImagePagerViewpager == null) {
        break missingId;
      }

      return new ImagePagerViewBinding(rootView, viewImagePagerPageIndicator,
          viewImagePagerStaticImage, viewImagePagerViewpager);
    }
    // Turns the failing id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
