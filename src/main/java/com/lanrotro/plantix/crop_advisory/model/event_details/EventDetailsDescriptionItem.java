/*
 * Holds the data of the description row and tells the differ whether two such rows match. Any two
 * description rows are the same row, and their content matches only when text, title resource,
 * week and date all agree.
 */
package com.lanrotro.plantix.crop_advisory.model.event_details;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Objects;

/**
 * The event's description with its category title; week and date are null when the event is not
 * placed on the user's calendar.
 */
public class EventDetailsDescriptionItem implements EventDetailsItem {
    @NonNull
    public final CharSequence description;
    public final int categoryTitleRes;
    @Nullable
    public final String week;
    @Nullable
    public final String date;

    public EventDetailsDescriptionItem(@NonNull CharSequence description, int categoryTitleRes,
                                       @Nullable String week, @Nullable String date) {
        this.description = description;
        this.categoryTitleRes = categoryTitleRes;
        this.week = week;
        this.date = date;
    }

    @Override
    public EventDetailsItemType getType() {
        return EventDetailsItemType.Description;
    }

    @Override
    public boolean isSameItem(@NonNull EventDetailsItem other) {
        return other.getType() == getType();
    }

    @Override
    public boolean isSameContent(@NonNull EventDetailsItem other) {
        if (!(other instanceof EventDetailsDescriptionItem)) return false;
        EventDetailsDescriptionItem that = (EventDetailsDescriptionItem) other;
        // The description is compared through toString, so two CharSequences with the same
        // characters but different spans, such as a bold and a plain "Water", count as the same
        // content. Objects.equals treats two nulls as equal, so two rows that both lack a week
        // match.
        return description.toString().equals(that.description.toString())
                && categoryTitleRes == that.categoryTitleRes
                && Objects.equals(week, that.week) && Objects.equals(date, that.date);
    }

    @Override
    public Collection<Object> generatePayloadFor(@NonNull EventDetailsItem other) {
        return null;
    }
}
