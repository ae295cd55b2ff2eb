/*
 * A reduced view of a crop advisory event, without type, texts or captions, exposed through
 * CropAdvisoryEventMinimal. DISTINCT_CALLBACK judges content by server id and title. equals and
 * hashCode use only the local id, so the two kinds of sameness can disagree.
 */
package com.lanrotro.plantix.database.tables.calendar;

import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.CropAdvisoryEventImage;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CropAdvisoryMinimalEventData implements CropAdvisoryEventMinimal {

    /**
     * Treats two items as having the same content when their server ids match and their titles are
     * equal. The title is read from the old item, so that title must not be null.
     */
    public static final EntityDistinctUtil.Callback<CropAdvisoryMinimalEventData> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<CropAdvisoryMinimalEventData>() {
        @Override
        public boolean areContentsTheSame( CropAdvisoryMinimalEventData oldItem, CropAdvisoryMinimalEventData newItem ) {
            return oldItem.getServerId() == newItem.getServerId() && oldItem.title.equals( newItem.title );
        }
    };

    public int id;
    public int serverId;
    public String identifier;
    public int startDay;
    public int endDay;
    public String eventCategory;
    public String title;
    public List<Integer> preventPathogens;
    public List<String> imageNames;
    public String focusCropKey;
    public long syncedAt;

    /**
     * Builds one image per entry of imageNames, each with an empty caption because this view holds
     * no captions. The event id is read from this object when asked.
     */
    @Override
    public List<CropAdvisoryEventImage> getEventImages() {
        List<CropAdvisoryEventImage> result = new ArrayList<>();
        for( int i = 0; i < imageNames.size(); i++) {
            String name = imageNames.get( i );
            result.add( new CropAdvisoryEventImage() {

                @Override
                public int getEventId() {
                    return id;
                }

                @Override
                public String getImageName() {
                    return name;
                }

                @Override
                public String getCaption() {
                    return "";
                }
            } );
        }
        return result;
    }

    @Override
    public int getId() {
        return id;
    }

    public int getServerId() {
        return serverId;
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
    public String getEventCategory() {
        return eventCategory;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Equality and the hash both rest on the local id alone, so two rows with the same id count as
     * one in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CropAdvisoryMinimalEventData that = (CropAdvisoryMinimalEventData) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
