/*
 * Holds one crop's growing profile in public fields and exposes them read-only through the Crop
 * interface getters. The constructor sets every field except id, which keeps its default of 0
 * until something else assigns it. Values are stored exactly as passed. Nothing checks that a
 * minimum is below its maximum or that phRangeFrom is below phRangeTo.
 */
package com.lanrotro.plantix.database.tables.crop;

import com.lanrotro.plantix.database.repositories.crop.Crop;

public class CropEntity implements Crop {
    /**
     * Not set by the constructor, so a new instance carries 0 here until assigned from outside.
     */
    public int id;
    public String hostId;
    public String cultivationType;
    public String description;
    public String soilDescription;
    public String laborIntensity;
    public String wateringIntensity;
    /**
     * The lower and upper pH bounds are doubles so that fractional pH values fit.
     */
    public double phRangeFrom;
    public double phRangeTo;
    /**
     * The temperature and cycle bounds are int min/max pairs that the getters below return
     * unchanged.
     */
    public int tempGrowthMin;
    public int tempGrowthMax;
    public int cycleLengthMin;
    public int cycleLengthMax;

    public CropEntity(String hostId, String cultivationType, String description, String soilDescription,
                      String laborIntensity, String wateringIntensity, double phRangeFrom, double phRangeTo,
                      int tempGrowthMin, int tempGrowthMax, int cycleLengthMin, int cycleLengthMax) {
        this.hostId = hostId;
        this.cultivationType = cultivationType;
        this.description = description;
        this.soilDescription = soilDescription;
        this.laborIntensity = laborIntensity;
        this.wateringIntensity = wateringIntensity;
        this.phRangeFrom = phRangeFrom;
        this.phRangeTo = phRangeTo;
        this.tempGrowthMin = tempGrowthMin;
        this.tempGrowthMax = tempGrowthMax;
        this.cycleLengthMin = cycleLengthMin;
        this.cycleLengthMax = cycleLengthMax;
    }

    @Override
    public int getCycleLengthMin() {
        return cycleLengthMin;
    }

    @Override
    public int getCycleLengthMax() {
        return cycleLengthMax;
    }

    @Override
    public int getTempGrowthMin() {
        return tempGrowthMin;
    }

    @Override
    public int getTempGrowthMax() {
        return tempGrowthMax;
    }

    @Override
    public double getPhRangeFrom() {
        return phRangeFrom;
    }

    @Override
    public double getPhRangeTo() {
        return phRangeTo;
    }

    @Override
    public String getSoilDescription() {
        return soilDescription;
    }

    @Override
    public String getLaborIntensity() {
        return laborIntensity;
    }

    @Override
    public String getWateringIntensity() {
        return wateringIntensity;
    }

    @Override
    public String getCultivationType() {
        return cultivationType;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
