/*
 * Binds the settings screen's views to fields of a SettingsActivity and wires three of them to
 * click handlers on it. The constructor looks up each view by id in the given source view and
 * assigns most of them to the activity's fields. It also keeps the three clickable views, so
 * unbind() can later detach their listeners. unbind() may run only once after the constructor: it
 * nulls the activity's fields, removes the listeners and clears its own references.
 */
package com.lanrotro.plantix.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.SettingsButton;
import com.lanrotro.plantix.ui.view.SettingsCheckbox;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); unbind() reads a null value as a sign that the
   * bindings were already cleared.
   */
  public SettingsActivity target;

  /**
   * Holds the language-selection view so that unbind() can remove the click listener set on it.
   */
  public View view7f0a02b0;

  /**
   * Holds the country-selection view for the same listener cleanup in unbind().
   */
  public View view7f0a02af;

  /**
   * Holds the licences button. The button is kept only here, not on the activity, so unbind() can
   * still reach it.
   */
  public View view7f0a040c;

  /**
   * Each required lookup throws if the id is missing from source or the view has the wrong class.
   * The quoted description names the field or method, so the error points at the binding that
   * broke.
   */
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.weatherUnitButton = Utils.findRequiredViewAsType(source, R.id.checkBox_weather_system, "field 'weatherUnitButton'", SettingsButton.class);
    // The save checkbox is only required to exist; it is not bound to a field.
    Utils.findRequiredViewAsType(source, R.id.checkBox_save, "field 'checkBoxSave'", SettingsCheckbox.class);
    target.checkBoxAnalytics = Utils.findRequiredViewAsType(source, R.id.checkBox_analytics, "field 'checkBoxAnalytics'", SettingsCheckbox.class);
    target.checkBoxCrashlytics = Utils.findRequiredViewAsType(source, R.id.checkBox_crashlytics, "field 'checkBoxCrashlytics'", SettingsCheckbox.class);
    target.notificationSettingsTitle = Utils.findRequiredView(source, R.id.title_notifications, "field 'notificationSettingsTitle'");
    target.notificationForPostAnswers = Utils.findRequiredViewAsType(source, R.id.checkBox_notific_for_post_answer, "field 'notificationForPostAnswers'", SettingsCheckbox.class);
    target.notificationForUpvotes = Utils.findRequiredViewAsType(source, R.id.checkBox_notific_upvotes, "field 'notificationForUpvotes'", SettingsCheckbox.class);
    target.notificationForNewFollower = Utils.findRequiredViewAsType(source, R.id.checkBox_notific_for_new_follower, "field 'notificationForNewFollower'", SettingsCheckbox.class);
    target.notificationForFollowerPost = Utils.findRequiredViewAsType(source, R.id.checkBox_notific_for_follower_post, "field 'notificationForFollowerPost'", SettingsCheckbox.class);
    target.notificationForFollowerComment = Utils.findRequiredViewAsType(source, R.id.checkBox_notific_for_follower_comment, "field 'notificationForFollowerComment'", SettingsCheckbox.class);
    target.notificationForPopularPosts = Utils.findRequiredViewAsType(source, R.id.checkBox_notific_for_popular_posts, "field 'notificationForPopularPosts'", SettingsCheckbox.class);
    target.notificationWeather = Utils.findRequiredViewAsType(source, R.id.checkBox_notific_weather, "field 'notificationWeather'", SettingsCheckbox.class);
    target.notificationCropTopics = Utils.findRequiredViewAsType(source, R.id.checkBox_notific_for_cropTopics, "field 'notificationCropTopics'", SettingsCheckbox.class);
    // One lookup serves both the field and the click handler. The description therefore mentions
    // both, and the view is cast separately for the field.
    view = Utils.findRequiredView(source, R.id.fragment_settings_select_language, "field 'selectLanguage' and method 'onShowLanguageSelection'");
    target.selectLanguage = Utils.castView(view, R.id.fragment_settings_select_language, "field 'selectLanguage'", SettingsButton.class);
    view7f0a02b0 = view;
    // Butterknife's debouncing listener ignores further clicks until the current one has been
    // dispatched, so a quick double tap calls onShowLanguageSelection once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowLanguageSelection(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_select_country, "field 'selectCountrySetting' and method 'onShowCountrySelection'");
    target.selectCountrySetting = Utils.castView(view, R.id.fragment_settings_select_country, "field 'selectCountrySetting'", SettingsButton.class);
    view7f0a02af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowCountrySelection(p0);
      }
    });
    target.appInfoBox = Utils.findRequiredViewAsType(source, R.id.appInfo, "field 'appInfoBox'", SettingsButton.class);
    view = Utils.findRequiredView(source, R.id.settings_open_source_licence_btn, "method 'openLicenses'");
    view7f0a040c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLicenses(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind() reaches this check with a null target and fails instead of silently
    // clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weatherUnitButton = null;
    target.checkBoxAnalytics = null;
    target.checkBoxCrashlytics = null;
    target.notificationSettingsTitle = null;
    target.notificationForPostAnswers = null;
    target.notificationForUpvotes = null;
    target.notificationForNewFollower = null;
    target.notificationForFollowerPost = null;
    target.notificationForFollowerComment = null;
    target.notificationForPopularPosts = null;
    target.notificationWeather = null;
    target.notificationCropTopics = null;
    target.selectLanguage = null;
    target.selectCountrySetting = null;
    target.appInfoBox = null;

    // Removing the listeners drops the anonymous listener objects, each of which captures the
    // activity, so the views stop referring to it.
    view7f0a02b0.setOnClickListener(null);
    view7f0a02b0 = null;
    view7f0a02af.setOnClickListener(null);
    view7f0a02af = null;
    view7f0a040c.setOnClickListener(null);
    view7f0a040c = null;
  }
}
