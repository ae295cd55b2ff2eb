package com.lanrotro.plantix.fcm.topic;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data of a crop topic message, as TopicMessageDispatcher hands it to CropTopicWorker.
 */
public class CropTopicDataHandler {

    /**
     * The crop key the topic was sent for and the event identifiers chosen for the user's region:
     * one for a normal message, two or more for an A/B test.
     */
    public static class NotificationData {
        @NonNull
        private final String cropKey;
        @NonNull
        private final List<String> identifiers;

        public NotificationData(@NonNull String cropKey, @NonNull List<String> identifiers) {
            this.cropKey = cropKey;
            // Copied, so later changes to the caller's list do not reach the worker input.
            this.identifiers = Collections.unmodifiableList(new ArrayList<>(identifiers));
        }

        @NonNull
        public String getCropKey() {
            return cropKey;
        }

        @NonNull
        public List<String> getIdentifiers() {
            return identifiers;
        }
    }
}
