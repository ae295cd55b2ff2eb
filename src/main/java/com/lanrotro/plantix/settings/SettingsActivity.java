/*
 * Shows each app setting as a button or checkbox and writes user changes straight back to the
 * stores. bindSettings is the one path that pushes stored values into the views; it runs on resume
 * and again after the temperature unit or country dialog saves a choice. For checkboxes it swaps
 * listeners around setChecked, so only user taps reach the setters. The view fields must be set by
 * ButterKnife.bind in onCreate before the first bindSettings call.
 */
package com.lanrotro.plantix.settings;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.lanrotro.plantix.core.BuildInformation;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.dialog.SelectCountryDialog;
import com.lanrotro.plantix.dialog.SelectWeatherUnitDialog;
import com.lanrotro.plantix.domain.community.usecase.EnablePopularPostNotificationsUseCase;
import com.lanrotro.plantix.domain.settings.AppSettings;
import com.lanrotro.plantix.domain.settings.UserSettingsRepository;
import com.lanrotro.plantix.tracking.AnalyticsService;
import com.lanrotro.plantix.ui.view.SettingsButton;
import com.lanrotro.plantix.ui.view.SettingsCheckbox;
import com.lanrotro.plantix.domain.unit.TemperatureUnit;
import com.lanrotro.plantix.weather.util.TemperatureUnitHelper;
import com.peat.GartenBank.R;

import java.util.Locale;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * App settings: language, country, temperature unit, tracking, notifications and app info. The
 * views are bound by SettingsActivity_ViewBinding; their state is read anew on each resume, so a
 * language changed in LanguageSettingsActivity shows on return.
 */
@AndroidEntryPoint(SecondLevelActivity.class)
public class SettingsActivity extends Hilt_SettingsActivity {

    @Inject
    AppSettings appSettings;

    @Inject
    UserSettingsRepository userSettingsRepository;

    @Inject
    AnalyticsService analyticsService;

    @Inject
    BuildInformation buildInformation;

    @Inject
    EnablePopularPostNotificationsUseCase enablePopularPostNotifications;

    SettingsButton weatherUnitButton;
    SettingsCheckbox checkBoxAnalytics;
    SettingsCheckbox checkBoxCrashlytics;
    View notificationSettingsTitle;
    SettingsCheckbox notificationForPostAnswers;
    SettingsCheckbox notificationForUpvotes;
    SettingsCheckbox notificationForNewFollower;
    SettingsCheckbox notificationForFollowerPost;
    SettingsCheckbox notificationForFollowerComment;
    SettingsCheckbox notificationForPopularPosts;
    SettingsCheckbox notificationWeather;
    SettingsCheckbox notificationCropTopics;
    SettingsButton selectLanguage;
    SettingsButton selectCountrySetting;
    SettingsButton appInfoBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must follow setContentView, since binding looks the fields up in the inflated layout;
        // every later use of the view fields depends on it.
        ButterKnife.bind(this);
        setToolbarTitle(R.string.main_menu_settings);
        // Only the weather unit button is given a listener in this method.
        weatherUnitButton.setOnClickListener(v -> onShowWeatherUnitSelection());
    }

    @Override
    public int getToolbarIdResource() {
        // Id of the toolbar view inside activity_settings, handed to the superclass.
        return R.id.activity_settings_toolbar;
    }

    @Override
    public void onResume() {
        super.onResume();
        bindSettings();
    }

    private void bindSettings() {
        // One locale built from the stored code names both the language in itself and the country
        // in that language, e.g. "de" gives "Deutsch", and country "FR" then shows as
        // "Frankreich".
        Locale languageLocale = new Locale(appSettings.getLanguage());
        selectLanguage.setSettingsText(languageLocale.getDisplayLanguage(languageLocale));
        // The country-only Locale exists just to obtain the country's display name in the chosen
        // language.
        selectCountrySetting.setSettingsText(new Locale("", userSettingsRepository.getCountry()).getDisplayCountry(languageLocale));
        TemperatureUnit unit = getTemperatureUnit();
        // Label reads as the unit name followed by its symbol in parentheses.
        weatherUnitButton.setSettingsText(getString(TemperatureUnitHelper.getNameResOfUnit(unit))
                + " (" + TemperatureUnitHelper.getSymbolOfUnit(unit) + ")");
        // Version name followed by the version code in parentheses.
        appInfoBox.setSettingsText(buildInformation.getVersionName() + " (" + buildInformation.getVersionCode() + ")");

        // Listeners are removed before the state is set, so binding does not count as a change.
        bindCheckbox(checkBoxAnalytics, analyticsService.isTrackingEnabled(),
                isChecked -> analyticsService.enableAnalyticsTracking(isChecked));
        bindCheckbox(checkBoxCrashlytics, analyticsService.isCrashReportingEnabled(),
                isChecked -> analyticsService.enableCrashReporting(isChecked));
        // Each key is read and written under the same name; an unset key counts as enabled.
        bindNotificationCheckbox(notificationForPostAnswers, "notify_post_answer");
        bindNotificationCheckbox(notificationForUpvotes, "notify_up_vote");
        bindNotificationCheckbox(notificationForNewFollower, "notify_new_follower");
        bindNotificationCheckbox(notificationForFollowerPost, "notify_follower_post");
        bindNotificationCheckbox(notificationForFollowerComment, "notify_follower_comment");
        // Popular posts also default to enabled, but a change goes through a use case instead of
        // being written to settings directly.
        bindCheckbox(notificationForPopularPosts, appSettings.isNotificationEnabled("notify_popular_post", true),
                isChecked -> enablePopularPostNotifications.invoke(isChecked));
        // Weather defaults to enabled; crop topics use the store's own default.
        bindCheckbox(notificationWeather, appSettings.isWeatherDailyNotificationEnabled(true),
                isChecked -> appSettings.setWeatherDailyNotificationEnabled(isChecked));
        bindCheckbox(notificationCropTopics, appSettings.isCropTopicNotificationEnabled(),
                isChecked -> appSettings.setCropTopicNotificationEnabled(isChecked));
    }

    private void bindNotificationCheckbox(SettingsCheckbox checkbox, String fcmKey) {
        // fcmKey is captured so the listener writes back to the key it was read from.
        bindCheckbox(checkbox, appSettings.isNotificationEnabled(fcmKey, true),
                isChecked -> appSettings.setNotificationEnabled(fcmKey, isChecked));
    }

    private void bindCheckbox(SettingsCheckbox checkbox, boolean isChecked, OnSettingChanged onChanged) {
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(isChecked);
        // Only the new checked state is passed on; the button view argument is dropped.
        checkbox.setOnCheckedChangeListener((buttonView, checked) -> onChanged.onChanged(checked));
    }

    /**
     * The stored unit id is the position in TemperatureUnit (0 Fahrenheit, 1 Kelvin, 2 Celsius);
     * Celsius when none is stored.
     */
    private TemperatureUnit getTemperatureUnit() {
        // A stored id outside 0 to values().length − 1 throws ArrayIndexOutOfBoundsException.
        return TemperatureUnit.values()[appSettings.getTemperatureUnitId(TemperatureUnit.CELSIUS.ordinal())];
    }

    private void onShowWeatherUnitSelection() {
        SelectWeatherUnitDialog.show(this, getTemperatureUnit(), unit -> {
            // The ordinal is what gets stored, so the enum order has to stay fixed for stored ids
            // to keep their meaning; bindSettings then refreshes the label.
            appSettings.setTemperatureUnitId(unit.ordinal());
            bindSettings();
        });
    }

    void onShowLanguageSelection(View view) {
        // No result is awaited; onResume rebinds the language label when the user returns.
        startActivity(LanguageSettingsActivity.getStartIntent(this));
    }

    void onShowCountrySelection(View view) {
        Locale languageLocale = new Locale(appSettings.getLanguage());
        // Pairs the UI language with the stored country code, e.g. "de" and "FR" give de_FR.
        Locale currentCountry = new Locale(languageLocale.getLanguage(), userSettingsRepository.getCountry());
        SelectCountryDialog.show(this, languageLocale, currentCountry, country -> {
            // Null means the current country was chosen again.
            if (country != null) {
                // Only the country code of the chosen Locale is stored; its language part is
                // dropped.
                userSettingsRepository.setCountry(country.getCountry());
                bindSettings();
            }
        });
    }

    void openLicenses(View view) {
        // Title and text come from string resources; OK only dismisses, since it has no listener.
        new AlertDialog.Builder(this)
                .setTitle(R.string.main_settings_licences)
                .setMessage(R.string.main_settings_licences_text)
                .setPositiveButton(R.string.action_ok, null)
                .show();
    }

    /**
     * Lets bindCheckbox accept any boolean setter as a lambda.
     */
    private interface OnSettingChanged {
        void onChanged(boolean isChecked);
    }
}
