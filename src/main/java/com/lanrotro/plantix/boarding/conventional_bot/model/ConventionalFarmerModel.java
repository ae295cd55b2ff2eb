/*
 * Wraps one FarmerType as a one-column FARMER grid item, with equality and hash based only on that
 * constant.
 */
package com.lanrotro.plantix.boarding.conventional_bot.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.boarding.data.FarmerType;

import java.util.Objects;

public class ConventionalFarmerModel implements ConventionalItemModel {
    @NonNull
    public final FarmerType farmerType;

    public ConventionalFarmerModel(@NonNull FarmerType farmerType) {
        this.farmerType = farmerType;
    }

    @Override
    public int getSpan() {
        // The width comes from FARMER's spanSize rather than being stored per item.
        return getType().spanSize;
    }

    @NonNull
    @Override
    public ConventionalItemType getType() {
        return ConventionalItemType.FARMER;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConventionalFarmerModel that = (ConventionalFarmerModel) o;
        // Identity comparison is enough because each enum constant exists once.
        return farmerType == that.farmerType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(farmerType);
    }
}
