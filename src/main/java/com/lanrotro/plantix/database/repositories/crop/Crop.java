/*
 * Read-only view of a crop's growing profile: cycle length, growth temperature and pH ranges, plus
 * soil, labor, watering and cultivation text.
 */
package com.lanrotro.plantix.database.repositories.crop;

public interface Crop {

    int getCycleLengthMin();

    int getCycleLengthMax();

    int getTempGrowthMin();

    int getTempGrowthMax();

    double getPhRangeFrom();

    double getPhRangeTo();

    String getSoilDescription();

    String getLaborIntensity();

    String getWateringIntensity();

    String getCultivationType();

    String getDescription();

}
