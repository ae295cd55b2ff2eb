/*
 * Routes messages received on messaging topics by topic name: the sender with the "/topics/"
 * prefix removed selects either crop handling or the boarding sequence, and any other name is only
 * logged. For crop messages, event identifiers are picked from the message data by the user's
 * admin area or country, and a whole list is kept only for A/B tests. The crop key and those
 * identifiers are then put into a one-time work request that needs a network connection. Boarding
 * pings walk a fixed order of onboarding notifications, storing each attempted step in a
 * preference set so that each ping sends at most one notification.
 */
package com.lanrotro.plantix.fcm.topic

import android.os.Bundle

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.lanrotro.plantix.App
import com.lanrotro.plantix.PeatPreferences
import com.lanrotro.plantix.di.InjectorUtils
import com.lanrotro.plantix.domain.CaughtExceptionHandler
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop.SupportedAdvisoryCrops
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.fcm.RemoteMessageDispatcher
import com.lanrotro.plantix.forum.log.Budgie
import com.lanrotro.plantix.location.LocationProvider
import com.lanrotro.plantix.tracking.Firebase

import kotlinx.coroutines.runBlocking

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Receives and dispatch FCMs
 */
class TopicMessageDispatcher(val exceptionHandler: CaughtExceptionHandler) : RemoteMessageDispatcher {

    /**
     * A sender that is null, or empty once the prefix is removed, is reported to the exception
     * handler and dropped. Otherwise a name that is a crop key is checked before the boarding
     * name, so "/topics/boarding_ping" becomes "boarding_ping" and starts the boarding sequence.
     */
    override fun dispatch(message: RemoteMessage) {
        val senderId: String = message.from?.replace("/topics/", "")?.takeIf { it.isNotEmpty() } ?: run {
            exceptionHandler.report(IllegalArgumentException("SenderId (topic) must not be empty nor null: ${message.from}"))
            return
        }

        when {
            senderId.isCrop -> {
                handleCropTopic(senderId, message.data)
            }
            senderId == "boarding_ping" -> {
                handleBoardingTopic()
            }
            else -> {
                Budgie.w("Received fcm for topic, which we can not handle yet. TOPIC: $senderId")
            }
        }
    }

    /**
     * Example: the data {"northern": "e1,e2", "test": "true", "test_min_version": "200"} with
     * admin area "Northern" gives [e1, e2], and as an A/B test with two entries both are passed
     * on; with "test" absent, only e1 is passed.
     */
    private fun handleCropTopic(senderId: String, messageData: Map<String, String>) {
        val currentLocalityName = LocationProvider.getLastKnownAdminArea(60, TimeUnit.DAYS, false)
        val userRepo = InjectorUtils.getUserRepo()
        val userCountry = userRepo.getUserCountry()
        // A missing or empty value counts as version 0, which always passes the version check
        // below.
        val messageMinVersion = messageData.getInt("test_min_version", 0)
        val isInTest = messageData.getBoolean("test")
        // The A/B test only applies if this app version (210) meets the message's minimum version.
        val isInABTestVersion = messageMinVersion <= 210

        // Admin-area keys are matched after lowercasing with the English locale, so the device
        // language does not change the key; only when the admin area gives no identifiers is the
        // user's country used as key.
        val notificationEventIdentifierList = if (!currentLocalityName.isNullOrEmpty()) {
            messageData.getStringList(currentLocalityName.lowercase(Locale.ENGLISH))
        } else {
            emptyList()
        }.ifEmpty {
            messageData.getStringList(userCountry)
        }

        // A message is treated as an A/B test only when its "test" flag is true and the version
        // check passes; otherwise it is handled like an ordinary notification.
        val notificationDataIsABTest = isInTest && isInABTestVersion
        // The order of the branches matters: an empty list is reported first, then a non-test
        // message keeps only its first identifier, and a test needs at least two identifiers, so a
        // test with exactly one is reported and nothing is dispatched.
        val notificationData: CropTopicDataHandler.NotificationData? = when {
            notificationEventIdentifierList.isEmpty() -> {
                exceptionHandler.report(
                    IllegalArgumentException(
                        "Received crop topic notification without matching event identifier for users region. " +
                                "Country: $userCountry, AdminArea: $currentLocalityName, Crop: $senderId"
                    )
                )
                null
            }

            notificationDataIsABTest.not() -> {
                val defaultNotificationEventIdentifier = notificationEventIdentifierList.first()
                CropTopicDataHandler.NotificationData(
                    senderId,
                    listOf(defaultNotificationEventIdentifier)
                )
            }

            notificationEventIdentifierList.size >= 2 -> {
                CropTopicDataHandler.NotificationData(
                    senderId,
                    notificationEventIdentifierList
                )
            }

            else -> {
                exceptionHandler.report(
                    java.lang.IllegalArgumentException("Received crop topic notification A/B test with only one event identifier.")
                )
                null
            }
        }
        // When no notification data was built, nothing is tracked and no work is enqueued.
        notificationData?.let { dispatchNotificationData(notificationData) }
    }

    /**
     * Each step adds its key to the sent set and stores it before checking whether the user still
     * needs that hint. A step whose hint is no longer needed is therefore skipped for good, and
     * the next step is tried in the same ping. The advisory step differs, because its key is added
     * only when it sends, so it is checked again on later pings.
     */
    private fun handleBoardingTopic() {
        val sadeRepository = InjectorUtils.getSadeRepository()
        val diagnosisImageRepo = InjectorUtils.getDiagnosisImageRepo()
        val focusCropRepo = InjectorUtils.getFocusCropRepo()
        val notificationsSentPreference = PeatPreferences.BOARDING_NOTIFICATIONS_SENT
        // The stored set is copied into a mutable set, and every successful add below is written
        // back at once, so a step's mark is stored before its notification goes out.
        val notificationsSent: MutableSet<String> = notificationsSentPreference.get(HashSet()).toMutableSet()

        // Boarding notifications are only sent within the first 9 days after boarding.
        if (System.currentTimeMillis() - PeatPreferences.BOARDING_DONE_TIMESTAMP.get(0L) >= TimeUnit.DAYS.toMillis(9)) {
            // With no stored timestamp, the default 0 puts the elapsed time far beyond nine days,
            // so the first ping already leads here.
            Budgie.d("Boarding period exceeded! Unsubscribe now.")
            // Unsubscribing from the topic stops further boarding pings reaching this device.
            FirebaseMessaging.getInstance().unsubscribeFromTopic("boarding_ping")
            return
        }

        // This step is skipped if either the standard or the Sade key is present, and both keys
        // are marked together. The notification is sent only when no stored image has a success
        // diagnosis state, in its Sade form when Sade is active, and false is passed here where
        // the second reminder passes true.
        if (!notificationsSent.contains("health_check") && !notificationsSent.contains("health_check_sade")) {
            if (notificationsSent.add("health_check")) {
                notificationsSentPreference.set(notificationsSent)
            }
            if (notificationsSent.add("health_check_sade")) {
                notificationsSentPreference.set(notificationsSent)
            }
            if (!containsDiagnosesWithDetectedState(diagnosisImageRepo)) {
                if (sadeRepository.isSadeActiveSync()) {
                    BoardingTopicHandler.sendHealthCheckSadeNotification(false)
                } else {
                    BoardingTopicHandler.sendHealthCheckStandardNotification(false)
                }
                return
            }
        }
        // Each of the later steps follows the same pattern: mark the key, then send and stop only
        // if the matching preference shows the user has not yet used that feature, and otherwise
        // go on to the next step.
        if (!notificationsSent.contains("community")) {
            if (notificationsSent.add("community")) {
                notificationsSentPreference.set(notificationsSent)
            }
            if (!PeatPreferences.USER_HAS_CREATED_POST.get(false)) {
                BoardingTopicHandler.sendCommunityNotification()
                return
            }
        }
        if (!notificationsSent.contains("advisory")) {
            // Every stored focus crop key is turned into a crop with Crop.fromKey and checked
            // against SupportedAdvisoryCrops; one match is enough.
            val hasAdvisoryCrop = focusCropRepo.getUserFocusCropKeysSync().any {
                SupportedAdvisoryCrops.contains(Crop.fromKey(it))
            }
            if (!PeatPreferences.CROP_ADVISORY_SEEN.get(false) && hasAdvisoryCrop) {
                if (notificationsSent.add("advisory")) {
                    notificationsSentPreference.set(notificationsSent)
                }
                BoardingTopicHandler.sendAdvisoryNotification()
                return
            }
        }
        if (!notificationsSent.contains("fertilizer_calc")) {
            if (notificationsSent.add("fertilizer_calc")) {
                notificationsSentPreference.set(notificationsSent)
            }
            if (!PeatPreferences.USER_HAS_CALCULATED_FERTILIZER.get(false)) {
                BoardingTopicHandler.sendFertilizerNotification()
                return
            }
        }
        if (!notificationsSent.contains("weather")) {
            if (notificationsSent.add("weather")) {
                notificationsSentPreference.set(notificationsSent)
            }
            if (!PeatPreferences.HOME_WEATHER_CARD_CLICKED.get(false)) {
                BoardingTopicHandler.sendWeatherNotification()
                return
            }
        }
        if (!notificationsSent.contains("library")) {
            if (notificationsSent.add("library")) {
                notificationsSentPreference.set(notificationsSent)
            }
            if (!PeatPreferences.LIBRARY_VISITED.get(false)) {
                BoardingTopicHandler.sendLibraryNotification()
                return
            }
        }
        if (!notificationsSent.contains("edit_focus_crops")) {
            if (notificationsSent.add("edit_focus_crops")) {
                notificationsSentPreference.set(notificationsSent)
            }
            if (!PeatPreferences.HOME_EDIT_CROPS_CLICKED.get(false)) {
                BoardingTopicHandler.sendEditFocusCropsNotification()
                return
            }
        }
        // This is the last step, the second health check reminder under the same diagnosis and
        // Sade rules. Once both of its keys are stored, later pings within the period send nothing
        // unless the advisory step now applies.
        if (!notificationsSent.contains("health_check_2nd_reminder") &&
            !notificationsSent.contains("health_check_sade_2nd_reminder")
        ) {
            if (notificationsSent.add("health_check_2nd_reminder")) {
                notificationsSentPreference.set(notificationsSent)
            }
            if (notificationsSent.add("health_check_sade_2nd_reminder")) {
                notificationsSentPreference.set(notificationsSent)
            }
            if (!containsDiagnosesWithDetectedState(diagnosisImageRepo)) {
                if (sadeRepository.isSadeActiveSync()) {
                    BoardingTopicHandler.sendHealthCheckSadeNotification(true)
                } else {
                    BoardingTopicHandler.sendHealthCheckStandardNotification(true)
                }
            }
        }
    }

    /**
     * Whether any stored diagnosis image reached a detected state. Read blocking, as the rest of
     * the boarding step runs on the messaging thread.
     */
    private fun containsDiagnosesWithDetectedState(diagnosisImageRepo: DiagnosisImageRepository): Boolean =
        runBlocking { diagnosisImageRepo.getImageCountWithSuccessDiagnosisState() > 0 }

    /**
     * A topic counts as a crop topic only when it is an exact key of Crop.map, so letter case must
     * match.
     */
    private val String.isCrop: Boolean get() = Crop.map.containsKey(this)

    /**
     * Only "true" or "false" in any letter case is accepted. A missing key or any other text gives
     * false, so "yes" or "1" does not turn the test flag on.
     */
    private fun Map<String, String>.getBoolean(key: String): Boolean {
        val value = get(key)
        return when {
            value.equals("true", ignoreCase = true) -> true
            value.equals("false", ignoreCase = true) -> false
            else -> null
        } ?: false
    }

    /**
     * The value is split on commas without trimming, so "e1, e2" yields "e1" and " e2". A missing
     * or empty value yields an empty list, which leads to the country fallback or to the
     * empty-list report.
     */
    private fun Map<String, String>.getStringList(key: String): List<String> {
        val result = get(key)
        return when {
            result.isNullOrEmpty() -> emptyList()
            result.contains(",") -> result.split(",")
            else -> listOf(result)
        }
    }

    /**
     * A missing or empty value returns the default. Any other text is parsed with toInt, which
     * throws NumberFormatException for input such as "2.1".
     */
    private fun Map<String, String>.getInt(key: String, defaultValue: Int): Int {
        val stringValue = get(key)
        return if (stringValue.isNullOrEmpty()) return defaultValue else stringValue.toInt()
    }

    /**
     * The receipt is recorded with the crop key as crop_id. The crop key and the identifiers are
     * then handed to CropTopicWorker as input data, with the identifiers stored as a String array
     * because Data holds arrays, not lists.
     */
    private fun dispatchNotificationData(notificationData: CropTopicDataHandler.NotificationData) {
        val cropKey = notificationData.cropKey
        Firebase.track("crop_topic_receive_ping",
            Bundle().apply { putString("crop_id", cropKey) }
        )
        val inputData = Data.Builder()
            .putAll(mapOf<String, Any>(
                "arg_crop_key" to notificationData.cropKey,
                "arg_identifiers" to notificationData.identifiers.toTypedArray()
            ))
            .build()
        // The one-time request runs only once a network connection is available, and WorkManager
        // keeps it queued until then.
        val request = OneTimeWorkRequest.Builder(CropTopicWorker::class.java)
            .setInputData(inputData)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()
        // Each accepted crop message enqueues its own request, with no unique work name.
        WorkManager.getInstance(App.get()).enqueue(request)
    }
}
