/*
 * Gives typed access to the user popup layout: a FrameLayout root with twelve required child
 * views, including both buttons, the close view, the image and the text rows. Instances come only
 * from bind, because the constructor is private. The inflate overloads inflate without attaching,
 * add the root to the parent only when asked, and then bind. bind resolves each id in field order
 * and, at the first missing view, throws a NullPointerException naming that id's resource. Every
 * field of a built binding is therefore non-null.
 */
package com.lanrotro.plantix.community_user_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.community_user_ui.R;

/**
 * Binding for dialog_user_popup (a FrameLayout root). All views are required.
 */
public final class DialogUserPopupBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button dialogUserPopupBlockBtn;

  /**
   * Typed as a plain View, so any view type with this id can act as the close control.
   */
  @NonNull
  public final View dialogUserPopupClose;

  @NonNull
  public final Button dialogUserPopupFollowBtn;

  /**
   * Looked up among the root's children, so this is a FrameLayout inside the root, not the root
   * itself.
   */
  @NonNull
  public final FrameLayout dialogUserPopupRoot;

  @NonNull
  public final ImageView dialogUserPopupUserImage;

  @NonNull
  public final TextView dialogUserPopupUserLanguages;

  @NonNull
  public final TextView dialogUserPopupUserLocation;

  /**
   * Typed as a plain View and only shown or hidden, so any view type fits.
   */
  @NonNull
  public final View dialogUserPopupUserLocationDivider;

  @NonNull
  public final TextView dialogUserPopupUserName;

  @NonNull
  public final TextView dialogUserPopupUserRank;

  @NonNull
  public final TextView dialogUserPopupUserReputation;

  /**
   * Typed as a plain View; it is only shown or hidden together with the reputation text.
   */
  @NonNull
  public final View dialogUserPopupUserReputationBackground;

  private DialogUserPopupBinding(@NonNull FrameLayout rootView,
      @NonNull Button dialogUserPopupBlockBtn, @NonNull View dialogUserPopupClose,
      @NonNull Button dialogUserPopupFollowBtn,
      @NonNull FrameLayout dialogUserPopupRoot,
      @NonNull ImageView dialogUserPopupUserImage,
      @NonNull TextView dialogUserPopupUserLanguages,
      @NonNull TextView dialogUserPopupUserLocation,
      @NonNull View dialogUserPopupUserLocationDivider,
      @NonNull TextView dialogUserPopupUserName,
      @NonNull TextView dialogUserPopupUserRank,
      @NonNull TextView dialogUserPopupUserReputation,
      @NonNull View dialogUserPopupUserReputationBackground) {
    this.rootView = rootView;
    this.dialogUserPopupBlockBtn = dialogUserPopupBlockBtn;
    this.dialogUserPopupClose = dialogUserPopupClose;
    this.dialogUserPopupFollowBtn = dialogUserPopupFollowBtn;
    this.dialogUserPopupRoot = dialogUserPopupRoot;
    this.dialogUserPopupUserImage = dialogUserPopupUserImage;
    this.dialogUserPopupUserLanguages = dialogUserPopupUserLanguages;
    this.dialogUserPopupUserLocation = dialogUserPopupUserLocation;
    this.dialogUserPopupUserLocationDivider = dialogUserPopupUserLocationDivider;
    this.dialogUserPopupUserName = dialogUserPopupUserName;
    this.dialogUserPopupUserRank = dialogUserPopupUserRank;
    this.dialogUserPopupUserReputation = dialogUserPopupUserReputation;
    this.dialogUserPopupUserReputationBackground = dialogUserPopupUserReputationBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand. When attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_user_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserPopupBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so the throw after the block can name the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below. Full success
    // returns from inside the block, so the code after it runs only when a view is missing.
    missingId: {
      // Lookups run in field order and stop at the first miss. If both the block and follow
      // buttons were missing, the message would name only the block button.
      id = R.id.dialog_user_popup_blockBtn;
      Button dialogUserPopupBlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserPopupBlockBtn == null) {
        break missingId;
      }

      id = R.id.dialog_user_popup_close;
      View dialogUserPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserPopupClose == null) {
        break missingId;
      }

      id = R.id.dialog_user_popup_followBtn;
      Button dialogUserPopupFollowBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserPopupFollowBtn == null) {
        break missingId;
      }

      // findChildViewById searches the root's children, not rootView itself, so the root's own id
      // would not match here.
      id = R.id.dialog_user_popup_root;
      FrameLayout dialogUserPopupRoot = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserPopupRoot == null) {
        break missingId;
      }

      id = R.id.dialog_user_popup_userImage;
      ImageView dialogUserPopupUserImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserPopupUserImage == null) {
        break missingId;
      }

      id = R.id.dialog_user_popup_userLanguages;
      TextView dialogUserPopupUserLanguages = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserPopupUserLanguages == null) {
        break missingId;
      }

      id = R.id.dialog_user_popup_userLocation;
      TextView dialogUserPopupUserLocation = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserPopupUserLocation == null) {
        break missingId;
      }

      id = R.id.dialog_user_popup_userLocationDivider;
      View dialogUserPopupUserLocationDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserPopupUserLocationDivider == null) {
        break missingId;
      }

      id = R.id.dialog_user_popup_userName;
      TextView dialogUserPopupUserName = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserPopupUserName == null) {
        break missingId;
      }

      id = R.id.dialog_user_popup_userRank;
      TextView dialogUserPopupUserRank = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserPopupUserRank == null) {
        break missingId;
      }

      id = R.id.dialog_user_popup_userReputation;
      TextView dialogUserPopupUserReputation = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserPopupUserReputation == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return means all twelve views were found.
      id = R.id.dialog_user_popup_userReputationBackground;
      View dialogUserPopupUserReputationBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserPopupUserReputationBackground == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root that is not a
      // FrameLayout fails here with ClassCastException.
      return new DialogUserPopupBinding((FrameLayout) rootView, dialogUserPopupBlockBtn, dialogUserPopupClose, dialogUserPopupFollowBtn, dialogUserPopupRoot, dialogUserPopupUserImage, dialogUserPopupUserLanguages, dialogUserPopupUserLocation, dialogUserPopupUserLocationDivider, dialogUserPopupUserName, dialogUserPopupUserRank, dialogUserPopupUserReputation, dialogUserPopupUserReputationBackground);
    }
    // Converts the numeric id into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
