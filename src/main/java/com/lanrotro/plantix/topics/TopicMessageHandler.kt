package com.lanrotro.plantix.topics

/**
 * Handles the messages sent to a topic the app subscribed to: the daily weather, the boarding
 * pings and one topic per focus crop.
 */
interface TopicMessageHandler {

    /**
     * @param topicId the version code of the receiving app
     * @param cropId the topic key the message was sent to, a crop key for crop topics
     * @param payload the message data
     */
    fun onReceive(topicId: Int, cropId: String, payload: Map<String, String>)
}
