/*
 * Model for the transplanting date question. It stores a date passed as sowingDate, which
 * CCTransplantingDateDelegate reads to preset its calendar when it is not null.
 */
package com.lanrotro.plantix.crop_calendar.creation.model;

import com.lanrotro.plantix.crop_calendar.creation.data.CCQuestionItem;

import java.util.Date;

/**
 * Transplanting date question item
 */
public class CCTransplantingDateItemModel extends AbsCCQuestionItemModel {

    private Date sowingDate;

    public CCTransplantingDateItemModel(Date sowingDate) {
        super(CCQuestionItem.TRANSPLANTING_DATE);
        this.sowingDate = sowingDate;
    }

    public Date getSowingDate() {
        return sowingDate;
    }

}
