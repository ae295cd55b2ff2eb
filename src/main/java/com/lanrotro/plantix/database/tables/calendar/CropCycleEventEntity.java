/*
 * Holds one calendar event of a crop cycle as public fields, including its day range, read and
 * done flags, texts, targeting lists and image data, and exposes them through the CropCycleEvent
 * getters. getEventImages pairs the parallel caption and name lists by index. getVideoUrl replaces
 * the stored value with a fixed URL in the ALPHA build flavor. Equality and hashing use only the
 * numeric id, so changing any other field leaves an entity equal to its earlier state.
 */
package com.lanrotro.plantix.database.tables.calendar;

import com.lanrotro.plantix.database.repositories.calendar.CropCycleEvent;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEventImage;
import com.lanrotro.plantix.util.BuildFlavor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CropCycleEventEntity implements CropCycleEvent {
    public int id;

    /**
     * Starts as an empty string rather than null, so getCropCycleId returns "" until a cycle is
     * assigned.
     */
    public String cropCycleId = "";

    public int serverId;
    public boolean done;
    public boolean read;
    public int duration;
    public String identifier;

    /**
     * Start and end of the event as day numbers. getStartDay and getEndDay return them unchanged,
     * and no order between them is checked here.
     */
    public int startDay;
    public int endDay;

    public String language;
    public boolean translated;
    public String title;
    public String nutshell;
    public String description;

    public String videoUrl;
    public String eventType;

    public String eventCategory;
    public boolean mandatory;
    public int importance;
    public List<String> hostIds;
    public List<Integer> preventPathogens;
    public List<String> farmerExperiences;
    public List<String> farmerGroups;
    public List<String> farmClasses;
    public List<String> farmAssets;
    public List<String> farmSoils;

    public List<String> imageCaptions;
    public List<String> imageNames;

    public int userRating;

    @Override
    public int getId() { return id; }
    @Override
    public int getServerId() { return serverId; }
    @Override
    public String getCropCycleId() {
        return cropCycleId;
    }
    @Override
    public boolean isDone() {
        return done;
    }
    @Override
    public boolean isRead() { return read; }
    @Override
    public int getDuration() {
        return duration;
    }
    @Override
    public String getIdentifier() { return identifier; }
    @Override
    public String getTitle() {
        return title;
    }
    @Override
    public String getNutshell() { return nutshell; }
    @Override
    public String getDescription() {
        return description;
    }
    @Override
    public int getStartDay() {
        return startDay;
    }
    @Override
    public int getEndDay() {
        return endDay;
    }
    @Override
    public boolean isTranslated() { return translated; }

    @Override
    public List<CropCycleEventImage> getEventImages() {
        // Produces one image per caption index, taking the name at the same index. imageNames must
        // therefore be at least as long as imageCaptions, and neither list may be null. Example:
        // captions [c1] and names [n1, n2] give a single image (c1, n1).
        List<CropCycleEventImage> eventImages = new ArrayList<>();
        for (int i = 0; i < imageCaptions.size(); i++) {
            final String caption = imageCaptions.get(i);
            final String name = imageNames.get(i);
            eventImages.add(new CropCycleEventImage() {
                @Override
                public String getCaption() {
                    return caption;
                }

                @Override
                public String getImageName() {
                    return name;
                }
            });
        }
        return eventImages;
    }

    @Override
    public List<Integer> getPreventPathogens() { return preventPathogens; }
    @Override
    public String getEventType() {
        return eventType;
    }
    @Override
    public String getEventCategory() { return eventCategory; }
    @Override
    public String getVideoUrl() {
        // In the ALPHA build flavor every event returns the same fixed URL and the stored videoUrl
        // is ignored. Other flavors return the stored value, which may be null.
        if (BuildFlavor.ALPHA.isCurrent()) {
            return "https://www.youtube.com/watch?v=DLzxrzFCyOs";
        }
        return videoUrl;
    }
    @Override
    public List<String> getFarmerExperiences() { return farmerExperiences; }
    @Override
    public List<String> getFarmerGroups() { return farmerGroups; }
    @Override
    public List<String> getFarmAssets() { return farmAssets; }
    @Override
    public List<String> getFarmClasses() { return farmClasses;  }
    @Override
    public List<String> getFarmSoils() { return farmSoils; }
    @Override
    public int getUserRating() { return userRating; }


    /**
     * Compares only id, matching hashCode, so two entities with different titles or done flags but
     * the same id are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        CropCycleEventEntity that = (CropCycleEventEntity) other;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        // Prints a subset of fields; serverId, read, identifier, nutshell, description, videoUrl
        // and the list fields are left out.
        return "CropCycleEventEntity{" +
                "id=" + id +
                ", cropCycleId='" + cropCycleId + '\'' +
                ", done=" + done +
                ", duration=" + duration +
                ", title='" + title + '\'' +
                ", startDay=" + startDay +
                ", endDay=" + endDay +
                ", mandatory=" + mandatory +
                ", language='" + language + '\'' +
                ", translated=" + translated +
                ", importance=" + importance +
                ", eventType='" + eventType + '\'' +
                ", eventCategory='" + eventCategory + '\'' +
                ", userRating='" + userRating + '\'' +
                '}';
    }
}
