/*
 * Read-only summary of a crop guide event, with a shared distinct callback.
 */
package com.lanrotro.plantix.database.repositories.calendar;

import com.lanrotro.plantix.database.util.EntityDistinctUtil;

import java.util.List;

public interface CropCycleEventTeaser {
    /**
     * Two teasers count as having the same content when identifier, title, description and
     * nutshell all match; ids are not compared. equals is called on the old entity's values, so
     * those must not be null, while a null value on the new side just gives false.
     */
    EntityDistinctUtil.Callback<CropCycleEventTeaser> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<CropCycleEventTeaser>() {
        @Override
        protected boolean areContentsTheSame(CropCycleEventTeaser oldEntity, CropCycleEventTeaser newEntity) {
            return oldEntity.getIdentifier().equals(newEntity.getIdentifier())
                    && oldEntity.getTitle().equals(newEntity.getTitle())
                    && oldEntity.getDescription().equals(newEntity.getDescription())
                    && oldEntity.getNutshell().equals(newEntity.getNutshell());
        }
    };

    int getId();

    int getServerId();

    String getTitle();

    String getDescription();

    String getNutshell();

    String getIdentifier();

    String getEventCategory();

    String getEventType();

    List<String> getFarmerExperiences();

    List<String> getFarmerGroups();

    List<Integer> getPreventPathogens();


    List<String> getFarmAssets();

    List<CropCycleEventImage> getEventImages();

}
