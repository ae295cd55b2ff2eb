package com.lanrotro.plantix.database.tables;

import com.lanrotro.plantix.data.util.EntityDistinctUtil;

import java.util.Date;
import java.util.Objects;

/**
 * A row of the focus_crop table of the version 62 database: one crop the user follows, with its
 * sowing date, crop advisory, plot size and soil nutrient values.
 */
public class FocusCropEntity implements com.lanrotro.plantix.domain.FocusCrop {

    /**
     * Every column counts, so any change of a stored value is passed on.
     */
    public static final EntityDistinctUtil.Callback<FocusCropEntity> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<FocusCropEntity>() {
        @Override
        public boolean areContentsTheSame(FocusCropEntity oldItem, FocusCropEntity newItem) {
            return Objects.equals(oldItem.cropKey, newItem.cropKey)
                    && Objects.equals(oldItem.sowingDate, newItem.sowingDate)
                    && Objects.equals(oldItem.cropAdvisoryUid, newItem.cropAdvisoryUid)
                    && Double.compare(oldItem.plotSizeHa, newItem.plotSizeHa) == 0
                    && oldItem.nitrogenValue == newItem.nitrogenValue
                    && oldItem.phosphorusValue == newItem.phosphorusValue
                    && oldItem.potassiumValue == newItem.potassiumValue
                    && oldItem.isSelected == newItem.isSelected
                    && oldItem.isAdvisoryRequested == newItem.isAdvisoryRequested;
        }
    };

    public String cropKey;
    public Date sowingDate;
    public String cropAdvisoryUid;
    public double plotSizeHa;
    public int nitrogenValue;
    public int phosphorusValue;
    public int potassiumValue;
    public boolean isSelected;
    public boolean isAdvisoryRequested;

    @Override
    public String getCropKey() {
        return cropKey;
    }

    @Override
    public Date getSowingDate() {
        return sowingDate;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public boolean isAdvisoryRequested() {
        return isAdvisoryRequested;
    }
}
