/*
 * Models the fertilizer calculator button entry, which carries no data. The row is matched by
 * type, and any two instances have the same content, so it never counts as changed.
 */
package com.lanrotro.plantix.crop_calendar.model.event_details;

public class CCFertilizerCalculationModel implements CCEventDetailsItem {

    @Override
    public CCEventDetailsType getType() {
        return CCEventDetailsType.FertilizerCalcBtn;
    }

    @Override
    public boolean isSameContent(Object other) {
        return other instanceof CCFertilizerCalculationModel;
    }

    @Override
    public boolean isSameItem(Object other) {
        return ((CCEventDetailsItem) other).getType().equals(CCEventDetailsType.FertilizerCalcBtn);
    }
}
