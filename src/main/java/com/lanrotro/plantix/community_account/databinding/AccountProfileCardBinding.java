/*
 * Binds the profile card layout to typed references for its button, avatar, description and name
 * views. inflate adds the layout's views into a caller-supplied parent and binds that parent, so
 * the parent becomes the binding's root. bind looks each view up by id in a fixed order and stops
 * at the first one that is absent.
 */
package com.lanrotro.plantix.community_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.community_account.R;
import com.lanrotro.plantix.ui.RoundedCornerImageView;

public final class AccountProfileCardBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialButton accountCardButton;

  @NonNull
  public final RoundedCornerImageView accountCardUserAvatar;

  @NonNull
  public final TextView accountCardUserDescription;

  @NonNull
  public final TextView accountCardUserName;

  public AccountProfileCardBinding(@NonNull View rootView,
      @NonNull MaterialButton accountCardButton,
      @NonNull RoundedCornerImageView accountCardUserAvatar,
      @NonNull TextView accountCardUserDescription, @NonNull TextView accountCardUserName) {
    this.rootView = rootView;
    this.accountCardButton = accountCardButton;
    this.accountCardUserAvatar = accountCardUserAvatar;
    this.accountCardUserDescription = accountCardUserDescription;
    this.accountCardUserName = accountCardUserName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated into the parent and the parent becomes the root, so a null parent has
    // nowhere to put the views. @NonNull alone does not stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent. The returned view is ignored because the parent is the view being bound.
    inflater.inflate(R.layout.account_profile_card, parent);
    return bind(parent);
  }

  @NonNull
  public static AccountProfileCardBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so after a break it names exactly the view
    // that was missing.
    int id;
    // Every break leaves this labeled block and skips the return, landing on the throw below.
    missingId: {
      id = R.id.account_card_button;
      MaterialButton accountCardButton = ViewBindings.findChildViewById(rootView, id);
      if (accountCardButton == null) {
        break missingId;
      }

      id = R.id.account_card_userAvatar;
      RoundedCornerImageView accountCardUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (accountCardUserAvatar == null) {
        break missingId;
      }

      id = R.id.account_card_userDescription;
      TextView accountCardUserDescription = ViewBindings.findChildViewById(rootView, id);
      if (accountCardUserDescription == null) {
        break missingId;
      }

      id = R.id.account_card_userName;
      TextView accountCardUserName = ViewBindings.findChildViewById(rootView, id);
      if (accountCardUserName == null) {
        break missingId;
      }

      return new AccountProfileCardBinding(rootView, accountCardButton, accountCardUserAvatar,
          accountCardUserDescription, accountCardUserName);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows which view
    // the layout lacks instead of an integer.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
