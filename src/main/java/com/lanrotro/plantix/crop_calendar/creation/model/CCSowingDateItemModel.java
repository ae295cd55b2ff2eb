/*
 * Model for the sowing date question, holding a date fixed at construction that may be null.
 */
package com.lanrotro.plantix.crop_calendar.creation.model;

import com.lanrotro.plantix.crop_calendar.creation.data.CCQuestionItem;

import java.util.Date;

/**
 * Sowing date question item
 */
public class CCSowingDateItemModel extends AbsCCQuestionItemModel {

    private Date sowingDate;

    public CCSowingDateItemModel(Date sowingDate) {
        super(CCQuestionItem.SOWING_DATE);
        this.sowingDate = sowingDate;
    }

    public Date getSowingDate() {
        return sowingDate;
    }

}
