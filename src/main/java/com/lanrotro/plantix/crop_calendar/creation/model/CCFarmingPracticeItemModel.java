/*
 * Model for the farming practice question, holding one mutable practice value.
 */
package com.lanrotro.plantix.crop_calendar.creation.model;

import com.lanrotro.plantix.crop_calendar.creation.data.CCQuestionItem;
import com.lanrotro.plantix.crop_calendar.creation.data.FarmingPractice;

public class CCFarmingPracticeItemModel extends AbsCCQuestionItemModel {

    private FarmingPractice practice;

    public CCFarmingPracticeItemModel(FarmingPractice practice) {
        super(CCQuestionItem.FARMING_PRACTICE);
        // Null becomes FarmingPractice.NONE only here; setPractice does no such substitution.
        this.practice = practice == null ? FarmingPractice.NONE : practice;
    }

    public FarmingPractice getPractice() {
        return practice;
    }

    public void setPractice(FarmingPractice practice) {
        this.practice = practice;
    }

}
