/*
 * Declares the app's settings contract: post draft text, onboarding and feature-visit flags, unit
 * choices, notification toggles and tooltip states. Most values are read and written
 * synchronously. A few (user id, diagnosis tooltip, profit calculator, chatbot feedback, last
 * selected crop) are exposed as a Flow with suspend setters, so callers can observe changes.
 * userIdSync and removeUserIdSync let non-coroutine code use the Flow-based user id by wrapping it
 * in runBlocking. Many getters take their fallback value as an argument, so each call site chooses
 * its own default.
 */
package com.lanrotro.plantix.domain.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

interface AppSettings {

    val postDraft: String?
    fun setPostDraft(draft: String)
    fun removePostDraft()

    var isBoardingDone: Boolean
    var isFarmerCreated: Boolean
    var isCropTopicNotificationEnabled: Boolean

    val userId: Flow<String>

    /**
     * Blocking view of userId. The getter waits for the first value the flow emits, and the setter
     * runs setUserId to completion. Either one stalls the calling thread until the suspend work
     * finishes, including when called on the main thread.
     */
    var userIdSync: String
        get() = runBlocking { userId.first() }
        set(userId) = runBlocking { setUserId(userId) }

    suspend fun setUserId(id: String)

    suspend fun removeUserId()

    /**
     * Default method that blocks the caller until removeUserId returns, so implementations get a
     * synchronous variant without overriding anything.
     */
    fun removeUserIdSync() {
        runBlocking { removeUserId() }
    }

    var fcmToken: String?
    var isUserIdSetByFirebase: Boolean
    var language: String
    var userCountryCode: String

    fun getPumpSizeLiter(default: Int): Int
    fun setPumpSizeLiter(liter: Int)

    fun getCameraFlashMode(default: Int): Int
    fun setCameraFlashMode(mode: Int)

    fun getTemperatureUnitId(default: Int): Int

    fun getWeightUnitId(default: Int): Int
    fun setWeightUniId(unitId: Int)

    fun getAreaUnitId(default: Int): Int
    fun setAreaUnitId(unitId: Int)

    fun setTemperatureUnitId(unitId: Int)

    fun setWeatherDailyNotificationEnabled(isEnabled: Boolean)
    fun isWeatherDailyNotificationEnabled(defaultIsEnabled: Boolean): Boolean

    /**
     * fcmKey selects which notification type is read or written. The default is supplied per call,
     * so different keys can fall back to different values.
     */
    fun isNotificationEnabled(fcmKey: String, defaultIsEnabled: Boolean): Boolean
    fun setNotificationEnabled(fcmKey: String, isEnabled: Boolean)

    // Diagnosis
    val isDiagnosisCropStagePathogensSeen: Flow<Boolean>
    suspend fun setDiagnosisCropStagePathogensTooltipSeen(isSeen: Boolean)
    fun setShowDiagnosisPhotoGuidelineDialog(show: Boolean)
    fun showDiagnosisPhotoGuidelineDialog(): Boolean
    val isDiagnosisSymptomsTooltipShown: Boolean
    fun setDiagnosisSymptomsTooltipShown(hasBeenShown: Boolean)

    val userSegmentationTypeKey: String?
    fun setUserSegmentationTypeKey(key: String)

    /**
     * Stored as a single String rather than a collection, so callers encode and decode the list of
     * keys themselves.
     */
    var lastShownPopularPostKeysJson: String

    fun setShowHomePartnerItem(isShow: Boolean)
    fun showHomePartnerItem(): Boolean

    var inAppUpdateDeniedAt: Long

    fun isDukaanFeedbackShown(default: Boolean): Boolean
    fun setDukaanFeedbackShown(shown: Boolean)

    /**
     * Set to true when the user first clicks on the Dukaan tab in the bottom navigation.
     */
    fun isDukaanHomeBottomNavTabClicked(default: Boolean): Boolean
    fun setDukaanHomeBottomNavTabClicked(clicked: Boolean)

    var boardingDoneTime: Long

    /**
     * States whether the QA Activity is currently active.
     */
    fun isQaActivityActive(default: Boolean): Boolean
    fun setQaActivityActive(active: Boolean)

    fun hasDukaanProductsNearby(): Boolean
    fun setHasDukaanProductsNearby(has: Boolean)

    fun hasDukaanShopsNearby(): Boolean
    fun setHasDukaanShopsNearby(has: Boolean)

    fun hasUserVisitedLibrary(): Boolean

    fun setUserHasVisitedLibrary(visited: Boolean)

    fun hasUserVisitedDukaanShopDetails(): Boolean

    fun hasUserVisitedDukaanProductDetails(): Boolean
    fun setUserVisitedDukaanProductDetails(visited: Boolean)
    fun setUserVisitedDukaanShopDetails(visited: Boolean)

    /**
     * Unlike most of the visit flags here, this one is observed as a Flow and written through a
     * suspend function, so both reading and writing need a coroutine.
     */
    fun hasUserVisitedProfitCalculator(): Flow<Boolean>
    suspend fun setHomeProfitCalculatorTooltipSeen(seen: Boolean)
    suspend fun setUserVisitedProfitCalculator(visited: Boolean)

    val isHomeProfitCalculatorTooltipSeen: Flow<Boolean>

    /**
     * Nullable in both directions: the setter accepts null and the flow may emit null.
     */
    val pendingChatBotFeedbackChatId: Flow<String?>
    suspend fun setPendingChatBotFeedbackChatId(chatId: String?)

    /** The crop last chosen in any crop feature (advisory, focus crop features); null if none. */
    val lastSelectedCropKey: Flow<String?>
    /**
     * The setter only takes a non-null key, so this interface offers no way to clear the value
     * back to null.
     */
    suspend fun setLastSelectedCropKey(key: String)

    val isUserInstallationIdLinked: Boolean
    /**
     * Takes no argument, so this interface can only mark the link as done and cannot reset it.
     */
    fun setUserInstallationIdLinked()

    var isPerAppLanguageMigrationDone: Boolean

    fun setDukaanTeaserDialogShown(shown: Boolean)
    fun isDukaanTeaserDialogShown(default: Boolean): Boolean
    fun setShowExitAppDialog(show: Boolean)
    fun showExitAppDialog(): Boolean
    fun setUserHasVisitedAdvisory(visited: Boolean)
    fun hasUserVisitedAdvisory(): Boolean

    fun hasUserSeenDukaanProductsInHome(): Boolean
    fun setUserHasSeenDukaanProductsInHome(seen: Boolean)

    fun hasUserClickedOnWeatherCard(): Boolean
    fun setUserHasClickedOnWeatherCard(clicked: Boolean)

    fun hasUserClickedOnEditCrops(): Boolean
    fun setUserHasClickedOnEditCrops(clicked: Boolean)

    var isTermsAccepted: Boolean

    var isMobileAdsAssignmentTracked: Boolean
    var isAdTestAssignmentTracked: Boolean

    /**
     * A read-only Set is replaced as a whole on each assignment. Recording one more entry means
     * reading the set, building a copy that includes the entry, and assigning that copy back.
     */
    var sentBoardingNotifications: Set<String>

    val homeSurveySnackBarUrl: String?
    fun setHomeSurveySnackBarUrl(url: String)

    fun setHomeFocusCropSelectionBoardingDone(done: Boolean)

    fun hasUserCreatedCommunityPost(): Boolean
    fun setUserHasCreatedCommunityPost(created: Boolean)

    fun hasUserCalculatedFertilizer(): Boolean
    fun setUserHasCalculatedFertilizer(calculated: Boolean)
}
