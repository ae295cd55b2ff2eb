/*
 * Subscribes this device to an FCM topic or unsubscribes it through FirebaseMessaging. Both calls
 * return at once, and a failed task is only logged, so callers get neither a result nor an
 * exception.
 */
package com.lanrotro.plantix.firebase_topic

import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import timber.log.Timber

/**
 * Subscribes this device to FCM topics and off them again.
 */
class FirebaseTopicSubscriber @Inject constructor() {

    fun subscribe(topic: String) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
            .addOnFailureListener { Timber.e(it, "Could not subscribe to topic $topic") }
    }

    fun unsubscribe(topic: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
            .addOnFailureListener { Timber.e(it, "Could not unsubscribe from topic $topic") }
    }
}
