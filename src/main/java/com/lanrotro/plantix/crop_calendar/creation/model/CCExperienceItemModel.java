/*
 * Model for the farmer experience question, holding the chosen experience and the selected crop it
 * refers to.
 */
package com.lanrotro.plantix.crop_calendar.creation.model;

import com.lanrotro.plantix.crop_calendar.creation.data.CCQuestionItem;
import com.lanrotro.plantix.crop_calendar.creation.data.FarmerExperience;
import com.lanrotro.plantix.library.Hosts;

public class CCExperienceItemModel extends AbsCCQuestionItemModel {

    private FarmerExperience experience;
    private final Hosts selectedCrop;

    public CCExperienceItemModel(FarmerExperience experience, Hosts selectedCrop) {
        super(CCQuestionItem.FARMER_EXPERIENCE);
        // Null becomes FarmerExperience.NONE only at construction; setExperience stores its
        // argument as it is.
        this.experience = experience == null ? FarmerExperience.NONE : experience;
        this.selectedCrop = selectedCrop;
    }

    public FarmerExperience getExperience() {
        return experience;
    }

    public void setExperience(FarmerExperience experience) {
        this.experience = experience;
    }

    public Hosts getSelectedCrop() {
        return selectedCrop;
    }
}
