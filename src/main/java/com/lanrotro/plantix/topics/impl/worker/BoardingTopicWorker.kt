/*
 * A background worker that, for eleven days after boarding finished, sends the user at most one
 * local notification per run pointing to an app feature, and after that period unsubscribes from
 * the boarding message topic. doWork checks the elapsed time, then notification permission, then
 * calls sendNotifications, which walks a fixed priority list of notification types. Types are
 * recorded in a persisted set of sent keys as they are considered, so a type skipped because the
 * user already used that feature is not looked at again in later runs. The companion maps each
 * type to title and text strings and builds the notification, and schedule hands this worker class
 * to a one-time scheduling helper.
 */
package com.lanrotro.plantix.topics.impl.worker

import dagger.assisted.AssistedInject
import dagger.assisted.Assisted
import androidx.hilt.work.HiltWorker
import android.content.Context
import android.content.res.Resources
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.domain.crop.CropFeature
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository
import com.lanrotro.plantix.domain.notifications.BoardingNotificationType
import com.lanrotro.plantix.domain.notifications.TopicMessageType
import com.lanrotro.plantix.domain.profit_calculator.usecase.HasUserVisitedProfitCalculatorUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.IsProfitCalculatorEnabledUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.firebase_topic.FirebaseTopicSubscriber
import com.lanrotro.plantix.navigation.TopicsNavigation
import com.lanrotro.plantix.notification.checkHasNotificationPermission
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.topics.impl.notification.BoardingNotification
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.worker.scheduleWorkerOneTime
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Hilt's assisted injection supplies the context and worker parameters from WorkManager and every
 * other constructor argument from the dependency graph.
 */
@HiltWorker
class BoardingTopicWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val diagnosisImageRepository: DiagnosisImageRepository,
    private val focusCropRepository: FocusCropRepository,
    private val firebaseTopicSubscriber: FirebaseTopicSubscriber,
    private val analyticsService: AnalyticsService,
    private val appSettings: AppSettings,
    private val resourcesProvider: LocalizedResourcesProvider,
    private val topicsNavigation: TopicsNavigation,
    private val hasUserVisitedProfitCalculatorUseCase: HasUserVisitedProfitCalculatorUseCase,
    private val isProfitCalculatorEnabled: IsProfitCalculatorEnabledUseCase,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Snapshot of the persisted sent keys, taken once per worker instance; setAsSend writes the
     * set back after each new key, so later runs start from what this run recorded.
     */
    private val sentNotifications = appSettings.sentBoardingNotifications.toMutableSet()

    override suspend fun doWork(): Result {
        return try {
            // Inside the period but without notification permission, the run still succeeds,
            // sending and marking nothing, so every type stays pending for a later run.
            if (isWithinBoardingPeriod()) {
                if (applicationContext.checkHasNotificationPermission()) {
                    sendNotifications()
                }
            } else {
                firebaseTopicSubscriber.unsubscribe(TopicMessageType.BOARDING.key)
            }
            Result.success()
        } catch (throwable: Throwable) {
            // Cancellation is rethrown without logging; any other error is logged and then
            // rethrown, so the run ends in failure rather than success.
            if (throwable !is CancellationException) {
                Timber.e(throwable)
            }
            throw throwable
        }
    }

    fun isWithinBoardingPeriod(): Boolean {
        // Elapsed milliseconds since boarding; e.g. 10 days is 864,000,000 ms, below the
        // 950,400,000 ms limit for 11 days, so this returns true, while exactly 11 days returns
        // false.
        val time = System.currentTimeMillis() - appSettings.boardingDoneTime
        return time < TimeUnit.DAYS.toMillis(11)
    }

    /**
     * Sends at most one boarding notification per run, following a fixed priority order.
     */
    suspend fun sendNotifications() {
        // The type is marked before its condition is checked, so a user who already has a
        // diagnosed image skips it for good and the run falls through to the next type.
        if (isNotSend(BoardingNotificationType.HEALTH_CHECK)) {
            setAsSend(BoardingNotificationType.HEALTH_CHECK)
            if (userHasNoCropImage()) {
                sendNotification(BoardingNotificationType.HEALTH_CHECK)
                return
            }
        }

        // Both Dukaan types form one step: both are marked together, at most one is sent (products
        // first, then shops), and the method returns even when neither is sent, so e.g. a user
        // with nothing nearby gets no notification this run and the next run starts at
        // PROFIT_CALC.
        if (isNotSend(BoardingNotificationType.DUKAAN_PRODUCTS) && isNotSend(BoardingNotificationType.DUKAAN_SHOPS)) {
            setAsSend(BoardingNotificationType.DUKAAN_PRODUCTS)
            setAsSend(BoardingNotificationType.DUKAAN_SHOPS)
            if (!appSettings.hasUserVisitedDukaanProductDetails() && appSettings.hasDukaanProductsNearby()) {
                sendNotification(BoardingNotificationType.DUKAAN_PRODUCTS)
            } else if (!appSettings.hasUserVisitedDukaanShopDetails() && appSettings.hasDukaanShopsNearby()) {
                sendNotification(BoardingNotificationType.DUKAAN_SHOPS)
            }
            return
        }

        if (isNotSend(BoardingNotificationType.PROFIT_CALC)) {
            setAsSend(BoardingNotificationType.PROFIT_CALC)
            // Sent only if the calculator is enabled and unvisited; otherwise it stays marked and
            // the run continues with COMMUNITY.
            if (!hasUserVisitedProfitCalculatorUseCase() && isProfitCalculatorEnabled()) {
                sendNotification(BoardingNotificationType.PROFIT_CALC)
                return
            }
        }

        if (isNotSend(BoardingNotificationType.COMMUNITY)) {
            setAsSend(BoardingNotificationType.COMMUNITY)
            if (!appSettings.hasUserCreatedCommunityPost()) {
                sendNotification(BoardingNotificationType.COMMUNITY)
                return
            }
        }

        // Unlike the other types, ADVISORY is marked only when it is sent, so while its condition
        // fails it is re-checked on every run and the run moves on to later types.
        if (isNotSend(BoardingNotificationType.ADVISORY)) {
            // Computed before the visited check, so the focus crop lookup happens even for users
            // who already visited advisory.
            val hasFocusAdvisoryFeature = hasCropWithAdvisorySupport()
            if (!appSettings.hasUserVisitedAdvisory() && hasFocusAdvisoryFeature) {
                setAsSend(BoardingNotificationType.ADVISORY)
                sendNotification(BoardingNotificationType.ADVISORY)
                return
            }
        }

        // The remaining types follow the same pattern: mark, then send and stop only if the user
        // has not yet used that feature.
        if (isNotSend(BoardingNotificationType.FERTILIZER_CALCULATOR)) {
            setAsSend(BoardingNotificationType.FERTILIZER_CALCULATOR)
            if (!appSettings.hasUserCalculatedFertilizer()) {
                sendNotification(BoardingNotificationType.FERTILIZER_CALCULATOR)
                return
            }
        }

        if (isNotSend(BoardingNotificationType.WEATHER)) {
            setAsSend(BoardingNotificationType.WEATHER)
            if (!appSettings.hasUserClickedOnWeatherCard()) {
                sendNotification(BoardingNotificationType.WEATHER)
                return
            }
        }

        if (isNotSend(BoardingNotificationType.LIBRARY)) {
            setAsSend(BoardingNotificationType.LIBRARY)
            if (!appSettings.hasUserVisitedLibrary()) {
                sendNotification(BoardingNotificationType.LIBRARY)
                return
            }
        }

        if (isNotSend(BoardingNotificationType.EDIT_FOCUS_CROPS)) {
            setAsSend(BoardingNotificationType.EDIT_FOCUS_CROPS)
            if (!appSettings.hasUserClickedOnEditCrops()) {
                sendNotification(BoardingNotificationType.EDIT_FOCUS_CROPS)
                return
            }
        }

        // Last step, reached only once all earlier types are marked or ADVISORY is skipped; after
        // it is marked, runs send nothing unless ADVISORY later qualifies.
        if (
            isNotSend(BoardingNotificationType.HEALTH_CHECK_REPEAT)
        ) {
            setAsSend(BoardingNotificationType.HEALTH_CHECK_REPEAT)
            if (userHasNoCropImage()) {
                sendNotification(BoardingNotificationType.HEALTH_CHECK_REPEAT)
            }
        }
    }

    /**
     * Resolves the current localized resources, delegates to the companion builder, then reports
     * the type key to analytics.
     */
    fun sendNotification(type: BoardingNotificationType) {
        val localizedResources = resourcesProvider.localizedResources
        sendNotification(applicationContext, localizedResources, type, topicsNavigation)
        analyticsService.onBoardingTopicSendNotification(type.key)
    }

    fun isNotSend(type: BoardingNotificationType): Boolean {
        return !sentNotifications.contains(type.key)
    }

    /**
     * The set's add returns false for a key already present, so storage is written only when the
     * set actually grows.
     */
    fun setAsSend(type: BoardingNotificationType) {
        if (sentNotifications.add(type.key)) {
            appSettings.sentBoardingNotifications = sentNotifications
        }
    }

    suspend fun userHasNoCropImage(): Boolean {
        // Counts only images whose diagnosis succeeded; zero, or any non-positive count, means the
        // user has no such image.
        return diagnosisImageRepository.getImageCountWithSuccessDiagnosisState() <= 0
    }

    suspend fun hasCropWithAdvisorySupport(): Boolean {
        val cropsWithAdvisorySupport = CropFeature.ADVISORY.getSupportedCrops()
        // True when at least one focus crop is in the advisory-supported set; an empty focus crop
        // list gives false.
        return focusCropRepository.getFocusCrops().any { focusCrop ->
            cropsWithAdvisorySupport.contains(focusCrop.crop)
        }
    }

    companion object {
        /**
         * Kept in the companion so a notification can be built from a context, resources and
         * navigation alone, without a worker instance.
         */
        fun sendNotification(
            context: Context,
            resources: Resources,
            type: BoardingNotificationType,
            topicsNavigation: TopicsNavigation,
        ) {
            // With no else branch, this when must list every type, so adding a type means adding
            // its string pair here; HEALTH_CHECK_REPEAT reuses the first health check's strings.
            val (title, text) = when (type) {
                BoardingNotificationType.HEALTH_CHECK -> {
                    R.string.boarding_notify_health_check_title to R.string.boarding_notify_health_check_text
                }

                BoardingNotificationType.HEALTH_CHECK_REPEAT -> {
                    R.string.boarding_notify_health_check_title to R.string.boarding_notify_health_check_text
                }

                BoardingNotificationType.PROFIT_CALC -> {
                    R.string.boarding_notify_profit_calc_title to R.string.boarding_notify_profit_calc_text
                }

                BoardingNotificationType.DUKAAN_PRODUCTS -> {
                    R.string.boarding_notify_dukaan_products_title to R.string.boarding_notify_dukaan_products_text
                }

                BoardingNotificationType.DUKAAN_SHOPS -> {
                    R.string.boarding_notify_dukaan_shops_title to R.string.boarding_notify_dukaan_shops_text
                }

                BoardingNotificationType.EDIT_FOCUS_CROPS -> {
                    R.string.boarding_notify_edit_crop_title to R.string.boarding_notify_edit_crop_text
                }

                BoardingNotificationType.COMMUNITY -> {
                    R.string.boarding_notify_community_title to R.string.boarding_notify_community_text
                }

                BoardingNotificationType.ADVISORY -> {
                    R.string.boarding_notify_advisory_title to R.string.boarding_notify_advisory_text
                }

                BoardingNotificationType.FERTILIZER_CALCULATOR -> {
                    R.string.boarding_notify_fertilizer_title to R.string.boarding_notify_fertilizer_text
                }

                BoardingNotificationType.WEATHER -> {
                    R.string.boarding_notify_weather_title to R.string.boarding_notify_weather_text
                }

                BoardingNotificationType.LIBRARY -> {
                    R.string.boarding_notify_library_title to R.string.boarding_notify_library_text
                }
            }
            // String ids are resolved against the passed resources, so the caller's localization
            // decides the language of the title and text.
            BoardingNotification(
                title = resources.getString(title),
                text = resources.getString(text),
                type = type,
                topicsNavigation = topicsNavigation,
            ).send(context)
        }

        internal fun schedule(appContext: Context) {
            // Passes this worker's class to the shared one-time scheduling helper; any constraints
            // or delays come from that helper.
            scheduleWorkerOneTime(appContext, BoardingTopicWorker::class.java)
        }
    }
}
