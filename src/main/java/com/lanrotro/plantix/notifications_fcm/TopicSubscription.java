/*
 * Subscribes to or unsubscribes from one Firebase Cloud Messaging topic. The topic and the
 * FirebaseMessaging instance are fixed at construction, and each method forwards to that instance.
 */
package com.lanrotro.plantix.notifications_fcm;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessaging;

public class TopicSubscription {

    public final FirebaseMessaging firebaseMessaging;
    public final String topic;


    public TopicSubscription(@NonNull String topic) {
        this.topic = topic;
        firebaseMessaging = FirebaseMessaging.getInstance();
    }


    public void subscribe() {
        firebaseMessaging.subscribeToTopic(topic);
    }

    public void unsubscribe() {
        firebaseMessaging.unsubscribeFromTopic(topic);
    }
}
