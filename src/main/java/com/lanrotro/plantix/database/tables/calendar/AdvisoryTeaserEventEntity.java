/*
 * Holds one advisory teaser row as public fields and exposes it read-only through the
 * CropCycleEventTeaser getters. The image data is stored as two parallel string lists that
 * getEventImages pairs into image objects by index. Equality and hashing rest only on the numeric
 * id. DISTINCT_CALLBACK instead compares identifier, title, description and nutshell, so two rows
 * with the same id can be equal and still count as changed content.
 */
package com.lanrotro.plantix.database.tables.calendar;

import com.lanrotro.plantix.database.repositories.calendar.CropCycleEventImage;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEventTeaser;
import com.lanrotro.plantix.database.util.EntityDistinctUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AdvisoryTeaserEventEntity implements CropCycleEventTeaser {

    /**
     * Content check handed to EntityDistinctUtil. It calls equals on each of the four strings of
     * oldItem, so a null value there throws NullPointerException, while a null on newItem only
     * makes the result false. Fields such as importance, the targeting lists and the image lists
     * are not compared.
     */
    public static final EntityDistinctUtil.Callback<AdvisoryTeaserEventEntity> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<AdvisoryTeaserEventEntity>() {
        @Override
        protected boolean areContentsTheSame(AdvisoryTeaserEventEntity oldItem, AdvisoryTeaserEventEntity newItem) {
            return oldItem.getIdentifier().equals(newItem.getIdentifier())
                    && oldItem.getTitle().equals(newItem.getTitle())
                    && oldItem.getDescription().equals(newItem.getDescription())
                    && oldItem.getNutshell().equals(newItem.getNutshell());
        }
    };

    /**
     * Local row key; hashCode and equals use only this value.
     */
    public int id;
    public String identifier;

    public int serverId;
    public String hostId;
    public String language;

    public String title;
    public String nutshell;
    public String description;

    public int importance;
    public List<Integer> preventPathogens;
    public String eventType;
    public String eventCategory;
    public List<String> farmerExperiences;
    public List<String> farmerGroups;
    public List<String> farmAssets;
    public List<String> imageCaptions;
    public List<String> imageNames;

    public long syncedAt;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getServerId() {
        return serverId;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getNutshell() {
        return nutshell;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public List<CropCycleEventImage> getEventImages() {
        // Builds a new list on each call by pairing imageCaptions at index i with imageNames at
        // index i. The caption list sets the count, so imageNames needs at least as many entries
        // or get throws IndexOutOfBoundsException, and extra names are ignored. Example: captions
        // [a, b] and names [x, y, z] give two images, (a, x) and (b, y).
        List<CropCycleEventImage> eventImages = new ArrayList<>();
        for (int i = 0; i < imageCaptions.size(); i++) {
            // Read into final locals so each anonymous CropCycleEventImage keeps the values taken
            // at this point instead of reading the lists again later.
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
    public List<Integer> getPreventPathogens() {
        return preventPathogens;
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
    public List<String> getFarmerExperiences() {
        return farmerExperiences;
    }

    @Override
    public List<String> getFarmerGroups() {
        return farmerGroups;
    }

    @Override
    public List<String> getFarmAssets() {
        return farmAssets;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        AdvisoryTeaserEventEntity that = (AdvisoryTeaserEventEntity) obj;
        return id == that.id;
    }

    @Override
    public String toString() {
        return "AdvisoryTeaserEventEntity{" +
                "id=" + id +
                ", identifier='" + identifier + '\'' +
                ", serverId=" + serverId +
                ", hostId='" + hostId + '\'' +
                ", language='" + language + '\'' +
                ", title='" + title + '\'' +
                ", nutshell='" + nutshell + '\'' +
                ", description='" + description + '\'' +
                ", importance=" + importance +
                ", preventPathogens=" + preventPathogens +
                ", eventType='" + eventType + '\'' +
                ", eventCategory='" + eventCategory + '\'' +
                ", farmerExperiences=" + farmerExperiences +
                ", farmerGroups=" + farmerGroups +
                ", farmAssets=" + farmAssets +
                ", imageCaptions=" + imageCaptions +
                ", imageNames=" + imageNames +
                '}';
    }
}
