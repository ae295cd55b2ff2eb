/*
 * Defines the common base of every entry in an event's details list. Each entry reports a
 * CCEventDetailsType, and the two diff checks inherited from DiffComparable let list updates match
 * rows. Two data-free placeholder entries sit here, one for loading progress and one for retry,
 * and any two instances of the same class count as the same row with the same content.
 */
package com.lanrotro.plantix.crop_calendar.model.event_details;

import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

public interface CCEventDetailsItem extends SimpleDiffCallback.DiffComparable {

    CCEventDetailsType getType();

    class CCEventDetailsProgress implements CCEventDetailsItem {

        @Override
        public CCEventDetailsType getType() {
            return CCEventDetailsType.Progress;
        }

        @Override
        public boolean isSameItem(Object other) {
            return other instanceof CCEventDetailsProgress;
        }

        @Override
        public boolean isSameContent(Object other) {
            return other instanceof CCEventDetailsProgress;
        }
    }

    class CCEventDetailsRetry implements CCEventDetailsItem {

        @Override
        public CCEventDetailsType getType() {
            return CCEventDetailsType.Retry;
        }

        @Override
        public boolean isSameItem(Object other) {
            return other instanceof CCEventDetailsRetry;
        }

        @Override
        public boolean isSameContent(Object other) {
            return other instanceof CCEventDetailsRetry;
        }
    }

}
