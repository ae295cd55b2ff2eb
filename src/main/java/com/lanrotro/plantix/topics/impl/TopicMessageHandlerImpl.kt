/*
 * Routes each topic message by its key. The weather key and the boarding key are checked first,
 * then the known crop keys, and the matching worker is scheduled with the application context; any
 * other key is only logged.
 */
package com.lanrotro.plantix.topics.impl

import android.content.Context
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.notifications.TopicMessageType
import com.lanrotro.plantix.topics.TopicMessageHandler
import com.lanrotro.plantix.topics.impl.worker.BoardingTopicWorker
import com.lanrotro.plantix.topics.impl.worker.CropTopicWorker
import com.lanrotro.plantix.topics.impl.worker.WeatherDailyTopicWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

/**
 * Hands each topic message to the worker of its topic; the workers decide whether a notification
 * is shown.
 */
internal class TopicMessageHandlerImpl @Inject constructor(
    @ApplicationContext private val appContext: Context
) : TopicMessageHandler {

    override fun onReceive(topicId: Int, cropId: String, payload: Map<String, String>) {
        Timber.i("Topic message for $cropId (app version $topicId)")
        when {
            cropId == TopicMessageType.WEATHER.key -> WeatherDailyTopicWorker.schedule(appContext, payload)
            // The boarding worker gets no payload, so anything the message carried is dropped
            // here.
            cropId == TopicMessageType.BOARDING.key -> BoardingTopicWorker.schedule(appContext)
            // Only keys that Crop.contains accepts reach the crop worker, which also gets the key
            // itself.
            Crop.contains(cropId) -> CropTopicWorker.schedule(appContext, cropId, payload)
            else -> Timber.w("Received message for a topic that is not handled: $cropId")
        }
    }
}
