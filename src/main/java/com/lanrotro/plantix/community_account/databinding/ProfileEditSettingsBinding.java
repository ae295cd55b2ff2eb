/*
 * Gives typed access to the six child views of the profile edit settings layout, so callers do not
 * repeat findViewById. The caller inflates the layout and passes its root to bind. bind looks each
 * id up in field order and stops at the first missing view, throwing a NullPointerException that
 * names that id's resource. A binding built by bind therefore never holds null fields.
 */
package com.lanrotro.plantix.community_account.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.community_account.R;
import com.lanrotro.plantix.ui.view.SettingsButton;
import com.lanrotro.plantix.ui.view.SettingsInputView;

/**
 * Binding for profile_edit_settings (a LinearLayout root). All views are required.
 */
public final class ProfileEditSettingsBinding implements ViewBinding {
  /**
   * The view given to bind; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SettingsButton profileEditAddlangContainer;

  @NonNull
  public final SettingsInputView profileEditContentAboutEd;

  @NonNull
  public final SettingsInputView profileEditContentNameEd;

  @NonNull
  public final SettingsButton profileEditCountryContainer;

  @NonNull
  public final SettingsButton profileEditLangContainer;

  @NonNull
  public final MaterialButton profileEditLogout;

  /**
   * Stores the views as given with no lookup or check; only bind verifies that they exist.
   */
  public ProfileEditSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsButton profileEditAddlangContainer,
      @NonNull SettingsInputView profileEditContentAboutEd,
      @NonNull SettingsInputView profileEditContentNameEd,
      @NonNull SettingsButton profileEditCountryContainer,
      @NonNull SettingsButton profileEditLangContainer, @NonNull MaterialButton profileEditLogout) {
    this.rootView = rootView;
    this.profileEditAddlangContainer = profileEditAddlangContainer;
    this.profileEditContentAboutEd = profileEditContentAboutEd;
    this.profileEditContentNameEd = profileEditContentNameEd;
    this.profileEditCountryContainer = profileEditCountryContainer;
    this.profileEditLangContainer = profileEditLangContainer;
    this.profileEditLogout = profileEditLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout, or the cast below throws ClassCastException, but only after
   * all six lookups have succeeded.
   */
  @NonNull
  public static ProfileEditSettingsBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so the error after the block can name the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below. Full success
    // returns from inside the block, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.profile_edit_addlang_container;
      // findChildViewById searches the children of rootView, not rootView itself.
      SettingsButton profileEditAddlangContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileEditAddlangContainer == null) {
        break missingId;
      }

      id = R.id.profile_edit_content_about_ed;
      SettingsInputView profileEditContentAboutEd = ViewBindings.findChildViewById(rootView, id);
      if (profileEditContentAboutEd == null) {
        break missingId;
      }

      id = R.id.profile_edit_content_name_ed;
      SettingsInputView profileEditContentNameEd = ViewBindings.findChildViewById(rootView, id);
      if (profileEditContentNameEd == null) {
        break missingId;
      }

      id = R.id.profile_edit_country_container;
      SettingsButton profileEditCountryContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileEditCountryContainer == null) {
        break missingId;
      }

      id = R.id.profile_edit_lang_container;
      SettingsButton profileEditLangContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileEditLangContainer == null) {
        break missingId;
      }

      // This is the last lookup. If both the about field and the logout button were missing, the
      // message would name only the about field, because it is looked up first.
      id = R.id.profile_edit_logout;
      MaterialButton profileEditLogout = ViewBindings.findChildViewById(rootView, id);
      if (profileEditLogout == null) {
        break missingId;
      }

      return new ProfileEditSettingsBinding((LinearLayout) rootView, profileEditAddlangContainer,
          profileEditContentAboutEd, profileEditContentNameEd, profileEditCountryContainer,
          profileEditLangContainer, profileEditLogout);
    }
    // Converts the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
