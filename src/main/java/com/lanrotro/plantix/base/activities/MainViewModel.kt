/*
 * View model behind the main activity. Its init block starts the work of each session: it
 * refreshes the FCM token, turns on the account badge when a survey is available, cleans up and
 * schedules notifications, records the mobile ads test group once, and fetches remote config. UI
 * state is exposed as LiveData turned from flows in viewModelScope: the account badge, the unread
 * notification count, the resolved deep link and a remote-config-synced signal. Its other methods
 * read and write AppSettings and UserSettingsRepository to decide on the Dukaan red dot, the
 * Dukaan feedback prompt, the app update prompt and the debug activity.
 */
package com.lanrotro.plantix.base.activities

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.app.usecase.CleanUpNotificationsUseCase
import com.lanrotro.plantix.domain.app.usecase.FetchRemoteConfigUseCase
import com.lanrotro.plantix.domain.app.usecase.IsMobileAdsEnabledUseCase
import com.lanrotro.plantix.domain.community.UserRepository
import com.lanrotro.plantix.domain.community.usecase.IsAccountPageBadgeActiveUseCase
import com.lanrotro.plantix.domain.community.usecase.IsSurveyAvailableUseCase
import com.lanrotro.plantix.domain.community.usecase.SchedulePopularPostNotificationsUseCase
import com.lanrotro.plantix.domain.community.usecase.SetAccountPageBadgeActiveUseCase
import com.lanrotro.plantix.domain.crop_advisory.usecase.ScheduleCropAdvisoryNotificationsUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetDukaanFeedbackSurveyUseCase
import com.lanrotro.plantix.domain.home.HomeSurvey
import com.lanrotro.plantix.domain.home.usecase.GetHomeSurveyUseCase
import com.lanrotro.plantix.domain.notifications.FcmNotificationRepository
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.util.DeepLinkResolver
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    application: Application,
    private val userRepository: UserRepository,
    fcmRepo: FcmNotificationRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val appSettings: AppSettings,
    isSurveyAvailable: IsSurveyAvailableUseCase,
    setAccountPageBadgeActive: SetAccountPageBadgeActiveUseCase,
    isAccountPageBadgeActive: IsAccountPageBadgeActiveUseCase,
    cleanUpNotifications: CleanUpNotificationsUseCase,
    schedulePopularPostNotifications: SchedulePopularPostNotificationsUseCase,
    scheduleCropAdvisoryNotifications: ScheduleCropAdvisoryNotificationsUseCase,
    private val getDukaanFeedbackSurvey: GetDukaanFeedbackSurveyUseCase,
    private val getHomeSurvey: GetHomeSurveyUseCase,
    private val buildInformation: BuildInformation,
    isMobileAdsEnabled: IsMobileAdsEnabledUseCase,
    analyticsService: AnalyticsService,
    private val deepLinkResolver: DeepLinkResolver,
    fetchRemoteConfig: FetchRemoteConfigUseCase,
) : AndroidViewModel(application) {

    /**
     * Holds the running deep link resolve so that a new loadDeepLink call cancels the earlier one
     * before starting again.
     */
    private var deepLinkJob: Job? = null
    var isLocationPermissionGrantedInSession: Boolean = false

    internal val showAccountBadge: LiveData<Boolean> = isAccountPageBadgeActive()
        .asLiveData(viewModelScope.coroutineContext)
    /**
     * Turns the unread count LiveData into a flow and drops nulls, so notificationCount only ever
     * delivers real counts.
     */
    private val notificationCountFlow: Flow<Int> = fcmRepo.getNotReadNotificationsCount()
        .asFlow()
        .map { it }
        .filterNotNull()
    internal val notificationCount: LiveData<Int> = notificationCountFlow
        .asLiveData(viewModelScope.coroutineContext)

    private val deepLinkFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * The state flow starts at null and the transform skips nulls, so observers see nothing until
     * a resolve emits a link. Because a StateFlow ignores a value equal to its current one, the
     * same link resolved twice is delivered only once.
     */
    internal val deepLinkLiveData: LiveData<String> = deepLinkFlow
        .transform<String?, String> { deepLink ->
            if (deepLink != null) {
                emit(deepLink)
            }
        }.asLiveData(viewModelScope.coroutineContext)

    /**
     * Read once at construction with default false, so it reflects the tab state from earlier
     * sessions; setDukaanHomeBottomNavTabClicked during this session does not change it.
     */
    private val isDukaanTabClickedInPreviousSession: Boolean = appSettings.isDukaanHomeBottomNavTabClicked(false)

    /**
     * Stays -1 until setDukaanHomeOpenedTime is called, and showDukaanFeedback returns false while
     * it is negative.
     */
    private var dukaanOpenTime: Long = -1L
    /**
     * Stays null until the remote config callback emits Unit; filterNotNull keeps
     * remoteConfigSynced silent until then.
     */
    private val remoteConfigSyncedState = MutableStateFlow<Unit?>(null)
    internal val remoteConfigSynced: LiveData<Unit> = remoteConfigSyncedState
        .filterNotNull()
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * Resolves the deep link, waiting up to DEEPLINK_RESOLVE_TIMEOUT (5000 ms), and pushes the
     * result into deepLinkFlow.
     */
    fun loadDeepLink() {
        deepLinkJob?.cancel()
        deepLinkJob = viewModelScope.launch {
            deepLinkFlow.emit(deepLinkResolver.getDeepLink(timeout = DEEPLINK_RESOLVE_TIMEOUT))
        }
    }

    init {
        fcmRepo.updateFcmToken(isUserIdUpdate = false)
        if (isSurveyAvailable()) {
            viewModelScope.launch {
                setAccountPageBadgeActive(isActive = true)
            }
        }
        cleanUpNotifications()
        schedulePopularPostNotifications()
        scheduleCropAdvisoryNotifications()
        trackMobileAdsAssignmentIfNeeded(isMobileAdsEnabled, analyticsService)
        // emit is a suspending call, so the callback launches a coroutine in viewModelScope to run
        // it.
        fetchRemoteConfig {
            viewModelScope.launch {
                remoteConfigSyncedState.emit(Unit)
            }
        }
    }

    fun trackMobileAdsAssignmentIfNeeded(
        isMobileAdsEnabled: IsMobileAdsEnabledUseCase,
        analyticsService: AnalyticsService,
    ) {
        // The flag is set before the event is sent, so the group is reported only while the flag
        // is still false.
        if (!appSettings.isMobileAdsAssignmentTracked) {
            appSettings.isMobileAdsAssignmentTracked = true
            analyticsService.onTestingAssignGroup(
                "mobile_ads",
                if (isMobileAdsEnabled()) "variant_a" else "control_group"
            )
        }
    }

    fun getUserLanguage(): String {
        return userSettingsRepository.language
    }

    fun getUserCountry(): String {
        return userSettingsRepository.country
    }

    fun getHomeSurvey(): HomeSurvey? {
        return getHomeSurvey.invoke()
    }

    val isUserCountryIndia: Boolean
        get() = LanguageHelper.isCountryIndia(getUserCountry())

    val isSouthAsianUser: Boolean
        get() = LanguageHelper.isCountryInSouthAsia(getUserCountry())

    /**
     * True only for users in India who have Dukaan products nearby and have not yet seen them on
     * Home.
     */
    fun showDukaanTabRedDot(): Boolean {
        return isUserCountryIndia &&
            !appSettings.hasUserSeenDukaanProductsInHome() &&
            appSettings.hasDukaanProductsNearby()
    }

    fun setDukaanHomeBottomNavTabClicked() {
        appSettings.setDukaanHomeBottomNavTabClicked(true)
    }

    fun isTimeToCheckForAppUpdate(): Boolean {

        val interVal = if (buildInformation.flavor == BuildInformation.Flavor.ALPHA) {
            // 60 Mins between prompts for alpha builds
            TimeUnit.MINUTES.toMillis(60)
        } else {
            // Default 5 days in between prompts
            TimeUnit.DAYS.toMillis(5)
        }

        val lastInterval = appSettings.inAppUpdateDeniedAt
        // Example on alpha: the interval is 3,600,000 ms, so after a denial at time T this returns
        // true once the current time passes T + 3,600,000.
        return (lastInterval + interVal) < System.currentTimeMillis()
    }

    fun setAppUpdateDeniedByUser() {
        appSettings.inAppUpdateDeniedAt = System.currentTimeMillis()
    }

    fun setDukaanHomeOpenedTime(dukaanOpenTime: Long) {
        this.dukaanOpenTime = dukaanOpenTime
    }

    fun setDukaanFeedbackShown() {
        appSettings.setDukaanFeedbackShown(true)
    }

    /**
     * All four guards must pass before the timing check: an open time has been set, the tab was
     * clicked in an earlier session, a feedback survey exists, and feedback has not been shown.
     */
    fun showDukaanFeedback(): Boolean {
        if (dukaanOpenTime < 0) {
            return false
        }

        if (!isDukaanTabClickedInPreviousSession) {
            return false
        }

        if (getDukaanFeedbackSurvey.invoke() == null) {
            return false
        }

        if (appSettings.isDukaanFeedbackShown(false)) {
            return false
        }

        // Example: Dukaan opened at T gives true at T + 12,000 ms, since 12,000 exceeds the 10,000
        // ms threshold.
        return (System.currentTimeMillis() - dukaanOpenTime) > DUKAAN_SCREEN_TIME_TO_SHOW_FEEDBACK
    }

    fun isDebugActivityActive(): Boolean {
        val isAlphaFlavor = buildInformation.flavor == BuildInformation.Flavor.ALPHA
        // The alpha flag is passed as the default, so alpha builds count as active when no value
        // is stored.
        return appSettings.isQaActivityActive(isAlphaFlavor)
    }

    fun setHomeSurveySnackBarUrl(surveyUrl: String) {
        appSettings.setHomeSurveySnackBarUrl(surveyUrl)
    }

    /**
     * Returns a string resource id: language codes kn, ml and ta get the shop label and every
     * other language gets the Dukaan label.
     */
    fun getDukaanTabLabel(): Int {
        return when (appSettings.language) {
            "kn", "ml", "ta" -> R.string.tab_shop
            else -> R.string.tab_dukaan
        }
    }

    private companion object {
        /**
         * Both values are in milliseconds: 5000 for the deep link timeout and 10,000 for the
         * Dukaan screen time.
         */
        val DEEPLINK_RESOLVE_TIMEOUT = TimeUnit.SECONDS.toMillis(5)
        val DUKAAN_SCREEN_TIME_TO_SHOW_FEEDBACK = TimeUnit.SECONDS.toMillis(10)
    }
}
