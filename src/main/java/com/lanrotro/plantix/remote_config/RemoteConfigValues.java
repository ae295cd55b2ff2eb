/*
 * Declares each remote config key as a typed constant and records every one in allValues so the
 * debug screen can list them. The constants are created when this class is initialized, and each
 * constructor adds its instance to allValues. That is why allValues must stay declared above the
 * constants: static initializers run in textual order, and a constant placed above it would add to
 * a null set. No value is cached. Each getValue call asks the FirebaseRemoteConfig singleton for
 * the key, so it always returns whatever config is active at that moment.
 */
package com.lanrotro.plantix.remote_config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class RemoteConfigValues {

	/**
	 * Helper to print all Remote Config values in debug mode.
	 */
	public static final Set<RemoteValue<?>> allValues = Collections.synchronizedSet(new HashSet<>());

	/**
	 * The second constructor argument is discarded by every subclass, and each declaration here
	 * passes null.
	 */
	public static final RemoteValue<Integer> PATHOGEN_ALERT_MIN_QUALITY = new IntVal("pathogen_alert_min_quality", null);
	public static final RemoteValue<Integer> PATHOGEN_ALERT_MIN_SEVERITY = new IntVal("pathogen_alert_min_severity", null);

	public static final RemoteValue<Boolean> SHOW_FEATURE_PATHOGEN_ALERT = new BoolVal("show_feature_pathogen_alert", null);
	public static final RemoteValue<Boolean> SHOW_FEATURE_CROP_GUIDE = new BoolVal("show_feature_crop_guide", null);

	public static final RemoteValue<Integer> NET_DISEASE_THRESHOLD = new IntVal("net_disease_threshold", null);
	public static final RemoteValue<Integer> NET_PLANT_UPPER_THRESHOLD = new IntVal("net_plant_upper_threshold", null);
	public static final RemoteValue<Integer> NET_OBJECT_THRESHOLD = new IntVal("net_object_threshold", null);

	public static final RemoteValue<Integer> CAMERA_SAMPLING_THRESHOLD_PX = new IntVal("camera_sampling_threshold_px", null);
	public static final RemoteValue<Integer> CAMERA_COMPRESS_QUALITY = new IntVal("camera_compress_quality", null);

	public static final RemoteValue<Boolean> TEST_SHARE_ACTION = new BoolVal("test_share_action", null);
	public static final RemoteValue<Boolean> TEST_UP_DOWN_VOTE_STYLE = new BoolVal("test_up_down_vote_style", null);
	public static final RemoteValue<Boolean> TEST_COMPARE_DISEASES = new BoolVal("test_compare_diseases", null);
	public static final RemoteValue<Boolean> TEST_OPERATOR_BUTTON_COLOR = new BoolVal("test_operator_button_color", null);

	public static final RemoteValue<String> LATEST_ARTICLE_BLOG = new StringVal("latest_article_blog", null);
	public static final RemoteValue<String> LATEST_ARTICLE_NEWS = new StringVal("latest_article_news", null);
	public static final RemoteValue<String> SHOW_HOME_SURVEY_CARD = new StringVal("show_home_survey_card", null);
	public static final RemoteValue<String> SADE_SUPPORTED_STATES = new StringVal("sade_supported_states", null);

	public static final RemoteValue<String> SADE_RETAILER_LIST_SURVEY_URL = new StringVal("sade_retailer_list_survey_url", null);
	public static final RemoteValue<String> SADE_RETAILER_LIST_SURVEY_TITLE = new StringVal("sade_retailer_list_survey_title", null);
	public static final RemoteValue<String> SADE_RETAILER_LIST_SURVEY_MESSAGE = new StringVal("sade_retailer_list_survey_message", null);
	/**
	 * The constant name and the looked-up key differ. Lookups use the key string,
	 * test_sade_retailer_wildcard.
	 */
	public static final RemoteValue<Boolean> SADE_RETAILER_WILDCARD = new BoolVal("test_sade_retailer_wildcard", null);

	public static final RemoteValue<Boolean> HERBICIDES_ACTIVE = new BoolVal("herbicides_active", null);

	public static final RemoteValue<String> HOME_SURVEY_SNACKBAR_TITLE = new StringVal("home_survey_snackbar_title", null);
	public static final RemoteValue<String> HOME_SURVEY_SNACKBAR_URL = new StringVal("home_survey_snackbar_url", null);

	public static final RemoteValue<Boolean> TEST_SHOW_WEATHER_NOTIFICATION = new BoolVal("test_show_weather_notification", null);

	public static final RemoteValue<Long> TRACK_EVENTS_MIN_VERSION = new LongVal("track_events_min_version", null);

	public static final RemoteValue<Integer> PICKER_SAMPLING_THRESHOLD_PX = new IntVal("picker_sampling_threshold_px", null);
	public static final RemoteValue<Integer> PICKER_COMPRESS_QUALITY = new IntVal("picker_compress_quality", null);

	/**
	 * Registers itself on construction, so any instance, even one built outside this class, shows
	 * up on the debug list.
	 */
	public static class BoolVal extends RemoteValue<Boolean> {
		public BoolVal(String key, Object ignored) {
			super(key);
			allValues.add(this);
		}

		@Override
		public Boolean getValue() {
			// Reads the key through FirebaseRemoteConfig.getBoolean, so an absent or unparsable
			// key gives that library's boolean default instead of null.
			return FirebaseRemoteConfig.getInstance().getBoolean(key);
		}
	}

	public static class IntVal extends RemoteValue<Integer> {

		public IntVal(String key, Object ignored) {
			super(key);
			allValues.add(this);
		}

		@Override
		public Integer getValue() {
			// Narrows the library's long to int, keeping only the low 32 bits. For example, a
			// configured 4294967301 (2^32 + 5) comes back as 5.
			return (int) FirebaseRemoteConfig.getInstance().getLong(key);
		}
	}

	public static class StringVal extends RemoteValue<String> {

		public StringVal(String key, Object ignored) {
			super(key);
			allValues.add(this);
		}

		@Override
		public String getValue() {
			// Returns the raw string for the key. An unset key gives the library's default string
			// rather than null.
			return FirebaseRemoteConfig.getInstance().getString(key);
		}
	}
	
	public static class LongVal extends RemoteValue<Long> {

		public LongVal(String key, Object ignored) {
			super(key);
			allValues.add(this);
		}

		@Override
		public Long getValue() {
			// Same long read as IntVal but without narrowing, so the full 64-bit range is kept.
			return FirebaseRemoteConfig.getInstance().getLong(key);
		}

	}
}
