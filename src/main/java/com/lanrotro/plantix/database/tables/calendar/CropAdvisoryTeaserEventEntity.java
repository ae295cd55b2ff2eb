/*
 * Carries a teaser form of a crop advisory event and exposes it through the same CropAdvisoryEvent
 * interface as the full entity. It keeps the crop key in hostId and stores no user rating, so
 * getFocusCrop and getUserRating adapt to those differences. Images are built on demand from
 * parallel caption and name lists, and equality rests on the local id. toString prints most fields
 * but leaves out identifier, the day range and syncedAt.
 */
package com.lanrotro.plantix.database.tables.calendar;

import com.lanrotro.plantix.domain.CropAdvisoryEvent;
import com.lanrotro.plantix.domain.CropAdvisoryEventImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CropAdvisoryTeaserEventEntity implements CropAdvisoryEvent {
    public int id;

    public int serverId;

    public String identifier;

    public int startDay;

    public int endDay;

    public String eventType;

    public String eventCategory;

    public List<Integer> preventPathogens;

    public String hostId;

    public String title;

    public String nutshell;

    public String description;

    public long syncedAt;

    public List<String> imageNames;

    public List<String> imageCaptions;

    /**
     * Walks imageCaptions and takes the name at the same index, so imageNames needs at least as
     * many entries. For example, captions [c1] with names [n1, n2] give one image, (c1, n1). Each
     * image reads id from this entity when asked.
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

    /**
     * The focus crop comes from hostId, since this form has no focusCropKey field.
     */
    @Override
    public String getFocusCrop() {
        return hostId;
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

    /**
     * Teasers store no rating, so this always reports 0.
     */
    @Override
    public int getUserRating() {
        return 0;
    }

    /**
     * Compares local ids only; hashCode hashes that same id to stay consistent with this.
     */
    @Override
    public boolean equals( Object o ) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CropAdvisoryTeaserEventEntity that = (CropAdvisoryTeaserEventEntity) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * Prints id, serverId, the texts, pathogens, type, category and both image lists.
     */
    @Override
    public String toString() {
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
