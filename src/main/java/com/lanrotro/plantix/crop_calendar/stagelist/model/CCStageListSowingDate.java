/*
 * A list row holding the chosen sowing date and cultivation type, reported as the SOWING_DATE
 * type.
 */
package com.lanrotro.plantix.crop_calendar.stagelist.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.crop_calendar.creation.data.CultivationType;

import java.util.Date;

public class CCStageListSowingDate implements CCStageListItem{

    /**
     * Diff compares sowing-date rows by this date with equals; the cultivation type plays no part
     * in it.
     */
    public final Date sowingDate;
    public final CultivationType cultivationType;

    public CCStageListSowingDate(Date sowingDate, CultivationType cultivationType) {
        this.sowingDate = sowingDate;
        this.cultivationType = cultivationType;
    }

    @NonNull
    @Override
    public Type getType() {
        return Type.SOWING_DATE;
    }

}
