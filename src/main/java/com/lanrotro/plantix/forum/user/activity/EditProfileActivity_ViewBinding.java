/*
 * Connects EditProfileActivity's view fields to views found under a source view, sends clicks on
 * six of those views to the activity's handler methods, and undoes both in unbind. The constructor
 * looks up each view by id and assigns it to the activity field. For each clickable view it also
 * keeps a private reference and attaches a debouncing listener that forwards to the matching
 * handler. unbind may run only once; it nulls the activity fields and then detaches every listener
 * through the kept references.
 */
package com.lanrotro.plantix.forum.user.activity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.SettingsButton;
import com.lanrotro.plantix.ui.view.SettingsInputView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private EditProfileActivity target;

  /**
   * Holds the avatar view so unbind can remove its click listener; the view fields below do the
   * same for the title image, language, country, added-languages and logout views.
   */
  private View view2131362081;

  private View view2131362085;

  private View view2131362866;

  private View view2131362865;

  private View view2131362862;

  private View view2131362867;

  /**
   * Searches the activity's window decor view, so the content view must already be set or the
   * required lookups fail.
   */
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the id is not found under source, and the quoted text
    // names the field or method in that error message.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.activity_profile_edit_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.appBarTitle = Utils.findRequiredViewAsType(source, R.id.activity_profile_edit_toolbarTitle, "field 'appBarTitle'", TextView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.activity_profile_edit_collapsingToobar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // Each clickable view takes four steps: it is looked up once as a plain view, cast for the
    // field, kept for unbind, and given its listener. The same steps repeat for every clickable
    // view below.
    view = Utils.findRequiredView(source, R.id.activity_profile_edit_avatar, "field 'userImageView' and method 'onClickAvatarImage'");
    target.userImageView = Utils.castView(view, R.id.activity_profile_edit_avatar, "field 'userImageView'", ImageView.class);
    view2131362081 = view;
    // The debouncing listener suppresses rapid repeat clicks and passes the clicked view on to the
    // activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatarImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_profile_edit_titleImage, "field 'userTitleImageView' and method 'onClickTitleImageEdit'");
    target.userTitleImageView = Utils.castView(view, R.id.activity_profile_edit_titleImage, "field 'userTitleImageView'", ImageView.class);
    view2131362085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleImageEdit(p0);
      }
    });
    target.editName = Utils.findRequiredViewAsType(source, R.id.profile_edit_content_name_ed, "field 'editName'", SettingsInputView.class);
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.profile_edit_content_about_ed, "field 'editDescription'", SettingsInputView.class);
    view = Utils.findRequiredView(source, R.id.profile_edit_lang_container, "field 'primLangContainer' and method 'onClickChangePrimaryLanguage'");
    target.primLangContainer = Utils.castView(view, R.id.profile_edit_lang_container, "field 'primLangContainer'", SettingsButton.class);
    view2131362866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangePrimaryLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_edit_country_container, "field 'countryContainer' and method 'onClickChangeCountry'");
    target.countryContainer = Utils.castView(view, R.id.profile_edit_country_container, "field 'countryContainer'", SettingsButton.class);
    view2131362865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeCountry(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_edit_addlang_container, "field 'addLangContainer' and method 'onClickChangeLanguages'");
    target.addLangContainer = Utils.castView(view, R.id.profile_edit_addlang_container, "field 'addLangContainer'", SettingsButton.class);
    view2131362862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeLanguages(p0);
      }
    });
    // The logout view has no activity field, only a click handler, so unbind clears just its
    // listener.
    view = Utils.findRequiredView(source, R.id.profile_edit_logout, "method 'onClickLogout'");
    view2131362867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // Because target is cleared on the first call, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the activity's view references. The listeners are detached
    // separately because each one captures the activity.
    target.appBarLayout = null;
    target.appBarTitle = null;
    target.collapsingToolbarLayout = null;
    target.userImageView = null;
    target.userTitleImageView = null;
    target.editName = null;
    target.editDescription = null;
    target.primLangContainer = null;
    target.countryContainer = null;
    target.addLangContainer = null;

    view2131362081.setOnClickListener(null);
    view2131362081 = null;
    view2131362085.setOnClickListener(null);
    view2131362085 = null;
    view2131362866.setOnClickListener(null);
    view2131362866 = null;
    view2131362865.setOnClickListener(null);
    view2131362865 = null;
    view2131362862.setOnClickListener(null);
    view2131362862 = null;
    view2131362867.setOnClickListener(null);
    view2131362867 = null;
  }
}
