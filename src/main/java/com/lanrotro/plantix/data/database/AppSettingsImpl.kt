/*
 * Stores the app's per-user settings and one-time UI flags in two on-device stores: a Preferences
 * DataStore reached through appContext.dataStore, and a legacy SharedPreferences file opened once
 * when the object is built. Values exposed as Flow with suspend setters live in the DataStore,
 * where each read maps the store's data flow to one key and each write runs inside a suspend edit
 * block. Plain getters and setters use the legacy file, reading synchronously and writing through
 * an editor closed with apply. Missing entries fall back to a fixed default per key or to a
 * default the caller passes in. The language, country, terms, survey and sign-in getters also
 * normalise blank or missing values, and two of them, language and isTermsAccepted, can write
 * while reading.
 */
package com.lanrotro.plantix.data.database

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import com.lanrotro.plantix.domain.chatbot.ChatBotSettings
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisorySettings
import com.lanrotro.plantix.domain.community.CommunitySettings
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop.CropFeature
import com.lanrotro.plantix.domain.crop.CropFeatureSettings
import com.lanrotro.plantix.domain.dukaan.DukaanSettings
import com.lanrotro.plantix.domain.field_scouting.FieldScoutingSettings
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorSettings
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.sign_in.SignInSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * One instance implements all nine settings interfaces, so every feature's settings share the same
 * two stores and one key namespace per store; a key string reused by two members would make them
 * read and write the same entry.
 */
class AppSettingsImpl(private val appContext: Context) : AppSettings,
    CommunitySettings,
    SignInSettings,
    ProfitCalculatorSettings,
    ChatBotSettings,
    DukaanSettings,
    CropFeatureSettings,
    FieldScoutingSettings,
    CropAdvisorySettings {

    /**
     * These are internal rather than private, so other code in the module can use these DataStore
     * keys; the string names behind them are what is persisted, so changing one leaves values
     * saved under the old name unread.
     */
    internal val userIdKey = stringPreferencesKey(USER_ID_KEY_NAME)
    internal val isAccountPageBadgeActiveKey = booleanPreferencesKey(IS_ACCOUNT_PAGE_BADGE_ACTIVE_KEY)
    internal val isChatBotBoardingShown = booleanPreferencesKey(IS_CHAT_BOT_BOARDING_SHOWN_KEY)
    internal val isChatBotDisclaimerSeen = booleanPreferencesKey(IS_CHAT_BOT_DISCLAIMER_SEEN_KEY)
    internal val hasUserVisitedProfitCalculator =
        booleanPreferencesKey(HAS_USER_VISITED_PROFIT_CALCULATOR_KEY)
    internal val isHomeProfitCalculatorTooltipSeenKey =
        booleanPreferencesKey(IS_HOME_PROFIT_CALCULATOR_TOOLTIP_SEEN_KEY)
    internal val isDiagnosisCropStagePathogensTooltipSeen =
        booleanPreferencesKey(IS_DIAGNOSIS_CROP_STAGE_PATHOGENS_TOOLTIP_SEEN_KEY)
    internal val isProfitCalcFinancialOverviewBoardingShown =
        booleanPreferencesKey(IS_PROFIT_CALC_FINANCIAL_OVERVIEW_BOARDING_SHOWN_KEY)
    internal val isProfitCalcCropExpenseStaticBoardingShown =
        booleanPreferencesKey(IS_PROFIT_CALC_CROP_EXPENSE_STATIC_BOARDING_SHOWN_KEY)
    internal val isProfitCalcCropExpensesDynamicBoardingShown =
        booleanPreferencesKey(IS_PROFIT_CALC_CROP_EXPENSES_DYNAMIC_BOARDING_SHOWN_KEY)
    internal val pendingChatBotFeedbackChatIdKey =
        stringPreferencesKey(PENDING_CHAT_BOT_FEEDBACK_CHAT_ID_KEY)

    /**
     * These two keys are private, so only the flows and setters at the end of the class read or
     * write them.
     */
    private val selectedCropAdvisoryCropKeyKey =
        stringPreferencesKey(SELECTED_CROP_ADVISORY_CROP_KEY)

    private val lastSelectedCropKeyKey = stringPreferencesKey(LAST_SELECTED_CROP_KEY)

    /**
     * Used by every member that is not backed by the DataStore; MODE_PRIVATE keeps the file to
     * this app. The file name must stay the same or existing values are no longer found.
     */
    private val legacyPreferences = appContext.getSharedPreferences(
        LEGACY_APP_SHARED_PREFS_NAME,
        Context.MODE_PRIVATE
    )

    /**
     * Each access builds a new UserIdFlow from the store's data flow and this instance; how the
     * value is chosen and shaped is decided inside UserIdFlow.
     */
    override val userId: Flow<String>
        get() = UserIdFlow(appContext.dataStore.data, this)

    /**
     * Empty or whitespace-only ids throw IllegalArgumentException before the edit starts, so a
     * rejected call leaves the stored id unchanged; an accepted write is complete when the suspend
     * edit returns.
     */
    override suspend fun setUserId(userId: String) {
        if (userId.isBlank()) throw IllegalArgumentException("Can't set blank / empty user id.")
        appContext.dataStore.edit {
            it[userIdKey] = userId
        }
    }

    /**
     * Deletes the entry instead of storing an empty string, which setUserId would refuse anyway;
     * readers then see the key as absent.
     */
    override suspend fun removeUserId() {
        appContext.dataStore.edit {
            it.remove(userIdKey)
        }
    }

    /**
     * Kept in the legacy file and read synchronously; it is false until something stores true.
     */
    override var isPerAppLanguageMigrationDone: Boolean
        set(value) {
        legacyPreferences.edit().putBoolean(
            PREF_KEY_PER_APP_LANG_MIGRATION,
            value
        ).apply()
    }

        get() {
        return legacyPreferences.getBoolean(PREF_KEY_PER_APP_LANG_MIGRATION, false)
    }

    /**
     * Same pattern: a synchronous flag in the legacy file, with false as the default.
     */
    override var isUserIdSetByFirebase: Boolean
        set(value) {
        legacyPreferences.edit().putBoolean(PREF_KEY_USER_ID_SET_BY_FIREBASE, value).apply()
    }

        get() {
        return legacyPreferences.getBoolean(PREF_KEY_USER_ID_SET_BY_FIREBASE, false)
    }

    /**
     * Like userId, each access wraps the raw data flow in a new PendingChatBotFeedbackChatIdFlow.
     */
    override val pendingChatBotFeedbackChatId: Flow<String?>
        get() = PendingChatBotFeedbackChatIdFlow(appContext.dataStore.data, this)

    /**
     * A null chatId removes the key, so "no pending feedback" is stored as an absent entry rather
     * than as a special string.
     */
    override suspend fun setPendingChatBotFeedbackChatId(chatId: String?) {
        appContext.dataStore.edit { pref ->
            if (chatId == null) {
                pref.remove(pendingChatBotFeedbackChatIdKey)
            } else {
                pref[pendingChatBotFeedbackChatIdKey] = chatId
            }
        }
    }

    /**
     * Emits the stored flag, or false when it is absent. Because it maps the whole store's data, a
     * change to any other DataStore key also makes it emit, possibly the same value again.
     */
    override fun hasUserVisitedProfitCalculator(): Flow<Boolean> {
        return appContext.dataStore.data.map { pref ->
            pref[hasUserVisitedProfitCalculator] ?: false
        }
    }

    override suspend fun setUserVisitedProfitCalculator(isSeen: Boolean) {
        appContext.dataStore.edit { pref ->
            pref[hasUserVisitedProfitCalculator] = isSeen
        }
    }

    /**
     * The getter returns a HomeProfitCalculatorTooltipSeenFlow over the store's data; the setter
     * below writes isHomeProfitCalculatorTooltipSeenKey.
     */
    override val isHomeProfitCalculatorTooltipSeen: Flow<Boolean>
        get() = HomeProfitCalculatorTooltipSeenFlow(appContext.dataStore.data, this)

    override suspend fun setHomeProfitCalculatorTooltipSeen(isSeen: Boolean) {
        appContext.dataStore.edit { pref ->
            pref[isHomeProfitCalculatorTooltipSeenKey] = isSeen
        }
    }

    /**
     * Same shape for the account page badge: a wrapper flow on read and a DataStore edit on write.
     */
    override val isAccountPageBadgeActive: Flow<Boolean>
        get() = AccountPageBadgeActiveFlow(appContext.dataStore.data, this)

    override suspend fun setAccountPageBadgeActive(isActive: Boolean) {
        appContext.dataStore.edit { pref ->
            pref[isAccountPageBadgeActiveKey] = isActive
        }
    }

    /**
     * Reads the key whose stored name is is_chat_bot_release_card_dismissed. The Kotlin name and
     * the persisted name differ, and only the persisted name decides which saved value is found.
     */
    override fun isChatBotBoardingShown(): Flow<Boolean> {
        return appContext.dataStore.data.map { pref ->
            pref[isChatBotBoardingShown] ?: false
        }
    }

    override suspend fun setChatBotBoardingShown(isShown: Boolean) {
        appContext.dataStore.edit { pref ->
            pref[isChatBotBoardingShown] = isShown
        }
    }

    /**
     * Unlike the other chat bot flags, this one lives in the legacy file and is read
     * synchronously, with false as the default.
     */
    override fun isChatBotTtsButtonTooltipShown(): Boolean {
        return legacyPreferences.getBoolean(
            IS_CHAT_BOT_TTS_BUTTON_TOOLTIP_SEEN,
            false
        )
    }

    override fun setChatBotTtsButtonTooltipShown(value: Boolean) {
        legacyPreferences.edit().putBoolean(
            IS_CHAT_BOT_TTS_BUTTON_TOOLTIP_SEEN,
            value
        ).apply()
    }

    /**
     * Exposed as a property but built with map on each access, so every get returns a new cold
     * flow; a missing key reads as false.
     */
    override val isDiagnosisCropStagePathogensSeen: Flow<Boolean>
        get() {
        return appContext.dataStore.data.map { pref ->
            pref[isDiagnosisCropStagePathogensTooltipSeen] ?: false
        }
    }

    override suspend fun setDiagnosisCropStagePathogensTooltipSeen(isSeen: Boolean) {
        appContext.dataStore.edit { pref ->
            pref[isDiagnosisCropStagePathogensTooltipSeen] = isSeen
        }
    }

    /**
     * The three profit calculator boarding flags below follow the same rule: they are DataStore
     * keys that read false until their setter stores true.
     */
    override fun isFinancialOverviewBoardingShown(): Flow<Boolean> {
        return appContext.dataStore.data.map { pref ->
            pref[isProfitCalcFinancialOverviewBoardingShown] ?: false
        }
    }

    override suspend fun setFinancialOverviewBoardingShown(isShown: Boolean) {
        appContext.dataStore.edit { pref ->
            pref[isProfitCalcFinancialOverviewBoardingShown] = isShown
        }
    }

    override fun isCropExpenseStaticBoardingShown(): Flow<Boolean> {
        return appContext.dataStore.data.map { pref ->
            pref[isProfitCalcCropExpenseStaticBoardingShown] ?: false
        }
    }

    override suspend fun setCropExpenseStaticBoardingShown(isShown: Boolean) {
        appContext.dataStore.edit { pref ->
            pref[isProfitCalcCropExpenseStaticBoardingShown] = isShown
        }
    }

    override fun isCropExpensesDynamicBoardingShown(): Flow<Boolean> {
        return appContext.dataStore.data.map { pref ->
            pref[isProfitCalcCropExpensesDynamicBoardingShown] ?: false
        }
    }

    override suspend fun setCropExpensesDynamicBoardingShown(shown: Boolean) {
        appContext.dataStore.edit { pref ->
            pref[isProfitCalcCropExpensesDynamicBoardingShown] = shown
        }
    }

    /**
     * The disclaimer state is a DataStore flag, so a screen collecting this flow sees the change
     * once setChatBotDisclaimerSeen's edit completes.
     */
    override fun isChatBotDisclaimerSeen(): Flow<Boolean> {
        return appContext.dataStore.data.map { pref ->
            pref[isChatBotDisclaimerSeen] ?: false
        }
    }

    override suspend fun setChatBotDisclaimerSeen(isSeen: Boolean) {
        appContext.dataStore.edit { pref ->
            pref[isChatBotDisclaimerSeen] = isSeen
        }
    }

    /**
     * Returns null when no name was saved or after removeDukaanUserContactName; unlike the sign-in
     * getters, a stored blank string is returned as it is.
     */
    override fun getDukaanUserContactName(): String? {
        return legacyPreferences.getString(
            DUKAAN_USER_CONTACT_NAME,
            null
        )
    }

    override fun setDukaanUserContactName(name: String) {
        legacyPreferences.edit().putString(
            DUKAAN_USER_CONTACT_NAME,
            name
        ).apply()
    }

    override fun getDukaanUserContactPhoneNumber(): String? {
        return legacyPreferences.getString(
            DUKAAN_USER_CONTACT_PHONE_NUMBER,
            null
        )
    }

    override fun setDukaanUserContactPhoneNumber(phoneNumber: String) {
        legacyPreferences.edit().putString(
            DUKAAN_USER_CONTACT_PHONE_NUMBER,
            phoneNumber
        ).apply()
    }

    /**
     * Removing the name leaves the phone number in place; callers clear each entry separately.
     */
    override fun removeDukaanUserContactName() {
        legacyPreferences.edit().remove(DUKAAN_USER_CONTACT_NAME).apply()
    }

    override fun removeDukaanUserContactPhoneNumber() {
        legacyPreferences.edit().remove(
            DUKAAN_USER_CONTACT_PHONE_NUMBER
        ).apply()
    }

    /**
     * Defaults to true, so contact details count as remembered until false is stored.
     */
    override fun isRememberContactDetails(): Boolean {
        return legacyPreferences.getBoolean(IS_DUKAAN_REMEMBER_USER_CONTACT_DETAILS, true)
    }

    override fun setRememberContactDetails(value: Boolean) {
        legacyPreferences.edit().putBoolean(
            IS_DUKAAN_REMEMBER_USER_CONTACT_DETAILS,
            value
        ).apply()
    }

    override fun isDukaanProductLikeButtonBoardingShown(): Boolean {
        return legacyPreferences.getBoolean(
            IS_DUKAAN_PRODUCT_LIKE_BUTTON_BOARDING_SHOWN,
            false
        )
    }

    override fun setDukaanProductLikeButtonBoardingShown(value: Boolean) {
        legacyPreferences.edit().putBoolean(
            IS_DUKAAN_PRODUCT_LIKE_BUTTON_BOARDING_SHOWN,
            value
        ).apply()
    }

    override fun isDukaanProductLikeButtonInitialBoardingTooltipShown(): Boolean {
        return legacyPreferences.getBoolean(
            IS_DUKAAN_PRODUCT_LIKE_BUTTON_INITIAL_BOARDING_TOOLTIP_SHOWN,
            false
        )
    }

    override fun setDukaanProductLikeButtonInitialBoardingTooltipShown(value: Boolean) {
        legacyPreferences.edit().putBoolean(
            IS_DUKAAN_PRODUCT_LIKE_BUTTON_INITIAL_BOARDING_TOOLTIP_SHOWN,
            value
        ).apply()
    }

    /**
     * The entry name is the prefix plus the feature's key; for example, a feature key of "pest"
     * gives "last_selected_crop_pest", so each feature keeps its own last crop. With nothing
     * stored it returns null without calling Crop.fromKey; otherwise the result is whatever
     * Crop.fromKey gives for the stored string.
     */
    override fun getLastSelectedCropFeatureCrop(cropFeature: CropFeature): Crop? {
        val key = PREF_LAST_SELECTED_CROP_FEATURE_CROP_PREFIX + cropFeature.key
        return legacyPreferences.getString(
            key,
            null
        )?.let { cropKey ->
            Crop.fromKey(cropKey)
        }
    }

    /**
     * Stores crop.key under the same prefixed entry name, which is the string
     * getLastSelectedCropFeatureCrop later hands back to Crop.fromKey.
     */
    override fun setLastSelectedCropFeatureCrop(cropFeature: CropFeature, crop: Crop) {
        legacyPreferences.edit().putString(
            PREF_LAST_SELECTED_CROP_FEATURE_CROP_PREFIX + cropFeature.key,
            crop.key
        ).apply()
    }

    /**
     * The pest and field scouting flags below are each a legacy-file boolean that starts as false.
     */
    override fun isPestScoutingGuideTooltipShown(): Boolean {
        return legacyPreferences.getBoolean(IS_PEST_SCOUTING_GUIDE_TOOLTIP_SHOWN, false)
    }

    override fun setPestScoutingGuideTooltipShown(value: Boolean) {
        legacyPreferences.edit().putBoolean(IS_PEST_SCOUTING_GUIDE_TOOLTIP_SHOWN, value).apply()
    }

    override fun hasUserVisitedPestScoutingGuide(): Boolean {
        return legacyPreferences.getBoolean(HAS_USER_VISITED_PEST_SCOUTING_GUIDE, false)
    }

    override fun setUserVisitedPestScoutingGuide(value: Boolean) {
        legacyPreferences.edit().putBoolean(HAS_USER_VISITED_PEST_SCOUTING_GUIDE, value).apply()
    }

    override fun hasUserVisitedFieldScoutingGuide(): Boolean {
        return legacyPreferences.getBoolean(HAS_USER_VISITED_FIELD_SCOUTING_GUIDE, false)
    }

    override fun setUserVisitedFieldScoutingGuide(value: Boolean) {
        legacyPreferences.edit().putBoolean(HAS_USER_VISITED_FIELD_SCOUTING_GUIDE, value).apply()
    }


    override fun setShowExitAppDialog(value: Boolean) {
        legacyPreferences.edit().putBoolean(SHOW_EXIT_APP_DIALOG, value).apply()
    }

    /**
     * Defaults to true, so the dialog counts as enabled until false is stored.
     */
    override fun showExitAppDialog(): Boolean {
        return legacyPreferences.getBoolean(SHOW_EXIT_APP_DIALOG, true)
    }

    /**
     * Unit and pump size ids are stored as plain Ints with no range check; the getters return the
     * caller's defaultValue until something is stored.
     */
    override fun setAreaUnitId(value: Int) {
        legacyPreferences.edit().putInt(SELECTED_PLOT_SIZE_UNIT, value).apply()
    }

    override fun getAreaUnitId(defaultValue: Int): Int {
        return legacyPreferences.getInt(SELECTED_PLOT_SIZE_UNIT, defaultValue)
    }

    override fun setWeightUniId(value: Int) {
        legacyPreferences.edit().putInt(SELECTED_WEIGHT_UNIT, value).apply()
    }

    override fun getWeightUnitId(defaultValue: Int): Int {
        return legacyPreferences.getInt(SELECTED_WEIGHT_UNIT, defaultValue)
    }

    override fun setPumpSizeLiter(value: Int) {
        legacyPreferences.edit().putInt(SELECTED_PUMP_SIZE_LITER, value).apply()
    }

    override fun getPumpSizeLiter(defaultValue: Int): Int {
        return legacyPreferences.getInt(SELECTED_PUMP_SIZE_LITER, defaultValue)
    }

    /**
     * The setter and getter share USER_PROFIL_LANG_ISO_KEY, which isTermsAccepted also reads as
     * LANGUAGE_ISO_KEY, so storing a language also changes how isTermsAccepted decides.
     */
    override var language: String
        set(iso) {
        // This is logged before the check, so a rejected blank value still appears in the log.
        Timber.i("Set language in AppSettings to '$iso'.")
        // Blank values throw IllegalArgumentException, and nothing is written.
        if (iso.isBlank()) throw IllegalArgumentException("Language iso can't be stored blank.")
        legacyPreferences.edit().putString(USER_PROFIL_LANG_ISO_KEY, iso).apply()
    }

        get() {
        // A stored non-blank value is returned as it is; a missing key or a blank string falls
        // through to the run block.
        val storedIso = legacyPreferences.getString(USER_PROFIL_LANG_ISO_KEY, null)
        return storedIso?.takeIf {
            it.isNotBlank()
        } ?: run {
            // This value only feeds the log messages: "blank" when an entry exists but is empty or
            // whitespace, and "null" when the key is missing.
            val value = when {
                storedIso != null -> "blank"
                else -> "null"
            }
            // Reads BOARDING_DONE_KEY. When it is false, the fallback is returned without being
            // stored, so the next read goes through this block again.
            var hasSetupPersonalization = isBoardingDone

            if (hasSetupPersonalization) {
                // Self heal: persist the fallback language once boarding is done
                language = FALLBACK_LANGUAGE_ISO
            }

            // isTermsAccepted is evaluated inside this message after the self heal, so it sees
            // either the language just stored or the blank one already there. With a non-null
            // language and no stored terms flag, that read also stores true.
            Timber.w(
                "Stored language iso is $value. " +
                        "Applied language self heal: $hasSetupPersonalization. " +
                        "Terms accepted: $isTermsAccepted"
            )
            // Logged as an error with an IllegalStateException on every fallback read, whether or
            // not the self heal ran.
            Timber.e(IllegalStateException("Stored language iso must not be $value."))
            // This is the run block's last expression, so "en" is what callers get on every
            // fallback path.
            FALLBACK_LANGUAGE_ISO
        }
    }

    /**
     * The setter stores whatever it is given, blank strings included; the getter handles that
     * case.
     */
    override var userCountryCode: String
        set(countryCode) {
        legacyPreferences.edit().putString(USER_PROFIL_LOCATION_CODE_KEY, countryCode).apply()
    }

        get() {
        // A missing key already yields FALLBACK_COUNTRY_CODE through getString's default, with
        // nothing logged; only a stored blank string reaches the error log and the same fallback.
        return legacyPreferences.getString(
            USER_PROFIL_LOCATION_CODE_KEY,
            FALLBACK_COUNTRY_CODE
        )?.takeIf {
            it.isNotBlank()
        } ?: run {
            Timber.e(
                IllegalStateException("Stored null/blank country code, using '$FALLBACK_COUNTRY_CODE' as fallback.")
            )
            FALLBACK_COUNTRY_CODE
        }
    }

    /**
     * Stored as a Long, with 0L when absent; the units are whatever the caller stores.
     */
    override var boardingDoneTime: Long
        get() {
        return legacyPreferences.getLong(KEY_APP_IS_BOARDING_DONE_TIME, 0L)
    }
        set(time) {
        legacyPreferences.edit().putLong(KEY_APP_IS_BOARDING_DONE_TIME, time).apply()
    }

    /**
     * The Dukaan flags that take a defaultValue let each caller choose what "not stored yet"
     * means; the others below default to false.
     */
    override fun isDukaanHomeBottomNavTabClicked(defaultValue: Boolean): Boolean {
        return legacyPreferences.getBoolean(KEY_DUKAAN_HOME_BOTTOM_NAV_TAB_CLICKED, defaultValue)
    }

    override fun setDukaanHomeBottomNavTabClicked(value: Boolean) {
        legacyPreferences.edit().putBoolean(KEY_DUKAAN_HOME_BOTTOM_NAV_TAB_CLICKED, value).apply()
    }

    override fun hasUserSeenDukaanProductsInHome(): Boolean {
        return legacyPreferences.getBoolean(KEY_DUKAAN_PRODUCTS_SEEN_IN_HOME, false)
    }

    override fun setUserHasSeenDukaanProductsInHome(value: Boolean) {
        legacyPreferences.edit().putBoolean(KEY_DUKAAN_PRODUCTS_SEEN_IN_HOME, value).apply()
    }

    override fun isDukaanTeaserDialogShown(defaultValue: Boolean): Boolean {
        return legacyPreferences.getBoolean(KEY_DUKAAN_TEASER_DIALOG_SHOWN, defaultValue)
    }

    override fun setDukaanTeaserDialogShown(value: Boolean) {
        legacyPreferences.edit().putBoolean(KEY_DUKAAN_TEASER_DIALOG_SHOWN, value).apply()
    }

    override fun setDukaanFeedbackShown(value: Boolean) {
        legacyPreferences.edit().putBoolean(KEY_DUKAAN_FEEDBACK_SHOWN, value).apply()
    }

    override fun isDukaanFeedbackShown(defaultValue: Boolean): Boolean {
        return legacyPreferences.getBoolean(KEY_DUKAAN_FEEDBACK_SHOWN, defaultValue)
    }

    /**
     * Stored under WeatherSettings_PREF_PREFERED_TEMP_UNIT_ID; the caller's defaultValue applies
     * until a value is written.
     */
    override fun getTemperatureUnitId(defaultValue: Int): Int {
        return legacyPreferences.getInt(PREFERRED_TEMPERATURE_UNIT_ID, defaultValue)
    }

    override fun setTemperatureUnitId(value: Int) {
        legacyPreferences.edit().putInt(PREFERRED_TEMPERATURE_UNIT_ID, value).apply()
    }


    /**
     * Returns an empty set when nothing is stored.
     */
    override var sentBoardingNotifications: Set<String>
        get() {
        val savedNotifications = legacyPreferences.getStringSet(
            BOARDING_NOTIFICATIONS_SENT_KEY,
            emptySet()
        )
        // Copies the result into a new HashSet so callers get a set they can change without
        // altering the instance returned by getStringSet; orEmpty covers a null result.
        return HashSet<String>(savedNotifications.orEmpty())
    }

        set(notifications) {
        // The given set replaces the whole stored set. To add one entry, read the set, copy it,
        // add the entry and write it back.
        legacyPreferences.edit()
            .putStringSet(BOARDING_NOTIFICATIONS_SENT_KEY, notifications)
            .apply()
    }

    override fun hasUserCreatedCommunityPost(): Boolean {
        return legacyPreferences.getBoolean(KEY_USER_HAS_CREATED_COMMUNITY_POST, false)
    }

    override fun setUserHasCreatedCommunityPost(value: Boolean) {
        legacyPreferences.edit().putBoolean(KEY_USER_HAS_CREATED_COMMUNITY_POST, value).apply()
    }

    override fun hasUserCalculatedFertilizer(): Boolean {
        return legacyPreferences.getBoolean(KEY_USER_HAS_CALCULATED_FERTILIZER, false)
    }

    override fun setUserHasCalculatedFertilizer(value: Boolean) {
        legacyPreferences.edit().putBoolean(KEY_USER_HAS_CALCULATED_FERTILIZER, value).apply()
    }

    override fun hasUserClickedOnWeatherCard(): Boolean {
        return legacyPreferences.getBoolean(
            KEY_USER_HAS_CLICKED_HOME_WEATHER_CARD,
            false
        )
    }

    override fun setUserHasClickedOnWeatherCard(value: Boolean) {
        legacyPreferences.edit().putBoolean(KEY_USER_HAS_CLICKED_HOME_WEATHER_CARD, value).apply()
    }

    override fun hasUserVisitedLibrary(): Boolean {
        return legacyPreferences.getBoolean(KEY_USER_HAS_VISITED_LIBRARY, false)
    }

    override fun setUserHasVisitedLibrary(value: Boolean) {
        legacyPreferences.edit().putBoolean(KEY_USER_HAS_VISITED_LIBRARY, value).apply()
    }

    override fun hasUserClickedOnEditCrops(): Boolean {
        return legacyPreferences.getBoolean(KEY_USER_HAS_CLICKED_EDIT_CROPS, false)
    }

    override fun setUserHasClickedOnEditCrops(value: Boolean) {
        legacyPreferences.edit().putBoolean(KEY_USER_HAS_CLICKED_EDIT_CROPS, value).apply()
    }

    override fun hasUserVisitedAdvisory(): Boolean {
        return legacyPreferences.getBoolean(KEY_USER_HAS_VISITED_ADVISORY, false)
    }

    override fun setUserHasVisitedAdvisory(value: Boolean) {
        legacyPreferences.edit().putBoolean(KEY_USER_HAS_VISITED_ADVISORY, value).apply()
    }

    /**
     * Blank stored URLs come back as null, so callers only need a null check; the setter does not
     * reject blank input.
     */
    override val homeSurveySnackBarUrl: String?
        get() {
        return legacyPreferences.getString(
            KEY_HOME_SURVEY_SNACKBAR_URL,
            null
        )?.takeIf { it.isNotBlank() }
    }

    override fun setHomeSurveySnackBarUrl(surveyUrl: String) {
        legacyPreferences.edit()
            .putString(KEY_HOME_SURVEY_SNACKBAR_URL, surveyUrl)
            .apply()
    }

    /**
     * Same blank-to-null rule as the snackbar URL, applied to the last remote survey URL that was
     * checked.
     */
    override fun getLastCheckedRemoteSurveyUrl(): String? {
        return legacyPreferences.getString(KEY_LAST_CHECKED_SURVEY_URL, null)
            ?.takeIf { it.isNotBlank() }
    }

    override fun setLastCheckedRemoteSurveyUrl(surveyUrl: String) {
        legacyPreferences.edit()
            .putString(KEY_LAST_CHECKED_SURVEY_URL, surveyUrl)
            .apply()
    }

    /**
     * Reads the entry up_s_show_home_survey_card; as with the two survey getters above, a blank
     * value maps to null.
     */
    override fun getLastDoneSurveyUrl(): String? {
        return legacyPreferences.getString(
            KEY_LAST_DONE_SURVEY_URL,
            null
        )?.takeIf { it.isNotBlank() }
    }

    override fun setLastDoneSurveyUrl(surveyUrl: String) {
        legacyPreferences.edit().putString(KEY_LAST_DONE_SURVEY_URL, surveyUrl).apply()
    }

    /**
     * A one-time flag that is false until stored.
     */
    override var isMarkAsSolvedDialogSeen: Boolean
        get() {
        return legacyPreferences.getBoolean(KEY_MARK_AS_SOLVED_DIALOG_SEEN, false)
    }

        set(value) {
        legacyPreferences.edit().putBoolean(KEY_MARK_AS_SOLVED_DIALOG_SEEN, value).apply()
    }

    /**
     * 0L means no denial time has been stored.
     */
    override var inAppUpdateDeniedAt: Long
        set(time) {
        legacyPreferences.edit().putLong(KEY_IN_APP_UPDATE_DENIED_AT, time).apply()
    }

        get() {
        return legacyPreferences.getLong(KEY_IN_APP_UPDATE_DENIED_AT, 0L)
    }

    /**
     * Stored under notify_weather; isNotificationEnabled called with that same string reads and
     * writes this entry too.
     */
    override fun isWeatherDailyNotificationEnabled(defaultValue: Boolean): Boolean {
        return legacyPreferences.getBoolean(FCM_NOTIFY_WEATHER, defaultValue)
    }

    override fun setWeatherDailyNotificationEnabled(value: Boolean) {
        legacyPreferences.edit().putBoolean(FCM_NOTIFY_WEATHER, value).apply()
    }

    /**
     * Besides its own callers, this flag decides whether the language getter stores its fallback.
     */
    override var isBoardingDone: Boolean
        get() {
        return legacyPreferences.getBoolean(BOARDING_DONE_KEY, false)
    }

        set(value) {
        legacyPreferences.edit().putBoolean(BOARDING_DONE_KEY, value).apply()
    }

    /**
     * The terms flag depends on the language entry, so the order in which the two are first
     * written changes the result.
     */
    override var isTermsAccepted: Boolean
        get() {
        // A stored language without a stored terms flag counts as accepted
        return if (legacyPreferences.contains(TERMS_OF_USE_ACCEPTED_KEY) || legacyPreferences.getString(
                LANGUAGE_ISO_KEY,
                null
            ) == null
        ) {
            // This branch is taken when the terms flag exists or no language is stored, and it
            // returns the stored flag, or false when absent. For example, with neither entry
            // stored, it returns false.
            legacyPreferences.getBoolean(TERMS_OF_USE_ACCEPTED_KEY, false)
        } else {
            // This branch is reached when a language is stored but no terms flag is. The setter
            // writes true, so later reads take the first branch and return the stored true.
            isTermsAccepted = true
            true
        }
    }

        set(value) {
        // Writes only the terms entry; the stored language is left as it is.
        legacyPreferences.edit().putBoolean(TERMS_OF_USE_ACCEPTED_KEY, value).apply()
    }

    /**
     * Defaults to true, so crop topic notifications count as enabled until false is stored.
     */
    override var isCropTopicNotificationEnabled: Boolean
        set(value) {
        legacyPreferences.edit().putBoolean(FCM_NOTIFY_CROP_TOPICS, value).apply()
    }

        get() {
        return legacyPreferences.getBoolean(FCM_NOTIFY_CROP_TOPICS, true)
    }

    /**
     * The nearby and opened flags for Dukaan products and shops are independent legacy booleans,
     * each false until set.
     */
    override fun setHasDukaanProductsNearby(value: Boolean) {
        legacyPreferences.edit()
            .putBoolean(KEY_DUKAAN_PRODUCTS_NEARBY, value)
            .apply()
    }

    override fun hasDukaanProductsNearby(): Boolean {
        return legacyPreferences.getBoolean(KEY_DUKAAN_PRODUCTS_NEARBY, false)
    }

    override fun setHasDukaanShopsNearby(value: Boolean) {
        legacyPreferences.edit()
            .putBoolean(KEY_DUKAAN_SHOPS_NEARBY, value)
            .apply()
    }

    override fun hasDukaanShopsNearby(): Boolean {
        return legacyPreferences.getBoolean(KEY_DUKAAN_SHOPS_NEARBY, false)
    }

    override fun setUserVisitedDukaanProductDetails(value: Boolean) {
        legacyPreferences.edit()
            .putBoolean(KEY_DUKAAN_PRODUCT_OPENED, value)
            .apply()
    }

    override fun hasUserVisitedDukaanProductDetails(): Boolean {
        return legacyPreferences.getBoolean(KEY_DUKAAN_PRODUCT_OPENED, false)
    }

    override fun setUserVisitedDukaanShopDetails(value: Boolean) {
        legacyPreferences.edit()
            .putBoolean(KEY_DUKAAN_SHOP_OPENED, value)
            .apply()
    }

    override fun hasUserVisitedDukaanShopDetails(): Boolean {
        return legacyPreferences.getBoolean(KEY_DUKAAN_SHOP_OPENED, false)
    }

    /**
     * Returns null when nothing is stored; a blank string is returned unchanged.
     */
    override val userSegmentationTypeKey: String?
        get() {
        return legacyPreferences.getString(USER_SEGMENTATION_TYPE, null)
    }

    override fun setUserSegmentationTypeKey(userSegmentationTypeKey: String) {
        legacyPreferences.edit().putString(USER_SEGMENTATION_TYPE, userSegmentationTypeKey).apply()
    }

    /**
     * The token may be set to null through this property; the getter returns null when no value is
     * found.
     */
    override var fcmToken: String?
        get() = legacyPreferences.getString(FCM_API_TOKEN, null)

        set(token) {
        legacyPreferences.edit().putString(FCM_API_TOKEN, token).apply()
    }

    /**
     * Read-only here; setDiagnosisSymptomsTooltipShown is the only member of this class that
     * writes it.
     */
    override val isDiagnosisSymptomsTooltipShown: Boolean get() = legacyPreferences.getBoolean(DIAGNOSIS_SYMPTOMS_TOOLTIP_SHOWN, false)

    override fun setDiagnosisSymptomsTooltipShown(value: Boolean) {
        legacyPreferences.edit().putBoolean(DIAGNOSIS_SYMPTOMS_TOOLTIP_SHOWN, value).apply()
    }

    /**
     * The two assignment-tracked flags are separate entries, each false until stored.
     */
    override var isAdTestAssignmentTracked: Boolean
        get() = legacyPreferences.getBoolean(IS_AD_TEST_ASSIGNMENT_TRACKED, false)
        set(value) {
        legacyPreferences.edit().putBoolean(
            IS_AD_TEST_ASSIGNMENT_TRACKED,
            value
        ).apply()
    }

    override var isMobileAdsAssignmentTracked: Boolean
        get() = legacyPreferences.getBoolean(IS_MOBILE_ADS_ASSIGNMENT_TRACKED, false)
        set(value) {
        legacyPreferences.edit().putBoolean(
            IS_MOBILE_ADS_ASSIGNMENT_TRACKED,
            value
        ).apply()
    }

    override var isFarmerCreated: Boolean
        get() {
        return legacyPreferences.getBoolean(IS_FARMER_CREATED, false)
    }

        set(value) {
        legacyPreferences.edit().putBoolean(IS_FARMER_CREATED, value).apply()
    }

    /**
     * To this class, the draft is an opaque JSON string that it stores and returns unchanged;
     * removePostDraft deletes it, after which postDraft returns null.
     */
    override fun setPostDraft(postDraftJson: String) {
        legacyPreferences.edit().putString(POST_DRAFT_PREF, postDraftJson).apply()
    }

    override val postDraft: String?
        get() {
        return legacyPreferences.getString(POST_DRAFT_PREF, null)
    }

    override fun removePostDraft() {
        legacyPreferences.edit().remove(POST_DRAFT_PREF).apply()
    }

    /**
     * Once setUserInstallationIdLinked runs, this reads true; the class has no member that clears
     * it.
     */
    override val isUserInstallationIdLinked: Boolean
        get() {
        return legacyPreferences.getBoolean(USER_INSTALLATION_ID_LINKED, false)
    }

    override fun setUserInstallationIdLinked() {
        legacyPreferences.edit().putBoolean(USER_INSTALLATION_ID_LINKED, true).apply()
    }


    override fun showHomePartnerItem(): Boolean {
        return legacyPreferences.getBoolean(HOME_SHOW_ITEM_PARTNER, true)
    }

    override fun setShowHomePartnerItem(value: Boolean) {
        legacyPreferences.edit()
            .putBoolean(HOME_SHOW_ITEM_PARTNER, value)
            .apply()
    }

    override fun setHomeFocusCropSelectionBoardingDone(value: Boolean) {
        legacyPreferences.edit().putBoolean(HOME_FOCUS_ITEM_BOARDING_DONE, value).apply()
    }

    /**
     * Defaults to true, so the photo guideline dialog is shown until false is stored.
     */
    override fun showDiagnosisPhotoGuidelineDialog(): Boolean {
        return legacyPreferences.getBoolean(PREF_CAMERA_SHOW_PHOTO_GUIDELINE, true)
    }

    override fun setShowDiagnosisPhotoGuidelineDialog(value: Boolean) {
        legacyPreferences.edit().putBoolean(PREF_CAMERA_SHOW_PHOTO_GUIDELINE, value).apply()
    }

    /**
     * The flash mode is stored as a raw Int; the caller's defaultValue applies until one is
     * written.
     */
    override fun getCameraFlashMode(defaultValue: Int): Int {
        return legacyPreferences.getInt(CAMERA_FLASH_MODE_KEY, defaultValue)
    }

    override fun setCameraFlashMode(value: Int) {
        legacyPreferences.edit().putInt(CAMERA_FLASH_MODE_KEY, value).apply()
    }

    /**
     * The key comes from the caller and is used unchanged in the legacy file, so it can match any
     * entry there, including entries this class also names with constants.
     */
    override fun isNotificationEnabled(fcmPreferenceKey: String, defaultValue: Boolean): Boolean {
        return legacyPreferences.getBoolean(fcmPreferenceKey, defaultValue)
    }

    override fun setNotificationEnabled(fcmPreferenceKey: String, value: Boolean) {
        legacyPreferences.edit().putBoolean(fcmPreferenceKey, value).apply()
    }

    override fun isQaActivityActive(defaultValue: Boolean): Boolean {
        return legacyPreferences.getBoolean(IS_QA_ACTIVITY_ACTIVE, defaultValue)
    }

    override fun setQaActivityActive(value: Boolean) {
        legacyPreferences.edit().putBoolean(IS_QA_ACTIVITY_ACTIVE, value).apply()
    }

    /**
     * A missing key gives "" through getString's default, and orEmpty turns a null into "" as
     * well, so this never returns null; parsing the JSON is left to callers.
     */
    override var lastShownPopularPostKeysJson: String
        get() {
        return legacyPreferences.getString(LAST_SHOWN_POST_NOTIFICATIONS_KEY, "").orEmpty()
    }

        set(stringListJson) {
        legacyPreferences.edit().putString(LAST_SHOWN_POST_NOTIFICATIONS_KEY, stringListJson).apply()
    }

    /**
     * The elvis covers a null from getString, so the result is never null.
     */
    override fun getUserRankKey(defaultValue: String): String {
        return legacyPreferences.getString(USER_RANK_KEY, defaultValue) ?: defaultValue
    }

    override fun setUserRankKey(userRankKey: String) {
        legacyPreferences.edit().putString(USER_RANK_KEY, userRankKey).apply()
    }

    override fun removeUserRankKey() {
        legacyPreferences.edit().remove(USER_RANK_KEY).apply()
    }

    /**
     * Same copy-on-read as sentBoardingNotifications: an empty set when the entry is missing, and
     * a new HashSet on every read.
     */
    override var communityFilterCrops: Set<String>
        get() {
        val crops = legacyPreferences.getStringSet(COMMUNITY_FILTER_CROPS, emptySet())
        return HashSet(crops.orEmpty())
    }

        set(cropKeys) {
        legacyPreferences.edit()
            .putStringSet(COMMUNITY_FILTER_CROPS, cropKeys)
            .apply()
    }

    /**
     * The sort variant and feed type are stored as key strings; the caller's default comes back
     * when nothing is stored.
     */
    override fun getCommunityFilterSortVariant(defaultValue: String): String {
        return legacyPreferences.getString(
            COMMUNITY_FILTER_SORT_VARIANT,
            defaultValue
        ) ?: defaultValue
    }

    override fun setCommunityFilterSortVariant(sortVariantKey: String) {
        legacyPreferences.edit()
            .putString(COMMUNITY_FILTER_SORT_VARIANT, sortVariantKey)
            .apply()
    }

    override fun getCommunityFilterFeedType(defaultValue: String): String {
        return legacyPreferences.getString(
            COMMUNITY_FILTER_FEED_TYPE,
            defaultValue
        ) ?: defaultValue
    }

    override fun setCommunityFilterFeedType(feedTypeKey: String) {
        legacyPreferences.edit()
            .putString(COMMUNITY_FILTER_FEED_TYPE, feedTypeKey)
            .apply()
    }

    override var communityFilterLanguages: Set<String>
        get() {
        val filterLanguages = legacyPreferences.getStringSet(COMMUNITY_FILTER_LANGUAGES, emptySet())
        return HashSet(filterLanguages.orEmpty())
    }

        set(languageIsoCodes) {
        legacyPreferences.edit().putStringSet(
            COMMUNITY_FILTER_LANGUAGES,
            languageIsoCodes
        ).apply()
    }

    /**
     * Accepts null, unlike the other sign-in setters; the getter returns null for both a missing
     * and a blank value.
     */
    override fun setPhoneSignInVerificationId(verificationId: String?) {
        legacyPreferences.edit().putString(MOBILE_APP_VERIFICATION_ID, verificationId).apply()
    }

    /**
     * takeUnless with isNullOrBlank returns null for a missing or blank id; any other stored value
     * is returned.
     */
    override fun getPhoneSignInVerificationId(): String? {
        return legacyPreferences.getString(MOBILE_APP_VERIFICATION_ID, null).takeUnless {
            it.isNullOrBlank()
        }
    }

    override fun removePhoneSignInVerificationId() {
        legacyPreferences.edit().remove(MOBILE_APP_VERIFICATION_ID).apply()
    }

    override fun setPhoneSignInUserName(userName: String) {
        legacyPreferences.edit().putString(MOBILE_APP_USER_NAME, userName).apply()
    }

    override fun getPhoneSignInUserName(): String? {
        return legacyPreferences.getString(MOBILE_APP_USER_NAME, null).takeUnless { it.isNullOrBlank() }
    }

    override fun removePhoneSignInUserName() {
        legacyPreferences.edit().remove(MOBILE_APP_USER_NAME).apply()
    }

    override fun setPhoneSignInNumber(userPhoneNumber: String) {
        legacyPreferences.edit().putString(MOBILE_APP_PHONE_NUMBER, userPhoneNumber).apply()
    }

    override fun getPhoneSignInNumber(): String? {
        return legacyPreferences.getString(MOBILE_APP_PHONE_NUMBER, null).takeUnless {
            it.isNullOrBlank()
        }
    }

    override fun removePhoneSignInNumber() {
        legacyPreferences.edit().remove(MOBILE_APP_PHONE_NUMBER).apply()
    }

    override fun setSignInUserEmail(userEmail: String) {
        legacyPreferences.edit()
            .putString(EMAIL_ADDRESS, userEmail)
            .apply()
    }

    override fun getSignInUserEmail(): String? {
        return legacyPreferences.getString(EMAIL_ADDRESS, null).takeUnless {
            it.isNullOrBlank()
        }
    }

    override fun removeSignInUserEmail() {
        legacyPreferences.edit().remove(EMAIL_ADDRESS).apply()
    }

    /**
     * Clears all four sign-in entries through one editor and one apply, so they are removed
     * together rather than in four separate writes.
     */
    override fun removeSignInCredentials() {
        legacyPreferences.edit()
            .remove(MOBILE_APP_VERIFICATION_ID)
            .remove(MOBILE_APP_USER_NAME)
            .remove(MOBILE_APP_PHONE_NUMBER)
            .remove(EMAIL_ADDRESS)
            .apply()
    }

    /**
     * Emits null until setSelectedCropAdvisoryCropKey has stored a value; this class has no member
     * that removes it.
     */
    override val selectedCropAdvisoryCropKey: Flow<String?>
        get() = appContext.dataStore.data.map { pref ->
            pref[selectedCropAdvisoryCropKeyKey]
        }

    override suspend fun setSelectedCropAdvisoryCropKey(cropAdvisoryCropKey: String) {
        appContext.dataStore.edit { pref ->
            pref[selectedCropAdvisoryCropKeyKey] = cropAdvisoryCropKey
        }
    }

    /**
     * Lives in the DataStore under last_selected_crop_key, apart from the per-feature crops in the
     * legacy file that use the last_selected_crop_ prefix, so the two never share an entry.
     */
    override val lastSelectedCropKey: Flow<String?>
        get() = appContext.dataStore.data.map { pref ->
            pref[lastSelectedCropKeyKey]
        }

    override suspend fun setLastSelectedCropKey(key: String) {
        appContext.dataStore.edit { pref ->
            pref[lastSelectedCropKeyKey] = key
        }
    }

    /**
     * Every string here is a persisted entry name; changing one makes values saved under the old
     * name unreadable through this class.
     */
    companion object {
        private const val LEGACY_APP_SHARED_PREFS_NAME = "GartenBank"
        private const val USER_ID_KEY_NAME = "user_id"
        private const val SELECTED_CROP_ADVISORY_CROP_KEY = "selected_crop_advisory_crop_key"
        private const val LAST_SELECTED_CROP_KEY = "last_selected_crop_key"

        private const val IS_ACCOUNT_PAGE_BADGE_ACTIVE_KEY = "show_account_tab_red_dot"
        private const val IS_CHAT_BOT_BOARDING_SHOWN_KEY = "is_chat_bot_release_card_dismissed"
        private const val IS_CHAT_BOT_DISCLAIMER_SEEN_KEY = "is_chat_bot_disclaimer_seen"
        private const val HAS_USER_VISITED_PROFIT_CALCULATOR_KEY = "has_user_visited_profit_calculator"
        private const val IS_HOME_PROFIT_CALCULATOR_TOOLTIP_SEEN_KEY =
            "is_home_profit_calculator_tooltip_seen"
        private const val IS_DIAGNOSIS_CROP_STAGE_PATHOGENS_TOOLTIP_SEEN_KEY =
            "is_diagnosis_crop_stage_pathogens_tooltip_seen"
        private const val IS_PROFIT_CALC_FINANCIAL_OVERVIEW_BOARDING_SHOWN_KEY =
            "is_profit_calc_financial_overview_boarding_shown"
        private const val IS_PROFIT_CALC_CROP_EXPENSE_STATIC_BOARDING_SHOWN_KEY =
            "is_profit_calc_crop_expense_static_boarding_shown"

        private const val IS_PROFIT_CALC_CROP_EXPENSES_DYNAMIC_BOARDING_SHOWN_KEY =
            "is_profit_calc_crop_expenses_dynamic_boarding_shown"
        private const val PREF_KEY_USER_ID_SET_BY_FIREBASE = "user_id_set_by_server"

        private const val PENDING_CHAT_BOT_FEEDBACK_CHAT_ID_KEY =
            "pending_chat_bot_feedback_chat_id"

        private const val PREF_KEY_PER_APP_LANG_MIGRATION = "per_app_language_migration_done"

        private const val SHOW_EXIT_APP_DIALOG = "dialog_exit_dont_show_again"
        private const val SELECTED_PLOT_SIZE_UNIT = "up_i_selected_plot_size_unit"
        private const val SELECTED_WEIGHT_UNIT = "up_i_selected_weight_unit"
        private const val SELECTED_PUMP_SIZE_LITER = "up_i_selected_pump_size_liter"

        /**
         * Returned by the language getter whenever no usable language is stored.
         */
        private const val FALLBACK_LANGUAGE_ISO = "en"
        /**
         * Used both as getString's default and as the fallback for a blank value in
         * userCountryCode.
         */
        private const val FALLBACK_COUNTRY_CODE = "IN"
        private const val USER_PROFIL_LANG_ISO_KEY = "USER_PROFIL_LANG_ISO"
        private const val USER_PROFIL_LOCATION_CODE_KEY = "country_selected"

        private const val KEY_APP_IS_BOARDING_DONE_TIME = "appFirstOpenTime"
        private const val BOARDING_NOTIFICATIONS_SENT_KEY = "boarding_notifications_sent"
        private const val BOARDING_DONE_KEY = "PREF_BOARDING_DONE"

        private const val TERMS_OF_USE_ACCEPTED_KEY = "terms_of_use_accepted"
        /**
         * An alias, not a second entry: isTermsAccepted checks the same stored language that the
         * language property writes.
         */
        private const val LANGUAGE_ISO_KEY = USER_PROFIL_LANG_ISO_KEY

        private const val KEY_DUKAAN_PRODUCTS_NEARBY = "dukaan_products_nearby"
        private const val KEY_DUKAAN_SHOPS_NEARBY = "dukaan_shops_nearby"
        private const val KEY_DUKAAN_PRODUCT_OPENED = "dukaan_product_opened"
        private const val KEY_DUKAAN_SHOP_OPENED = "dukaan_shop_opened"
        private const val KEY_DUKAAN_HOME_BOTTOM_NAV_TAB_CLICKED = "home_dukaan_bottom_nav_tab_clicked"
        private const val KEY_DUKAAN_PRODUCTS_SEEN_IN_HOME = "dukaan_products_seen_in_home"
        private const val KEY_DUKAAN_TEASER_DIALOG_SHOWN = "dukaan_teaser_dialog_shown"
        private const val KEY_DUKAAN_FEEDBACK_SHOWN = "dukaan_feedback_shown"

        private const val PREFERRED_TEMPERATURE_UNIT_ID = "WeatherSettings_PREF_PREFERED_TEMP_UNIT_ID"

        private const val KEY_HOME_SURVEY_SNACKBAR_URL = "survey_snackbar_url"
        private const val KEY_LAST_CHECKED_SURVEY_URL = "survey_last_checked_url"

        private const val KEY_MARK_AS_SOLVED_DIALOG_SEEN = "marked_as_solved_dialog_seen"
        private const val KEY_IN_APP_UPDATE_DENIED_AT = "in_app_update_denied_at"

        private const val KEY_USER_HAS_CREATED_COMMUNITY_POST = "user_has_created_post"
        private const val KEY_USER_HAS_CALCULATED_FERTILIZER = "user_has_calculated_fertilizer"
        private const val KEY_USER_HAS_CLICKED_HOME_WEATHER_CARD = "home_weather_card_clicked"
        private const val KEY_USER_HAS_VISITED_LIBRARY = "library_visited"
        private const val KEY_USER_HAS_CLICKED_EDIT_CROPS = "home_edit_crops_clicked"
        private const val KEY_USER_HAS_VISITED_ADVISORY = "crop_advisory_seen"

        private const val KEY_LAST_DONE_SURVEY_URL = "up_s_show_home_survey_card"

        /**
         * These strings can also be reached directly through isNotificationEnabled and
         * setNotificationEnabled when a caller passes the same literal.
         */
        private const val FCM_NOTIFY_WEATHER = "notify_weather"
        private const val FCM_NOTIFY_CROP_TOPICS = "notify_crop_topics"
        private const val FCM_API_TOKEN = "user_fcm_token"

        private const val USER_SEGMENTATION_TYPE = "user_type_key"
        private const val DIAGNOSIS_SYMPTOMS_TOOLTIP_SHOWN = "diagnosis_symptoms_tooltip_shown"
        private const val IS_AD_TEST_ASSIGNMENT_TRACKED = "is_ad_test_assignment_tracked"
        private const val IS_MOBILE_ADS_ASSIGNMENT_TRACKED = "is_mobile_ads_assignment_tracked"
        private const val IS_FARMER_CREATED = "farmer_entity_created"
        private const val POST_DRAFT_PREF = "up_s_post_draft"
        private const val USER_INSTALLATION_ID_LINKED = "installation_id_linked"
        private const val HOME_SHOW_ITEM_PARTNER = "home_show_partner_item"
        private const val HOME_FOCUS_ITEM_BOARDING_DONE = "focus_item_boarding_done"
        private const val PREF_CAMERA_SHOW_PHOTO_GUIDELINE = "show_photo_guideline"
        private const val CAMERA_FLASH_MODE_KEY = "flash_mode"
        private const val IS_QA_ACTIVITY_ACTIVE = "is_qa_activity_active"
        private const val LAST_SHOWN_POST_NOTIFICATIONS_KEY = "popular_post_notification_keys"
        private const val USER_RANK_KEY = "up_s_user_rank"

        private const val COMMUNITY_FILTER_CROPS = "PREF_COMMUNITY_FILTER_CROPS"
        private const val COMMUNITY_FILTER_SORT_VARIANT = "PREF_COMMUNITY_SORT_BY"
        private const val COMMUNITY_FILTER_FEED_TYPE = "PREF_COMMUNITY_ACTIVE_FEED"
        private const val COMMUNITY_FILTER_LANGUAGES = "PREF_COMMUNITY_LANGUAGES"

        /**
         * These four entries are cleared together by removeSignInCredentials, and each also has
         * its own remove method.
         */
        private const val MOBILE_APP_VERIFICATION_ID = "phone_auth_verify_id"
        private const val MOBILE_APP_USER_NAME = "phone_auth_name"
        private const val MOBILE_APP_PHONE_NUMBER = "phone_auth_number"
        private const val EMAIL_ADDRESS = "up_s_user_auth_email_link_used_mail"

        private const val DUKAAN_USER_CONTACT_NAME = "dukaan_user_contact_name"
        private const val DUKAAN_USER_CONTACT_PHONE_NUMBER = "dukaan_user_contact_phone_number"
        private const val IS_DUKAAN_PRODUCT_LIKE_BUTTON_BOARDING_SHOWN =
            "is_dukaan_product_like_button_boarding_shown"
        private const val IS_DUKAAN_PRODUCT_LIKE_BUTTON_INITIAL_BOARDING_TOOLTIP_SHOWN =
            "is_dukaan_product_like_button_initial_boarding_tooltip_shown"
        private const val IS_DUKAAN_REMEMBER_USER_CONTACT_DETAILS =
            "is_dukaan_remember_user_contact_details"
        /**
         * Joined with CropFeature.key in both crop feature methods to form one entry name per
         * feature.
         */
        private const val PREF_LAST_SELECTED_CROP_FEATURE_CROP_PREFIX = "last_selected_crop_"

        private const val IS_PEST_SCOUTING_GUIDE_TOOLTIP_SHOWN =
            "is_pest_scouting_guide_tooltip_shown"
        private const val IS_CHAT_BOT_TTS_BUTTON_TOOLTIP_SEEN =
            "is_chat_bot_tts_button_tooltip_shown"
        private const val HAS_USER_VISITED_PEST_SCOUTING_GUIDE =
            "has_user_visited_pest_scouting_guide"
        private const val HAS_USER_VISITED_FIELD_SCOUTING_GUIDE =
            "has_user_visited_field_scouting_guide"
    }
}
