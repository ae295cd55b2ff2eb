/*
 * Receives Firebase Cloud Messaging tokens and messages and hands each message to at most one
 * handler. A message sent to a topic goes to the topic handler. Otherwise the noddy, community and
 * dukaan handlers are asked in that order whether the data is theirs, and a message with a visible
 * notification that none of them claims goes to the console handler. Anything thrown while routing
 * is logged, not rethrown. Two nested helpers serve other callers: a processor that feeds a
 * payload straight into the community handler through a Hilt entry point, and a parser that reads
 * event routing keys into a FirebaseCloudMessage.
 */
package com.lanrotro.plantix.fcm

import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lanrotro.plantix.community.fcm.CommunityMessageHandler
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.domain.notifications.FcmNotificationRepository
import com.lanrotro.plantix.fcm.console.ConsoleMessageHandler
import com.lanrotro.plantix.partner_dukaan.product_request.DukaanMessageHandler
import com.lanrotro.plantix.remote_notification.NoddyNotificationHandler
import com.lanrotro.plantix.topics.TopicMessageHandler
import com.lanrotro.plantix.App
import com.lanrotro.plantix.util.BuildFlavor
import com.lanrotro.plantix.util.StringMapData
import dagger.Lazy
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(FirebaseMessagingService::class)
class FirebaseMessageService : Hilt_FirebaseMessageService() {

    @Inject
    lateinit var fcmNotificationRepository: Lazy<FcmNotificationRepository>

    @Inject
    lateinit var noddyHandler: NoddyNotificationHandler

    @Inject
    lateinit var communityHandler: Lazy<CommunityMessageHandler>

    @Inject
    lateinit var topicMessageHandler: TopicMessageHandler

    @Inject
    lateinit var consoleMessageHandler: ConsoleMessageHandler

    @Inject
    lateinit var dukaanHandler: DukaanMessageHandler

    @Inject
    lateinit var buildInformation: BuildInformation

    override fun onNewToken(token: String) {
        Timber.i("FirebaseMessageService.onNewToken()")

        // Store the new token on the main thread
        ContextCompat.getMainExecutor(applicationContext).execute {
            fcmNotificationRepository.get().setFcmToken(token)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            val data = remoteMessage.data
            val notification = remoteMessage.notification

            val versionCode = buildInformation.versionCode
            val topicKey = getTopicKey(remoteMessage.from)

            // Order matters here. A topic message is never offered to the data handlers, and the
            // console handler gets only messages that no earlier branch claimed. A message with no
            // match and no notification is dropped.
            when {
                topicKey != null -> {
                    topicMessageHandler.onReceive(versionCode, topicKey, data)
                }

                noddyHandler.isNoddyMessage(data) -> {
                    noddyHandler.onReceive(data)
                }

                communityHandler.get().isCommunityMessage(data) -> {
                    communityHandler.get().onReceive(data)
                }

                dukaanHandler.isDukaanMessage(data) -> {
                    dukaanHandler.onReceive(data)
                }

                notification != null -> {
                    consoleMessageHandler.onReceive(notification.title, notification.body, data)
                }
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    private fun getTopicKey(from: String?): String? {
        // The topic is whatever remains of from after every "/topics/" is removed. For example,
        // "/topics/news" gives "news", while "/topics/" alone gives an empty string, which is
        // logged and treated as no topic.
        if (from?.contains(TOPICS_KEY) == true) {
            // Received message from topic
            val topic = from.replace(TOPICS_KEY, "")
            if (topic.isNotEmpty()) {
                return topic
            }

            Timber.e(
                IllegalStateException("Could not parse topic key from RemoteMessage.")
            )
        }
        return null
    }

    private companion object {
        const val TOPICS_KEY = "/topics/"
    }

    /**
     * Runs a data payload through the community handler as if it had been received (used by the
     * debug screen FcmNotificationTestActivity): a community notification is stored and shown.
     */
    class FirebaseMessageServiceProcessor(private val data: Map<String, String>) {
        fun process() {
            // An entry point is used because this class is created directly rather than injected,
            // so it relies on App having built its singleton component.
            val handler = EntryPointAccessors.fromApplication(
                App.get(),
                ProcessorDependencies::class.java
            ).communityMessageHandler()
            if (handler.isCommunityMessage(data)) {
                handler.onReceive(data)
            }
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ProcessorDependencies {
        fun communityMessageHandler(): CommunityMessageHandler
    }

    /**
     * Reads the routing keys of a data payload for FcmMessageHandler: "eventId", "subEventId",
     * "minFcmVersion" and the comma-separated build "flavors" the message is meant for. Event ids in
     * FcmConstants.EVENT_NOTIFICATION_IDS are notifications, those in EVENT_COMMAND_IDS commands.
     */
    class MessageParser(@JvmField val data: StringMapData) {

        constructor(data: Map<String, String>) : this(StringMapData(data))

        /**
         * A missing key yields 0 for each id, and so does a null result from getInt.
         */
        @JvmField
        val eventId: Int = data.getInt(KEY_EVENT_ID, 0) ?: 0

        @JvmField
        val subEventId: Int = data.getInt(KEY_SUB_EVENT_ID, 0) ?: 0

        @JvmField
        val minFcmVersion: Int = data.getInt(KEY_MIN_FCM_VERSION, 0) ?: 0

        /**
         * The listed flavors that exist; names that are no flavor are left out.
         */
        @JvmField
        val flavors: List<BuildFlavor> = data.getStringList(KEY_FLAVORS).mapNotNull { name ->
            BuildFlavor.values().firstOrNull { it.getName().equals(name, ignoreCase = true) }
        }

        fun isNotification(): Boolean = FcmConstants.EVENT_NOTIFICATION_IDS.contains(eventId)

        fun isCommandFromControl(): Boolean = FcmConstants.EVENT_COMMAND_IDS.contains(eventId)

        /**
         * Copies the three ids and the raw data into a new FirebaseCloudMessage. The parsed flavor
         * list is not set on it.
         */
        fun parse(): FirebaseCloudMessage {
            val message = FirebaseCloudMessage()
            message.setEventId(eventId)
            message.setSubEventId(subEventId)
            message.setMinFcmVersion(minFcmVersion)
            message.setRawData(data)
            return message
        }

        private companion object {
            const val KEY_EVENT_ID = "eventId"
            const val KEY_SUB_EVENT_ID = "subEventId"
            const val KEY_MIN_FCM_VERSION = "minFcmVersion"
            const val KEY_FLAVORS = "flavors"
        }
    }

}
