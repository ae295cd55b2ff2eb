/*
 * Carries one crop advisory event with its texts, day range, pathogen ids, images and the user's
 * rating, and exposes them through the CropAdvisoryEvent interface. The getters return the fields
 * as they are, so callers get the same lists the entity holds. getEventImages builds image views
 * on demand from two parallel lists. Equality and hashing use only the local id.
 */
package com.lanrotro.plantix.database.tables.calendar;

import com.lanrotro.plantix.domain.CropAdvisoryEvent;
import com.lanrotro.plantix.domain.CropAdvisoryEventImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CropAdvisoryEventEntity implements CropAdvisoryEvent {

    public int id;

    public int serverId;

    public String identifier;

    public int startDay;

    public int endDay;

    public String eventType;

    public String eventCategory;

    public long syncedAt;

    public List<Integer> preventPathogens;

    /**
     * Starts as an empty string, so getFocusCrop returns "" rather than null for an entity whose
     * crop key was never assigned.
     */
    public String focusCropKey = "";

    public String nutshell;

    public String title;

    public String description;

    public List<String> imageNames;

    public List<String> imageCaptions;

    // user rating
    public int userRating;

    /**
     * Pairs captions and names by index, with the loop length taken from imageCaptions, so
     * imageNames must hold at least as many entries. For example, captions [a, b] with names [x,
     * y] give two images, (a, x) and (b, y). Each anonymous image captures its caption and name
     * once but reads id from this entity when asked, so a later change to id shows through.
     */
    @Override
    public List<CropAdvisoryEventImage> getEventImages() {
        List<CropAdvisoryEventImage> result = new ArrayList<>();
        for( int i = 0; i < imageCaptions.size(); i++) {
            String caption = imageCaptions.get( i );
            String name = imageNames.get( i );
            result.add( new CropAdvisoryEventImage() {
                @Override
                public String getCaption() {
                    return caption;
                }

                @Override
                public int getEventId() {
                    return id;
                }

                @Override
                public String getImageName() {
                    return name;
                }
            } );
        }
        return result;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getIdentifier() {
        return identifier;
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
    public String getEventType() {
        return eventType;
    }

    @Override
    public String getEventCategory() {
        return eventCategory;
    }

    @Override
    public List<Integer> getPreventPathogens() {
        return preventPathogens;
    }

    @Override
    public String getFocusCrop() {
        return focusCropKey;
    }

    @Override
    public String getNutshell() {
        return nutshell;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public int getUserRating() {
        return userRating;
    }

    /**
     * Two entities are equal when their local ids match, even if serverId, texts or syncedAt
     * differ. hashCode hashes that same single field, so the two stay consistent in hash sets and
     * maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CropAdvisoryEventEntity that = (CropAdvisoryEventEntity) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

}
