/*
 * Links one advisory event to one pathogen for a crop, with a default image name.
 */
package com.lanrotro.plantix.database.tables.calendar;

public class CropAdvisoryPreventivePathogenEntity {

    public int id;

    public String cropKey;

    public int pathogenId;

    public int eventId;

    public long syncedAt;

    public String defaultImageName;

    /**
     * Sets every field except id and syncedAt, which keep their default of 0.
     */
    public CropAdvisoryPreventivePathogenEntity(int eventId, int pathogenId, String defaultImageName, String cropKey) {
        this.cropKey = cropKey;
        this.eventId = eventId;
        this.pathogenId = pathogenId;
        this.defaultImageName = defaultImageName;
    }
}
