/*
 * Model for the cultivation type question, holding the chosen type, the crop it applies to, and a
 * list of possible types given at construction.
 */
package com.lanrotro.plantix.crop_calendar.creation.model;

import com.lanrotro.plantix.crop_calendar.creation.data.CCQuestionItem;
import com.lanrotro.plantix.crop_calendar.creation.data.CultivationType;
import com.lanrotro.plantix.library.Hosts;

import java.util.List;

public class CCCultivationTypeItemModel extends AbsCCQuestionItemModel {

    private CultivationType cultivationType;
    private final Hosts selectedHost;
    private final List<CultivationType> possibleTypes;

    public CCCultivationTypeItemModel(CultivationType cultivationType, Hosts selectedHost, List<CultivationType> possibleTypes) {
        super(CCQuestionItem.CULTIVATION_QUESTION);
        // A null type becomes CultivationType.NONE here; setCultivationType stores its argument
        // without this substitution.
        this.cultivationType = cultivationType == null ? CultivationType.NONE : cultivationType;
        this.selectedHost = selectedHost;
        this.possibleTypes = possibleTypes;
    }

    public CultivationType getCultivationType() {
        return cultivationType;
    }

    public void setCultivationType(CultivationType cultivationType) {
        this.cultivationType = cultivationType;
    }

    public Hosts getCrop() {
        return selectedHost;
    }
}
