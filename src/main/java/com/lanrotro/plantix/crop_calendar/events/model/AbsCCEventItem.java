/*
 * Shared base for list rows that wrap one CropCycleEvent along with a row id, a row type and
 * resolved start and end dates. Subclasses choose only the type they pass to the constructor. The
 * getters forward to the wrapped event, and the DiffComparable methods tell a list diff how to
 * treat the row. isSameItem matches rows by type and id, isSameContent compares only the done and
 * read flags, and equals and hashCode use all five fields.
 */
package com.lanrotro.plantix.crop_calendar.events.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.events.delegate.EventItemType;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEvent;

import java.util.Date;
import java.util.Objects;

public abstract class AbsCCEventItem implements CCEventItemModel {
    public final int id;
    public final CropCycleEvent event;
    private final EventItemType type;
    private final Date startDate;
    private final Date endDate;

    /**
     * Package-private, so rows are built through the subclasses. The dates are not null-checked
     * here; equals and hashCode go through Objects, which accepts null dates.
     */
    AbsCCEventItem(int id, @NonNull EventItemType type, @NonNull CropCycleEvent event, Date startDate, Date endDate) {
        this.id = id;
        this.type = type;
        this.event = event;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public EventItemType getType() {
        return type;
    }

    @Override
    public boolean isSameContent(@NonNull CCEventItemModel other) {
        // Content counts as unchanged only when the other row is a CCWeekEventItem whose event has
        // the same done and read state. Any other model, including a hint row, yields false, and
        // the diff then reports a change. Title, text and dates are never compared.
        if (other instanceof CCWeekEventItem) {
            return event.isDone() == ((CCWeekEventItem) other).event.isDone() && event.isRead() == ((CCWeekEventItem) other).event.isRead();
        }
        return false;
    }

    @Override
    public boolean isSameItem(@NonNull CCEventItemModel other) {
        if (other instanceof AbsCCEventItem) {
            AbsCCEventItem that = (AbsCCEventItem) other;
            // Type is part of identity, so an event row and a hint row with the same id stay
            // distinct items.
            return this.type == that.type && this.id == that.id;
        }
        return false;
    }

    public Date getStartDate() {
        return startDate;
    }

    public EventCategory getCategory() {
        return EventCategory.byKey(event.getEventCategory());
    }

    public String getTitle() {
        return event.getTitle();
    }

    public String getText() {
        return event.getNutshell();
    }

    public String getImageName() {
        // Only the first attached image is used. An event with no images gives null.
        if (event.getEventImages().isEmpty()) {
            return null;
        }
        return event.getEventImages().get(0).getImageName();
    }

    public boolean isDone() {
        return event.isDone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a week event row and a hint row with identical fields
        // are never equal.
        if (o == null || getClass() != o.getClass()) return false;
        AbsCCEventItem that = (AbsCCEventItem) o;
        return id == that.id
                && Objects.equals(event, that.event)
                && Objects.equals(startDate, that.startDate)
                && Objects.equals(endDate, that.endDate)
                && type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, event, startDate, endDate, type);
    }

    /**
     * Builds a multi-line dump of the wrapped event's fields and this row's dates, one label per
     * line, with title, nutshell and description in quotes.
     */
    public String toReadableString() {
        return
                "serverId:      " + event.getServerId() + "\n\n" +
                        "cropCycleId:   " + event.getCropCycleId() + "\n" +
                        "eventType:     " + event.getEventType() + "\n" +
                        "eventCategory: " + event.getEventCategory() + "\n" +
                        "eventId:       " + event.getId() + "\n" +
                        "identifier:    " + event.getIdentifier() + "\n" +
                        "translated:    " + event.isTranslated() + "\n" +
                        "\n" +
                        "startDate:     " + startDate + "\n" +
                        "startDay:      " + event.getStartDay() + "\n" +
                        "\n" +
                        "endDate:       " + endDate + "\n" +
                        "endDay:        " + event.getEndDay() + "\n" +
                        "\n" +
                        "duration in days: " + event.getDuration() + "\n" +
                        "\n" +
                        "farmClasses:   " + event.getFarmClasses() + "\n" +
                        "farmerGroups:  " + event.getFarmerGroups() + "\n" +
                        "farmerExperiences: " + event.getFarmerExperiences() + "\n" +

                        "farmAssets:    " + event.getFarmAssets() + "\n" +
                        "farmSoils:     " + event.getFarmSoils() + "\n" +
                        "\n" +
                        "title:\n" +
                        "\"" + event.getTitle() + "\"" + "\n\n" +
                        "nutshell:\n" +
                        "\"" + event.getNutshell() + "\"" + "\n\n" +
                        "Description:" + "\n" +
                        "\"" + event.getDescription() + "\"" + "\n";
    }
}
