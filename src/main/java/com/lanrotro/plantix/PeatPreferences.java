/*
 * Wraps one private SharedPreferences file in typed, keyed Pref constants, so callers read, write,
 * remove and observe settings without handling raw keys. Each PrefImpl holds only its key, and
 * every read and write goes through the single static preferences instance opened when the class
 * loads. get returns the stored object cast to the requested type and copies string sets. set
 * picks the SharedPreferences put method from the value's runtime class, and a null value removes
 * the key. getLiveData wraps a Pref in a LiveData that listens on the same file while it has
 * active observers.
 */
package com.lanrotro.plantix;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.domain.common.Preference;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's legacy settings: one typed entry per key in the "GartenBank" SharedPreferences file, the
 * same file AppSettingsImpl reads and the DataStore migrations copy from.
 */
public final class PeatPreferences {

    /**
     * Also passed to getSharedPreferences below. Changing it would point every Pref at a
     * different, empty file.
     */
    public static final String PREFERENCES_NAME = "GartenBank";

    /**
     * Keys of values that belong to the signed-in user start with this prefix; removeAllUserValues
     * clears them.
     */
    private static final String USER_VALUE_PREFIX = "up_";

    /**
     * Created once, when the class is first loaded, from the context App.get() returns. Every Pref
     * below and every live data listener uses this one instance.
     */
    public static final SharedPreferences preferences =
            App.get().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

    /**
     * Only the type parameter says what a key holds, and nothing checks that the stored type
     * matches. Reading a key through a Pref of another type fails at the caller's use of the
     * unchecked cast.
     */
    public static final Pref<Integer> APP_START_COUNT = new PrefImpl<>("app_start_count");
    public static final Pref<Set<String>> UPDATE_VERSIONS = new PrefImpl<>("update_versions");
    /**
     * Keys without the "up_" prefix, such as this one, are kept by removeAllUserValues.
     */
    public static final Pref<String> USER_ID = new PrefImpl<>("user_id");
    public static final Pref<String> USER_LANG_ISO = new PrefImpl<>("USER_PROFIL_LANG_ISO");
    public static final Pref<String> USER_COUNTRY_ISO = new PrefImpl<>("country_selected");
    /**
     * The "up_" prefix marks this key for removal by removeAllUserValues. In this class the
     * letters after it match the stored type: s for string, ss for string set, i for integer, b
     * for boolean and l for long.
     */
    public static final Pref<String> USER_RANK = new PrefImpl<>("up_s_user_rank");
    public static final Pref<Set<String>> USER_FOCUS_CROPS = new PrefImpl<>("up_ss_user_focus_crops");
    public static final Pref<Integer> USER_FARMER_TYPE = new PrefImpl<>("up_i_user_farmer_type");
    public static final Pref<String> USER_TYPE_KEY = new PrefImpl<>("user_type_key");
    public static final Pref<String> USER_PHONE_NUMBER = new PrefImpl<>("up_s_user_phone_number");
    public static final Pref<String> USER_PROP_PROFILE_CROP_FIRST_PLACE = new PrefImpl<>("up_s_profile_crop_first_place");
    public static final Pref<String> USER_PROP_PROFILE_CROP_SEC_PLACE = new PrefImpl<>("up_s_profile_crop_sec_place");
    public static final Pref<String> USER_PROP_PROFILE_CROP_THIRD_PLACE = new PrefImpl<>("up_s_profile_crop_third_place");
    public static final Pref<Boolean> USER_AUTH_EMAIL_LINK_IS_NEW_USER = new PrefImpl<>("up_b_user_auth_email_link_is_new_user");
    public static final Pref<String> USER_AUTH_EMAIL_LINK_USED_MAIL = new PrefImpl<>("up_s_user_auth_email_link_used_mail");
    public static final Pref<Boolean> USER_HAS_CREATED_POST = new PrefImpl<>("user_has_created_post");
    public static final Pref<Boolean> USER_HAS_CALCULATED_FERTILIZER = new PrefImpl<>("user_has_calculated_fertilizer");

    public static final Pref<String> AUTH_PHONE_VERIFY_ID = new PrefImpl<>("phone_auth_verify_id");
    public static final Pref<String> AUTH_PHONE_NAME = new PrefImpl<>("phone_auth_name");
    public static final Pref<String> AUTH_PHONE_NUMBER = new PrefImpl<>("phone_auth_number");
    public static final Pref<String> AUTH_PHONE_COUNTRY_CODE = new PrefImpl<>("phone_auth_country_code");

    /**
     * The key string, not the field name, decides which stored data is read. For example,
     * FIRST_BOARDING_DONE is stored under "PREF_BOARDING_DONE".
     */
    public static final Pref<Boolean> FIRST_BOARDING_DONE = new PrefImpl<>("PREF_BOARDING_DONE");
    /**
     * Read and written as a Long. Passing an Integer to set here would go through putInt, and
     * later reads would return an Integer.
     */
    public static final Pref<Long> BOARDING_DONE_TIMESTAMP = new PrefImpl<>("appFirstOpenTime");
    public static final Pref<Set<String>> BOARDING_NOTIFICATIONS_SENT = new PrefImpl<>("boarding_notifications_sent");
    public static final Pref<Boolean> IN_APP_BOARDING_SEEN = new PrefImpl<>("in_app_boarding_seen");
    public static final Pref<Boolean> FOCUS_ITEM_BOARDING_DONE = new PrefImpl<>("focus_item_boarding_done");
    public static final Pref<Boolean> FOCUS_CROP_ITEM_BOARDING_DONE = new PrefImpl<>("focus_crop_item_boarding_done");
    public static final Pref<Boolean> TOOLTIP_SHOW_QUICKSTART = new PrefImpl<>("tooltip_show_quickstart");
    public static final Pref<Boolean> TOOLTIP_SHOW_OPERATOR_BUTTON = new PrefImpl<>("tooltip_show_operator_button");
    public static final Pref<Boolean> SHOW_PHOTO_GUIDELINE = new PrefImpl<>("show_photo_guideline");
    public static final Pref<Integer> LEGAL_TERMS_SHOWN_VERSION = new PrefImpl<>("legal_terms_shown_version");

    public static final Pref<Boolean> ADVISORY_VISITED = new PrefImpl<>("advisory_visited");
    public static final Pref<Boolean> COMMUNITY_VISITED = new PrefImpl<>("community_visited");
    public static final Pref<Boolean> DIAGNOSIS_VISITED = new PrefImpl<>("diagnosis_visited");
    public static final Pref<Boolean> LIBRARY_VISITED = new PrefImpl<>("library_visited");
    public static final Pref<Boolean> CROP_GUIDE_VISITED = new PrefImpl<>("crop_guide_visited");
    public static final Pref<Boolean> CROP_ADVISORY_SEEN = new PrefImpl<>("crop_advisory_seen");
    public static final Pref<Boolean> HOME_WEATHER_CARD_CLICKED = new PrefImpl<>("home_weather_card_clicked");
    public static final Pref<Boolean> HOME_EDIT_CROPS_CLICKED = new PrefImpl<>("home_edit_crops_clicked");
    public static final Pref<Boolean> HOME_CARD_DIAGNOSIS_FEEDBACK_SHOW = new PrefImpl<>("home_card_diagnosis_feedback_show");
    public static final Pref<Boolean> HOME_DEBUG_FORCE_SHOW_DEEPLINK_POPUP = new PrefImpl<>("home_debug_force_show_deeplink_popup");
    public static final Pref<Boolean> SHOW_ACCOUNT_TAB_RED_DOT = new PrefImpl<>("show_account_tab_red_dot");
    public static final Pref<Boolean> CROP_CALENDAR_HOME_CARD_DISMISSED = new PrefImpl<>("crop_calendar_home_card_dismissed");
    public static final Pref<Boolean> ADVISORY_SHOULD_TRACK_SOWING_DATE = new PrefImpl<>("advisory_should_track_sowing_date");
    public static final Pref<Boolean> MARK_AS_SOLVED_DIALOG_SEEN = new PrefImpl<>("marked_as_solved_dialog_seen");
    public static final Pref<Boolean> DIALOG_EXIT_APP_SHOULD_SHOW = new PrefImpl<>("dialog_exit_dont_show_again");
    public static final Pref<Long> IN_APP_UPDATE_DENIED_AT = new PrefImpl<>("in_app_update_denied_at");
    public static final Pref<Boolean> IS_QA_ACTIVITY_ACTIVE = new PrefImpl<>("is_qa_activity_active");
    public static final Pref<Boolean> SETTING_COPY_POSTS_KEY_ENABLED = new PrefImpl<>("setting_copy_posts_key_enabled");
    public static final Pref<Boolean> IS_LOCATION_SERVICE_ACTIVE = new PrefImpl<>("is_location_service_active");

    public static final Pref<String> LAST_SURVEY_DONE_URL = new PrefImpl<>("up_s_show_home_survey_card");
    /**
     * An alias, not a second entry. Both constants are the same object with the key
     * "up_s_show_home_survey_card", so writing through one changes what the other reads.
     */
    public static final Pref<String> SURVEY_LAST_DONE_URL = LAST_SURVEY_DONE_URL;
    public static final Pref<String> SURVEY_LAST_CHECKED_URL = new PrefImpl<>("survey_last_checked_url");
    public static final Pref<String> POST_DRAFT = new PrefImpl<>("up_s_post_draft");
    public static final Pref<String> LAST_IDENTIFIED_CROP_KEY = new PrefImpl<>("last_identified_crop");
    public static final Pref<Integer> PATHOGEN_ALERT_LAST_P_ID = new PrefImpl<>("pathogen_alert_last_p_id");

    public static final Pref<Boolean> PUSH_NOTIFICATIONS_ON = new PrefImpl<>("push_notifications_on");
    public static final Pref<Boolean> NOTIFICATIONS_NOTIFY_WEATHER = new PrefImpl<>("notify_weather");
    public static final Pref<Boolean> NOTIFICATIONS_NOTIFY_POPULAR_POST = new PrefImpl<>("notify_popular_post");
    public static final Pref<Boolean> NOTIFICATIONS_NOTIFY_CROP_TOPICS = new PrefImpl<>("notify_crop_topics");
    public static final Pref<Boolean> NOTIFICATIONS_NOTIFY_UP_VOTE = new PrefImpl<>("notify_up_vote");
    public static final Pref<Boolean> NOTIFICATIONS_NOTIFY_POST_ANSWER = new PrefImpl<>("notify_post_answer");
    public static final Pref<Boolean> NOTIFICATIONS_NOTIFY_NEW_FOLLOWER = new PrefImpl<>("notify_new_follower");
    public static final Pref<Boolean> NOTIFICATIONS_NOTIFY_FOLLOWER_POST = new PrefImpl<>("notify_follower_post");
    public static final Pref<Boolean> NOTIFICATIONS_NOTIFY_FOLLOWER_COMMENT = new PrefImpl<>("notify_follower_comment");

    /**
     * Set values come back from get as fresh copies. Changing a returned filter set does not
     * change what is stored until it is passed to set.
     */
    public static final Pref<Set<String>> COMM_FILTER_FILTER_CROPS = new PrefImpl<>("PREF_COMMUNITY_FILTER_CROPS");
    public static final Pref<Set<String>> COMM_FILTER_LANGUAGES = new PrefImpl<>("PREF_COMMUNITY_LANGUAGES");
    public static final Pref<Set<String>> COMM_FILTER_ACTIVE_FILTERS = new PrefImpl<>("PREF_COMMUNITY_ACTIVE_FILTERS");
    public static final Pref<String> COMM_FILTER_SORT_BY = new PrefImpl<>("PREF_COMMUNITY_SORT_BY");
    public static final Pref<String> COMM_FILTER_ACTIVE_FEED = new PrefImpl<>("PREF_COMMUNITY_ACTIVE_FEED");

    /**
     * A missing key yields the caller's default rather than 0, because get checks the map before
     * casting.
     */
    public static final Pref<Integer> SETTINGS_WEATHER_TEMP_UNIT = new PrefImpl<>("WeatherSettings_PREF_PREFERED_TEMP_UNIT_ID");
    public static final Pref<Integer> WEIGHT_UNIT = new PrefImpl<>("up_i_selected_weight_unit");
    public static final Pref<Integer> PLOT_SIZE_UNIT = new PrefImpl<>("up_i_selected_plot_size_unit");
    public static final Pref<Integer> AREA_UNIT = new PrefImpl<>("up_i_selected_area_unit");
    public static final Pref<Integer> CAMERA_FLASH_OPTIONS = new PrefImpl<>("flash_mode");

    public static final Pref<String> LOCATION_LAST_KNOWN = new PrefImpl<>("last_known_location");
    public static final Pref<String> LOCATION_LAST_ADDRESS_NAME = new PrefImpl<>("up_s_last_user_address_name");
    public static final Pref<Long> LOCATION_LAST_ADDRESS_NAME_TIME = new PrefImpl<>("up_l_last_user_address_name_time");
    public static final Pref<String> LOCATION_LAST_LOCALIZED_USER_ADMIN_AREA = new PrefImpl<>("up_s_last_user_admin_area_localized");
    public static final Pref<Long> LOCATION_LAST_LOCALIZED_USER_ADMIN_AREA_TIME = new PrefImpl<>("up_l_last_user_admin_area_localized_time");
    public static final Pref<String> LOCATION_LAST_LOCALIZED_USER_SUB_ADMIN_AREA = new PrefImpl<>("up_s_last_user_sub_admin_area_localized");
    public static final Pref<Long> LOCATION_LAST_LOCALIZED_USER_SUB_ADMIN_AREA_TIME = new PrefImpl<>("up_l_last_user_sub_admin_area_localized_time");
    /**
     * Unlike the sub-admin-area pair below, this pair has no "up_" prefix, so removeAllUserValues
     * keeps it.
     */
    public static final Pref<String> LOCATION_LAST_NON_LOCALIZED_USER_ADMIN_AREA = new PrefImpl<>("last_user_admin_area");
    public static final Pref<Long> LOCATION_LAST_NON_LOCALIZED_USER_ADMIN_AREA_TIME = new PrefImpl<>("last_user_admin_area_time");
    public static final Pref<String> LOCATION_LAST_NON_LOCALIZED_USER_SUB_ADMIN_AREA = new PrefImpl<>("up_s_last_user_sub_admin_area");
    public static final Pref<Long> LOCATION_LAST_NON_LOCALIZED_USER_SUB_ADMIN_AREA_TIME = new PrefImpl<>("up_l_last_user_sub_admin_area_time");

    public static final Pref<String> OPERATOR_CHANNEL = new PrefImpl<>("operator_channel");
    public static final Pref<Integer> OPERATOR_ROLL_CALL = new PrefImpl<>("operator_roll_call");
    public static final Pref<Integer> OPERATOR_ROLL_OPERATOR = new PrefImpl<>("operator_roll_operator");
    public static final Pref<Integer> OPERATOR_ROLL_OUT_CALL = new PrefImpl<>("operator_roll_out_call");
    public static final Pref<Integer> OPERATOR_ROLL_OUT_OPERATOR = new PrefImpl<>("operator_roll_out_operator");
    public static final Pref<String> OPERATOR_TELEPHONE_OPERATOR = new PrefImpl<>("operator_telephone_operator");
    public static final Pref<String> OPERATOR_TELEPHONE_USER = new PrefImpl<>("up_s_operator_telephone_user");

    public static final Pref<Integer> SADE_CONTACT_TYPE = new PrefImpl<>("sade_contact_type");
    public static final Pref<Integer> SADE_USER_ROLL = new PrefImpl<>("sade_user_roll");
    public static final Pref<Integer> SADE_ROLL_OUT = new PrefImpl<>("sade_roll_out");
    public static final Pref<String> SADE_PENDING_ORDER_IMAGE_ID = new PrefImpl<>("sade_pending_order_image_id");

    public static final Pref<String> INVITE_REFERRALS_ID = new PrefImpl<>("invite_referrals_id");
    public static final Pref<Set<String>> INVITE_REFERRAL_TRACKED_EVENTS = new PrefImpl<>("invite_referral_tracked_events");

    public static final Pref<Integer> GATHER_COUNT_IMAGES_TAKEN = new PrefImpl<>("gather_count_images_taken");
    public static final Pref<Integer> GATHER_COUNT_VALID_IMAGES_UPLOADED = new PrefImpl<>("gather_count_valid_images_uploaded");
    public static final Pref<String> GATHER_SELECTED_CROP_ID = new PrefImpl<>("gather_selected_crop_id");
    public static final Pref<String> GATHER_SELECTED_CROP_STAGE = new PrefImpl<>("gather_selected_crop_stage");
    public static final Pref<Integer> GATHER_SELECTED_PATHOGEN_ID = new PrefImpl<>("gather_selected_pathogen_id");
    public static final Pref<String> GATHER_SELECTED_PATHOGEN_NAME = new PrefImpl<>("gather_selected_pathogen_name");
    public static final Pref<String> GATHER_SELECTED_PATHOGEN_SCIENTIFIC = new PrefImpl<>("gather_selected_pathogen_scientific");

    /**
     * None of the A/B variant keys starts with "up_", so they survive removeAllUserValues.
     */
    public static final Pref<String> AB_TEST_CAMERA_X_VARIANT = new PrefImpl<>("ab_test_camera_x");
    public static final Pref<String> AB_TEST_CAMERA_CONFIRM_BUTTON_VARIANT = new PrefImpl<>("ab_test_camera_confirm_button");
    public static final Pref<String> AB_TEST_CAMERA_FEEDBACK_EXAMPLES_VARIANT = new PrefImpl<>("ab_test_camera_feedback_examples");
    public static final Pref<String> AB_TEST_CROP_DETECTED_ITEM_VARIANT = new PrefImpl<>("ab_test_crop_detected_item");
    public static final Pref<String> AB_TEST_HOME_HEALTH_CHECK_VARIANT = new PrefImpl<>("ab_test_home_health_check");
    public static final Pref<String> AB_TEST_OPERATOR_BUTTON_TEXT_VARIANT = new PrefImpl<>("ab_test_operator_button_text");
    public static final Pref<String> AB_TEST_PATHOGEN_DETECTED_PAGE_VARIANT = new PrefImpl<>("ab_test_pathogen_detected_page");
    public static final Pref<String> AB_TEST_SADE_ENTRANCE_BUTTON = new PrefImpl<>("ab_test_sade_entrance_button");
    public static final Pref<String> AB_TEST_SADE_SHOW_PHONE_SIGN_UP = new PrefImpl<>("ab_test_sade_show_phone_sign_up");
    public static final Pref<String> AB_TEST_SHOW_USER_SEGMENTATION_DIALOG_VARAINT = new PrefImpl<>("ab_test_show_user_segmentation_dialog");

    /**
     * Only static members; the class is never instantiated.
     */
    private PeatPreferences() {
    }

    /**
     * Returns the same instance the Prefs use, for code that needs raw access or its own listener.
     */
    public static SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Removes every value of the signed-in user (keys starting with "up_"), e.g. on sign-out.
     */
    public static void removeAllUserValues() {
        // One editor collects every removal, so the whole cleanup is written by a single apply.
        SharedPreferences.Editor editor = preferences.edit();
        // Loops over its own copy of the keys from getAll. With the keys "up_s_post_draft" and
        // "user_id", only the first is removed, because startsWith is case-sensitive and needs the
        // full prefix.
        for (String key : new HashSet<>(preferences.getAll().keySet())) {
            if (key.startsWith(USER_VALUE_PREFIX)) {
                editor.remove(key);
            }
        }
        // apply updates memory at once and writes the file in the background. Registered
        // listeners, such as PreferenceLiveData, are told about each removed key.
        editor.apply();
    }

    /**
     * A stored value; the type of the first value written decides how it is stored.
     */
    public interface Pref<T> extends Preference<T> {

        /**
         * The raw key. PreferenceLiveData uses it to filter change events.
         */
        String getKey();

        /**
         * True when the file holds the key with a value of any type. This tells a stored value
         * that equals the default apart from a missing one.
         */
        boolean exists();
    }

    /**
     * Keeps only its key; all values live in the shared file. Two instances with the same key
     * therefore read and write the same value.
     */
    public static class PreferenceImpl<T> implements Pref<T> {

        @NonNull
        private final String key;

        /**
         * Package-private, so instances are created only inside this package.
         */
        PreferenceImpl(@NonNull String key) {
            this.key = key;
        }

        @NonNull
        @Override
        public String getKey() {
            return key;
        }

        @Override
        public boolean exists() {
            return preferences.contains(key);
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get(T defaultValue) {
            // Reads through getAll instead of a typed getter, so the stored object comes back
            // whichever put method wrote it. The unchecked cast to T fails only where the caller
            // uses the result.
            Map<String, ?> all = preferences.getAll();
            Object value = all.get(key);
            // A missing key yields defaultValue, which may itself be null. A stored false or 0 is
            // returned as it is, not replaced by the default.
            if (value == null) {
                return defaultValue;
            }
            // Sets reach the file only through putStringSet in set, so the cast to Set<String>
            // matches values this class wrote.
            if (value instanceof Set) {
                // Callers may change the set they get; the stored one must stay as it is.
                return (T) new HashSet<>((Set<String>) value);
            }
            // Boolean, Integer, Long, Float and String come back as the boxed object held by
            // SharedPreferences. For example, after APP_START_COUNT.set(5), get(0) returns the
            // Integer 5.
            return (T) value;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void set(T value) {
            // Null removes the key, so a later get returns the caller's default. For example,
            // USER_ID.set(null) followed by USER_ID.get("x") yields "x".
            if (value == null) {
                remove();
                return;
            }
            SharedPreferences.Editor editor = preferences.edit();
            // The put method follows the runtime class of value, not T. Boolean, Integer, Long,
            // Float, String and Set each map to their own put method, and any other class, such as
            // Double, throws before anything is written.
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Set) {
                // The set is copied before it is handed to the editor, so later changes to the
                // caller's set do not reach the stored value.
                editor.putStringSet(key, new HashSet<>((Set<String>) value));
            } else {
                throw new IllegalArgumentException("Unsupported type for " + key + ": " + value.getClass());
            }
            // apply returns at once. The next get sees the new value immediately, while the disk
            // write happens in the background.
            editor.apply();
        }

        @Override
        public void remove() {
            // The same removal that set(null) performs. Afterwards exists() returns false.
            preferences.edit().remove(key).apply();
        }

        @Override
        public LiveData<T> getLiveData(T defaultValue) {
            // Each call builds a new LiveData with its own listener registration, and its initial
            // value is read during construction.
            return new PreferenceLiveData<>(this, defaultValue);
        }
    }

    public static final class PrefImpl<T> extends PreferenceImpl<T> {

        PrefImpl(@NonNull String key) {
            super(key);
        }
    }

    /**
     * Follows one key while observed: emits on activation and on every change of that key.
     */
    private static final class PreferenceLiveData<T> extends LiveData<T>
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        private final Pref<T> pref;
        private final T defaultValue;

        PreferenceLiveData(Pref<T> pref, T defaultValue) {
            // Seeds the value in the constructor, so getValue() holds the current stored value
            // before the first observer arrives.
            super(pref.get(defaultValue));
            this.pref = pref;
            this.defaultValue = defaultValue;
        }

        @Override
        protected void onActive() {
            // Listens only while active. SharedPreferences keeps no strong reference to listeners,
            // so this object must stay referenced through its observers.
            preferences.registerOnSharedPreferenceChangeListener(this);
            // Rereads on activation, because changes made while no observer was active were not
            // heard.
            T value = pref.get(defaultValue);
            // Sets the value only when it actually changed, so observers do not receive a repeat
            // of the value they already hold.
            if (!equalValues(value, getValue())) {
                setValue(value);
            }
        }

        @Override
        protected void onInactive() {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey) {
            // A null key means the file was cleared.
            if (changedKey == null || changedKey.equals(pref.getKey())) {
                // postValue delivers on the main thread. Several changes that arrive before
                // delivery collapse into the last value.
                postValue(pref.get(defaultValue));
            }
        }

        /**
         * Null equals only null; otherwise a's equals decides. Two sets with the same strings
         * therefore count as equal, even though get returns a new copy each time.
         */
        private static boolean equalValues(Object a, Object b) {
            return a == null ? b == null : a.equals(b);
        }
    }
}
