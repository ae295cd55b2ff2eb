/*
 * Binds the edit-profile activity's views and click handlers under ButterKnife's Unbinder
 * contract. The constructor looks up each required view in the source hierarchy and stores it on
 * the activity. It then attaches debounced click listeners that forward to the activity's handler
 * methods. The clickable views are also kept in fields so unbind can detach their listeners.
 * unbind clears the activity's view fields and those listeners, and throws if called again after
 * the target is cleared.
 */
package com.lanrotro.plantix.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.FullScreenAppBarLayout;
import com.lanrotro.plantix.ui.view.SettingsButton;
import com.lanrotro.plantix.ui.view.SettingsInputView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public EditProfileActivity target;

  /**
   * These view fields keep the clickable views so unbind can remove their listeners. They are
   * filled in the order avatar, primary language, country, additional languages, logout.
   */
  public View view7f0a00fd;

  public View view7f0a03cf;

  public View view7f0a03ce;

  public View view7f0a03cb;

  public View view7f0a03d0;

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws here, so a layout mismatch fails at bind time; the
    // description string names the field in that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.activity_profile_edit_appbar, "field 'appBarLayout'", FullScreenAppBarLayout.class);
    target.appBarTitle = Utils.findRequiredViewAsType(source, R.id.activity_profile_edit_toolbarTitle, "field 'appBarTitle'", TextView.class);
    // One lookup serves both the field and the click handler, and castView then checks its type.
    view = Utils.findRequiredView(source, R.id.activity_profile_edit_avatar, "field 'userImageView' and method 'onClickAvatarImage'");
    target.userImageView = Utils.castView(view, R.id.activity_profile_edit_avatar, "field 'userImageView'", ImageView.class);
    view7f0a00fd = view;
    // DebouncingOnClickListener ignores clicks that follow too closely, so a quick double tap
    // calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatarImage(p0);
      }
    });
    target.editName = Utils.findRequiredViewAsType(source, R.id.profile_edit_content_name_ed, "field 'editName'", SettingsInputView.class);
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.profile_edit_content_about_ed, "field 'editDescription'", SettingsInputView.class);
    view = Utils.findRequiredView(source, R.id.profile_edit_lang_container, "field 'primLangContainer' and method 'onClickChangePrimaryLanguage'");
    target.primLangContainer = Utils.castView(view, R.id.profile_edit_lang_container, "field 'primLangContainer'", SettingsButton.class);
    view7f0a03cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangePrimaryLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_edit_country_container, "field 'countryContainer' and method 'onClickChangeCountry'");
    target.countryContainer = Utils.castView(view, R.id.profile_edit_country_container, "field 'countryContainer'", SettingsButton.class);
    view7f0a03ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeCountry(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_edit_addlang_container, "field 'addLangContainer' and method 'onClickChangeLanguages'");
    target.addLangContainer = Utils.castView(view, R.id.profile_edit_addlang_container, "field 'addLangContainer'", SettingsButton.class);
    view7f0a03cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeLanguages(p0);
      }
    });
    // The logout view is bound only for its click handler and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.profile_edit_logout, "method 'onClickLogout'");
    view7f0a03d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the bound views.
    target.appBarLayout = null;
    target.appBarTitle = null;
    target.userImageView = null;
    target.editName = null;
    target.editDescription = null;
    target.primLangContainer = null;
    target.countryContainer = null;
    target.addLangContainer = null;

    // Each listener references the activity, so it is removed before the held view is released.
    view7f0a00fd.setOnClickListener(null);
    view7f0a00fd = null;
    view7f0a03cf.setOnClickListener(null);
    view7f0a03cf = null;
    view7f0a03ce.setOnClickListener(null);
    view7f0a03ce = null;
    view7f0a03cb.setOnClickListener(null);
    view7f0a03cb = null;
    view7f0a03d0.setOnClickListener(null);
    view7f0a03d0 = null;
  }
}
