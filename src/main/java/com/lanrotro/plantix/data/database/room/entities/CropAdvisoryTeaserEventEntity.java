/*
 * Room row for a crop advisory teaser event that also serves as the CropAdvisoryEvent domain
 * object, so stored rows can be handed to callers without mapping. Getters return the columns
 * directly, with hostId exposed as the focus crop. Event images are rebuilt on each call by
 * pairing the caption and name lists by position. Equality and hashing use the id column alone.
 */
package com.lanrotro.plantix.data.database.room.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrotro.plantix.domain.CropAdvisoryEvent;
import com.lanrotro.plantix.domain.CropAdvisoryEventImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Entity(
        tableName = "injury_teaser_events"
)
public class CropAdvisoryTeaserEventEntity implements CropAdvisoryEvent {
    @PrimaryKey()
    public int id;
    public int serverId;
    public String identifier;
    public String hostId;
    public String title;
    public String nutshell;
    public String description;
    public List<Integer> preventPathogens;
    public String eventType;
    public String eventCategory;
    public int startDay;
    public int endDay;
    public List<String> imageCaptions;
    public List<String> imageNames;
    @ColumnInfo(name = "synced_at")
    public long syncedAt;

    @Override
    public int getId() {
        return id;
    }

    @NonNull
    @Override
    public String getIdentifier() {
        return identifier;
    }

    @NonNull
    @Override
    public String getFocusCrop() {
        return hostId;
    }

    @NonNull
    @Override
    public String getTitle() {
        return title;
    }

    @NonNull
    @Override
    public String getNutshell() {
        return nutshell;
    }

    @NonNull
    @Override
    public String getDescription() {
        return description;
    }

    @NonNull
    @Override
    public List<Integer> getPreventPathogens() {
        return preventPathogens;
    }

    @NonNull
    @Override
    public String getEventType() {
        return eventType;
    }

    @NonNull
    @Override
    public String getEventCategory() {
        return eventCategory;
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
    public int getUserRating() {
        // The table has no rating column, so this is always 0.
        return 0;
    }

    @Override
    public List<CropAdvisoryEventImage> getEventImages() {
        // Builds a new list on each call. imageNames must be at least as long as imageCaptions, or
        // get throws IndexOutOfBoundsException. With captions [a, b] and names [x, y], the result
        // is two images, (a, x) and (b, y).
        List<CropAdvisoryEventImage> eventImages = new ArrayList<>();
        for (int i = 0; i < imageCaptions.size(); i++) {
            String caption = imageCaptions.get(i);
            String name = imageNames.get(i);
            eventImages.add(new CropAdvisoryEventImage() {
                @NonNull
                @Override
                public String getCaption() {
                    return caption;
                }

                @Override
                public int getEventId() {
                    // Reads the enclosing entity's id field when called, not a copy taken while
                    // the list was built.
                    return id;
                }

                @NonNull
                @Override
                public String getImageName() {
                    return name;
                }
            });
        }
        return eventImages;
    }

    @Override
    public int hashCode() {
        // Hashes only id, to match equals, so two instances with the same id but different content
        // are equal.
        return Objects.hash(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CropAdvisoryTeaserEventEntity guideData = (CropAdvisoryTeaserEventEntity) obj;
        return id == guideData.id;
    }

    @Override
    public String toString() {
        // identifier, startDay, endDay and syncedAt are left out of this text.
        return "AdvisoryTeaserEventEntity{" +
                "id=" + id +
                ", serverId=" + serverId +
                ", hostId='" + hostId + '\'' +
                ", title='" + title + '\'' +
                ", nutshell='" + nutshell + '\'' +
                ", description='" + description + '\'' +
                ", preventPathogens=" + preventPathogens +
                ", eventType='" + eventType + '\'' +
                ", eventCategory='" + eventCategory + '\'' +
                ", imageCaptions=" + imageCaptions +
                ", imageNames=" + imageNames +
                '}';
    }
}
